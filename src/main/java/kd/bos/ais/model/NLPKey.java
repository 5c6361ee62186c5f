/*
 * Holds key names: the IN_ keys for trace, account and tenant ids, and the OUT_ keys for error
 * code, description and data.
 */
package kd.bos.ais.model;

public class NLPKey {

    public static final String IN_TRACEID = "traceId";
    public static final String IN_ACCOUNTID = "accountId";
    public static final String IN_TENANTID = "tenantId";

    public static final String OUT_ERR_CODE = "errcode";
    public static final String OUT_DESCRIPTION = "description";
    public static final String OUT_DATA = "data";
}
