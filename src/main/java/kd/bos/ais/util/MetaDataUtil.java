/*
 * Checks the platform's form metadata in the meta database.
 */
package kd.bos.ais.util;

import kd.bos.db.DBRoute;

public class MetaDataUtil {

    private MetaDataUtil() {
    }

    /**
     * 表单元数据是否存在
     */
    public static boolean checkNumber(String number) {
        return DBQueryUtil.count(DBRoute.meta, "SELECT COUNT(1) FROM t_meta_formdesign WHERE fnumber = ?", new Object[]{number}) > 0;
    }
}
