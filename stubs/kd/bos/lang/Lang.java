/*
 * Stands in for the host platform's language list; no part of the product.
 */
package kd.bos.lang;

public enum Lang {
    zh_CN,
    en_US
}
