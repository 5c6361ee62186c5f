/*
 * Holds the project name, which is the same string SearchTypeEnum passes as the resource bundle
 * name.
 */
package kd.bos.ais.model;

public class Constant {

    /**
     * 项目名称
     */
    public static final String PROJECT_NAME = "bos-ais-core";
}
