/*
 * Lists the document field keys for search data, such as locale, name, number, pkid, app and cloud
 * ids and numbers, form number, type, description, document id and icon.
 */
package kd.bos.ais.model;

/**
 * Declared abstract and given a private constructor, so the class is neither instantiated nor
 * subclassed from outside. It only holds constants.
 */
public abstract class ESDataKey {

    private ESDataKey() {
    }

    public static final String KEY_LOCALEID = "localeid";

    public static final String KEY_NAME = "name";

    public static final String KEY_NUMBER = "number";

    public static final String KEY_PKID = "pkid";

    public static final String KEY_APP_FID = "appFid";

    public static final String KEY_CLOUD_FID = "cloudFid";

    public static final String KEY_FORM_NUMBER = "formNumber";

    public static final String KEY_APP_NUMBER = "appNumber";

    public static final String KEY_CLOUD_NUMBER = "cloudNumber";

    public static final String KEY_TYPE = "type";

    public static final String KEY_DESC = "desc";
    /**
     * es doc id
     */
    public static final String KEY_ES_ID = "esid";

    /**
     * 应用图标
     */
    public static final String KEY_ICON = "icon";
}
