/*
 * Stands in for the host platform's second string helper class; no part of the product. It offers
 * the same isEmpty and isNotEmpty as kd.bos.util.StringUtils.
 */
package kd.bos.dataentity.utils;

public class StringUtils extends kd.bos.util.StringUtils {

    private StringUtils() {
    }
}
