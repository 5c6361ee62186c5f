/*
 * Stands in for the host platform's database access; no part of the product. Every route reaches
 * one H2 database, whose JDBC URL the system property kd.bos.db.url may set (default: an in-memory
 * one). The host's meta tables are created when missing.
 */
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DB {

    private static final String SCHEMA =
            "CREATE TABLE IF NOT EXISTS t_meta_formdesign(fnumber VARCHAR(100) PRIMARY KEY, fbizappid VARCHAR(100));"
            + "CREATE TABLE IF NOT EXISTS t_meta_entitydesign(fnumber VARCHAR(100) PRIMARY KEY, fdbroutekey VARCHAR(100))";

    private DB() {
    }

    /**
     * A connection to the database behind every route; the host side fills the tables through it.
     */
    public static Connection getConnection() throws SQLException {
        Connection conn = DriverManager.getConnection(System.getProperty("kd.bos.db.url", "jdbc:h2:mem:bos;DB_CLOSE_DELAY=-1"));
        try (Statement st = conn.createStatement()) {
            st.execute(SCHEMA);
        }
        return conn;
    }

    public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
        try (Connection conn = getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; params != null && i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                return handler.handle(rs);
            }
        } catch (Exception e) {
            throw new IllegalStateException("query failed on route " + route.getRouteKey() + ": " + sql, e);
        }
    }
}
