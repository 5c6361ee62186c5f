/*
 * Querying the platform database (the H2 stand-in behind every route).
 */
package kd.bos.ais.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.db.DBRoute;
import kd.bos.exception.KDException;

class DBQueryUtilTest {

    @BeforeAll
    static void fill() throws Exception {
        // Resets the database first; MERGE with KEY then inserts or updates by fnumber, so the
        // setup never adds duplicate rows.
        Host.reset();
        Host.sql("MERGE INTO t_meta_formdesign(fnumber, fbizappid) KEY(fnumber) VALUES ('dbq_1', 'app1'), ('dbq_2', 'app2')");
        Host.sql("MERGE INTO t_meta_entitydesign(fnumber, fdbroutekey) KEY(fnumber) VALUES ('dbq_bill', 'fi')");
    }

    @Test
    void countReadsFirstColumnOfFirstRow() {
        // count returns the first column of the first row, which is the COUNT of the two dbq_
        // rows.
        assertEquals(2, DBQueryUtil.count(DBRoute.meta, "SELECT COUNT(1) FROM t_meta_formdesign WHERE fnumber LIKE ?", new Object[]{"dbq_%"}));
        // A query with no rows gives 0, not the selected literal 5 and not an exception.
        assertEquals(0, DBQueryUtil.count(DBRoute.meta, "SELECT 5 FROM t_meta_formdesign WHERE fnumber = ?", new Object[]{"none"}));
    }

    @Test
    void bizAppIdsByNumber() {
        assertEquals("app1", DBQueryUtil.queryBizAppFidByTypeNumber("dbq_1"));
        // A form number that is not in t_meta_formdesign gives null.
        assertNull(DBQueryUtil.queryBizAppFidByTypeNumber("dbq_none"));
        Map<String, String> expected = new HashMap<>();
        expected.put("dbq_1", "app1");
        expected.put("dbq_2", "app2");
        // The array form returns a map of number to fbizappid for the numbers that exist only, so
        // dbq_x is left out.
        assertEquals(expected, DBQueryUtil.queryBizAppFidByTypeNumber(new String[]{"dbq_1", "dbq_x", "dbq_2"}));
        // An empty or null array gives an empty map.
        assertTrue(DBQueryUtil.queryBizAppFidByTypeNumber(new String[0]).isEmpty());
        assertTrue(DBQueryUtil.queryBizAppFidByTypeNumber((String[]) null).isEmpty());
    }

    @Test
    void routeByEntityNumberAndInParams() {
        // The route key comes from fdbroutekey in t_meta_entitydesign for the entity number.
        assertEquals("fi", DBQueryUtil.getDBRouteByEntityNumber("dbq_bill").getRouteKey());
        // An unknown entity number throws KDException instead of returning a route.
        assertThrows(KDException.class, () -> DBQueryUtil.getDBRouteByEntityNumber("dbq_unknown"));
        // Gives n placeholders joined by commas inside parentheses, for use in an IN clause; for 0
        // it gives "()".
        assertEquals("(?,?,?)", DBQueryUtil.packInQueryParam(3));
        assertEquals("()", DBQueryUtil.packInQueryParam(0));
    }
}
