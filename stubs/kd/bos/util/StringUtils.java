/*
 * Stands in for the host platform's string helpers; no part of the product.
 */
package kd.bos.util;

public class StringUtils {

    protected StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
