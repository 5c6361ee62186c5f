/*
 * Keeps the form id of the search result page and the icon path shown for the search app.
 */
package kd.bos.ais.model;

public class AisFormKey {

    private AisFormKey() {
    }

    /**
     * 智能搜索页面FormId
     */
    public static final String KEY_NLP_SEARCH_RESULT = "ais_search_result";

    /**
     * 智能搜索应用的图标地址
     */
    public static final String KEY_AIS_APP_IMG_URL = "icons/pc/application/AI_znss_48_48.png";

}
