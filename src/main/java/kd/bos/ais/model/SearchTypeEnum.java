/*
 * Lists the search categories, each with an optional index number and an es flag. getDesc returns
 * a localized label through ResManager, and fromName and fromNumber map strings back to constants.
 */
package kd.bos.ais.model;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;

public enum SearchTypeEnum {

    /**
     * All and BillForm have a null number, so fromNumber never returns them. All and Help are the
     * only ones with es set to false.
     */
    All(null, false),
    AppMenu("portal_app_menu", true),
    App("portal_app", true),
    MPQingCard("mp_qing_card", true),
    BillForm(null, true),
    Help("kd_help", false);

    private String number;

    private boolean es;

    SearchTypeEnum(String number, boolean es) {
        this.number = number;
        this.es = es;
    }

    /**
     * Dispatches by identity to one label loader per constant. The trailing KDException is reached
     * only by a constant that has no matching branch, so a newly added constant needs its own
     * branch here.
     */
    public String getDesc() {
        if (this == SearchTypeEnum.All) {
            return getAllDesc();
        }
        if (this == SearchTypeEnum.App) {
            return getAppDesc();
        }
        if (this == SearchTypeEnum.AppMenu) {
            return getAppMenuDesc();
        }
        if (this == SearchTypeEnum.MPQingCard) {
            return getMPQingCardDesc();
        }
        if (this == SearchTypeEnum.BillForm) {
            return getBillFormDesc();
        }
        if (this == SearchTypeEnum.Help) {
            return getHelpDesc();
        }
        throw new KDException(
                new ErrorCode(this.getClass().getSimpleName(),
                        ResManager.loadKDString("未知的搜索类型", "SearchTypeEnum_0", "bos-ais-core")));
    }

    /**
     * Each label is loaded by its own resource key from the bos-ais-core bundle, so the text
     * follows the current locale. The key suffixes do not follow declaration order; for example,
     * MPQingCard uses _6.
     */
    private String getAllDesc() {
        return ResManager.loadKDString("全部", "SearchTypeEnum_1", "bos-ais-core");
    }

    private String getAppDesc() {
        return ResManager.loadKDString("应用", "SearchTypeEnum_2", "bos-ais-core");
    }

    private String getAppMenuDesc() {
        return ResManager.loadKDString("应用菜单", "SearchTypeEnum_3", "bos-ais-core");
    }

    private String getMPQingCardDesc() {
        return ResManager.loadKDString("轻分析卡片", "SearchTypeEnum_6", "bos-ais-core");
    }

    private String getBillFormDesc() {
        return ResManager.loadKDString("单据", "SearchTypeEnum_4", "bos-ais-core");
    }

    private String getHelpDesc() {
        return ResManager.loadKDString("帮助", "SearchTypeEnum_5", "bos-ais-core");
    }

    public String getNumber() {
        return number;
    }

    public boolean isEs() {
        return es;
    }

    /**
     * Matches the enum constant name case-insensitively, so "appmenu" gives AppMenu. Null or
     * unknown input gives null.
     */
    public static SearchTypeEnum fromName(String name) {
        for (SearchTypeEnum e : SearchTypeEnum.values()) {
            if (e.name().equalsIgnoreCase(name)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Null is checked first because calling number.equalsIgnoreCase on it would throw. The call is
     * made on the input, so constants with a null number simply fail to match, and "KD_HELP" gives
     * Help.
     */
    public static SearchTypeEnum fromNumber(String number) {
        if (number == null) {
            return null;
        }
        for (SearchTypeEnum e : SearchTypeEnum.values()) {
            if (number.equalsIgnoreCase(e.getNumber())) {
                return e;
            }
        }
        return null;
    }
}
