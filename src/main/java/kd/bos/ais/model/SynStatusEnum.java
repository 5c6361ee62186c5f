/*
 * Names the sync status values disable, ing and done, each with a lowercase number string.
 */
package kd.bos.ais.model;

public enum SynStatusEnum {
    DISABLE("disable"),
    ING("ing"),
    DONE("done");

    private String number;

    SynStatusEnum(String number) {
        this.number = number;
    }

    /**
     * Does a case-insensitive lookup, so "DONE" returns DONE. Unknown or null input returns null.
     */
    public static SynStatusEnum fromNumber(String number) {
        for (SynStatusEnum e : SynStatusEnum.values()) {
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
