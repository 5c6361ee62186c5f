/*
 * Stands in for the host platform's full-text helpers; no part of the product. The index name
 * prefix is the current account and the region, in lower case.
 */
package kd.bos.fulltext.common.util;

import kd.bos.context.RequestContext;

public class CommonUtil {

    private CommonUtil() {
    }

    public static String getIndexNamePrefix(String region) {
        return (RequestContext.get().getAccountId() + "_" + region).toLowerCase();
    }
}
