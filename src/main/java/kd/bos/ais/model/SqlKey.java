/*
 * Holds the SELECT keyword as a shared string constant.
 */
package kd.bos.ais.model;

public class SqlKey {

    public static final String SELECT = "SELECT";

    private SqlKey() {
    }
}
