/*
 * Holds the shared string keys for the search feature's global parameters and the app number under
 * which they are read.
 */
package kd.bos.ais.model;

public class AISConfigConstant {
    /**
     * AIS：智能搜索
     * 全局参数：是否启用搜索功能，对应业务"portal.search.enable"
     */
    public static final String PORTAL_SEARCH_ENABLE = "portal.search.enable";
    /**
     * 是否开启ES，对应ais启用ES配置，对应业务"ais.app.es.enable"
     */
    public static final String AIS_APP_ES_ENABLE = "ais.app.es.enable";
    /**
     * 开发门户「应用编码」-AIS
     */
    public static final String AIS_APP_NUMBER = "ais";
}
