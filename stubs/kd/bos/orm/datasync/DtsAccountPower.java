/*
 * Stands in for the host platform's data-sync licence power of the account; no part of the
 * product. The host setting is the system property kd.bos.dts.account.enable ("true" grants it).
 */
package kd.bos.orm.datasync;

public class DtsAccountPower {

    private DtsAccountPower() {
    }

    public static boolean isAccountDtsEnable() {
        return Boolean.getBoolean("kd.bos.dts.account.enable");
    }
}
