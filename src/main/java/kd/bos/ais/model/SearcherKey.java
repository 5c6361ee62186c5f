/*
 * Holds the keys of a search result record, such as ids, names, bill number, icon, cloud and app
 * names, app id, form number, description, type, form-opening parameters, qing menu id and config.
 */
package kd.bos.ais.model;

public class SearcherKey {

    public static final String PKID = "pkid";

    public static final String NAME = "name";

    /**
     * Several values repeat strings from EntityKey and ESDataKey, but the classes are independent,
     * so changing one leaves the others as they are.
     */
    public static final String BILLNO = "billno";

    public static final String NUMBER = "number";

    public static final String ICON = "icon";

    public static final String CLOUD_NAME = "cloudName";

    public static final String APP_NAME = "appName";
    public static final String APP_ID = "appId";

    public static final String FORM_NUMBER = "formNumber";

    /**
     * 描述
     */
    public static final String DESC = "desc";

    /**
     * 类型
     */
    public static final String TYPE = "type";

    /**
     * 打开单据页面的参数
     */
    public static final String FORM_PARAM = "formParam";

    public static final String QING_MENU_ID = "qingMenuId";

    public static final String CONFIG = "config";

    private SearcherKey() {
    }
}
