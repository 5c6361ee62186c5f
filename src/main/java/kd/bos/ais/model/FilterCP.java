/*
 * Maps each filter comparison operator text to a paired id string. fromCP finds the constant for a
 * given operator text.
 */
package kd.bos.ais.model;

public enum FilterCP {

    EQUAL("=", "67"),
    NOT_EQUAL("!=", "83"),
    GREATER(">", "21"),
    LESS("<", "36"),
    GREATER_OR_EQUAL(">=", "65"),
    LESS_OR_EQUAL("<=", "19"),

    NOT_LIKE("not like", "58"),
    LIKE("like", "59"),

    /**
     * 左匹配
     */
    LEFT_LIKE("leftlike", "60"),

    /**
     * 右匹配
     */
    RIGHT_LIKE("rightlike", "211"),

    IS_NULL("is null", "37"),
    IS_NOT_NULL("is not null", "9"),

    IN("in", "17"),
    NOT_IN("not in", "34"),
    BETWEEN("between", "1");

    private String cp;
    private String id;


    FilterCP(String cp, String id) {
        this.cp = cp;
        this.id = id;
    }

    /**
     * Does a case-insensitive linear scan, so "LIKE" and "like" both give LIKE. Unknown text gives
     * null, and so does null input, because equalsIgnoreCase(null) is false.
     */
    public static FilterCP fromCP(String cp) {
        for (FilterCP e : FilterCP.values()) {
            if (e.getCp().equalsIgnoreCase(cp)) {
                return e;
            }
        }
        return null;
    }

    public String getCp() {
        return cp;
    }

    public String getId() {
        return id;
    }
}
