/*
 * Lists the search actions, each with a PascalCase string number. fromNumber maps a received
 * number back to its constant.
 */
package kd.bos.ais.model;

public enum SearchActionEnum {
    /**
     * Some numbers match AreaEnum names, such as SearchType, LastMenu, AlertMsg, RecWord,
     * FastResult and AiRec, but the two enums are separate types.
     */
    SEARCH_TYPE("SearchType"),
    LAST_MENU("LastMenu"),
    ALERT_MSG("AlertMsg"),
    NLP_SEARCH("NLPSearch"),
    SEMANTIC_SEARCH("SemanticSearch"),
    HELP_SEARCH("HelpSearch"),
    REC_WORD("RecWord"),
    FAST_RESULT("FastResult"),
    AI_REC("AiRec"),
    DATA_ONE("DataOne"),
    SHOW_APP("ShowApp"),
    SHOW_APP_MENU("ShowAppMenu"),
    SHOW_BILL_FORM("ShowBillForm"),
    SHOW_BILL_LIST_BY_PKID("ShowBillListByPkid"),
    SHOW_BILL_LIST_BY_FILTER("ShowBillListByFilter"),
    SHOW_BILL_LIST_BY_FILTER_IN_APP("ShowBillListByFilterInApp"),
    SHOW_QING_CARD("ShowQingCard"),
    SHOW_QING_CARD_LIST("ShowQingCardList"),
    OPEN_URL("OpenUrl");

    private String number;

    SearchActionEnum(String number) {
        this.number = number;
    }

    /**
     * Compares case-insensitively, so "showapp" returns SHOW_APP. An unknown or null number
     * returns null, so callers must handle a missing action.
     */
    public static SearchActionEnum fromNumber(String number) {
        for (SearchActionEnum e : SearchActionEnum.values()) {
            if (e.getNumber().equalsIgnoreCase(number)) {
                return e;
            }
        }
        return null;
    }

    public String getNumber() {
        return number;
    }
}
