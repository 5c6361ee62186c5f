/*
 * Stands in for the host platform's metadata cache; no part of the product. Reads the entity's
 * route key from t_meta_entitydesign(fnumber, fdbroutekey) of the meta database.
 */
package kd.bos.entity;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;

public class EntityMetadataCache {

    private EntityMetadataCache() {
    }

    public static MainEntityType getDataEntityType(String number) {
        String routeKey = DB.query(DBRoute.meta, "SELECT fdbroutekey FROM t_meta_entitydesign WHERE fnumber = ?",
                new Object[]{number}, rs -> rs.next() ? rs.getString(1) : null);
        if (routeKey == null) {
            throw new KDException(new ErrorCode("bos.metadata.notfound", "no metadata of entity " + number));
        }
        return new MainEntityType(routeKey);
    }
}
