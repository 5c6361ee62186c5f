/*
 * Stands in for the host platform's entity metadata; no part of the product.
 */
package kd.bos.entity;

public class MainEntityType {

    private final String dbRouteKey;

    MainEntityType(String dbRouteKey) {
        this.dbRouteKey = dbRouteKey;
    }

    public String getDBRouteKey() {
        return dbRouteKey;
    }
}
