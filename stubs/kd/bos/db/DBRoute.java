/*
 * Stands in for the host platform's database route; no part of the product. In the stand-in every
 * route reaches the one database of kd.bos.db.DB.
 */
package kd.bos.db;

public class DBRoute {

    public static final DBRoute meta = new DBRoute("meta");

    private final String routeKey;

    private DBRoute(String routeKey) {
        this.routeKey = routeKey;
    }

    public static DBRoute of(String routeKey) {
        return new DBRoute(routeKey);
    }

    public String getRouteKey() {
        return routeKey;
    }
}
