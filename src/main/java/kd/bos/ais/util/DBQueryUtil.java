/*
 * Small helpers over the platform DB API. They count rows, map form numbers to their business app
 * IDs in the meta database, resolve an entity's DB route from cached metadata, and build IN-clause
 * placeholders.
 */
package kd.bos.ais.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;

public class DBQueryUtil {

	private DBQueryUtil() {}
	
	/**
	 * Reads only the first column of the first row, so the SQL is expected to be a COUNT-style
	 * query; an empty result set gives 0.
	 */
	public static int count(DBRoute route, String sql, Object[] params) {
		return DB.query(route, sql, params, rs -> {
			int count = 0;
			while(rs.next()) {
				count = rs.getInt(1);
				break;
			}
			return count;
		});
	}
	
	/**
	 * 查询单据所属的业务应用ID
	 */
	public static String queryBizAppFidByTypeNumber(String typeNumber) {
		// Returns null when the number has no row in t_meta_formdesign.
		return queryBizAppFidByTypeNumber(new String[]{typeNumber}).get(typeNumber);
	}
	
	/**
	 * 批量查询单据所属的业务应用ID，key为单据编码
	 */
	public static Map<String, String> queryBizAppFidByTypeNumber(String[] typeNumbers) {
		if (typeNumbers == null || typeNumbers.length == 0) {
			return new HashMap<>();
		}
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT fnumber,fbizappid FROM t_meta_formdesign WHERE fnumber in (");
		// One placeholder per number, so three numbers give "in (?,?,?)", bound from the array in
		// order.
		sql.append(String.join(",", Collections.nCopies(typeNumbers.length, "?"))).append(')');
		return DB.query(DBRoute.meta, sql.toString(), typeNumbers, rs -> {
			Map<String, String> result = new HashMap<>(rs.getRow());
			while(rs.next()) {
				result.put(rs.getString("fnumber"), rs.getString("fbizappid"));
			}
			return result;
		});
	}
	
	public static DBRoute getDBRouteByEntityNumber(String entityNumber) {
		MainEntityType entityType = EntityMetadataCache.getDataEntityType(entityNumber);
		String dbRouteKey = entityType.getDBRouteKey();
		return DBRoute.of(dbRouteKey);
	}
	
	/**
	 * packInQueryParam(3) gives "(?,?,?)"; a count of 0 gives "()".
	 */
	public static String packInQueryParam(int count) {
		return "(" + String.join(",", Collections.nCopies(count, "?")) + ")";
	}
	
}
