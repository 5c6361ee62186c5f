/*
 * Stands in for the host platform's result set handler; no part of the product.
 */
package kd.bos.db;

import java.sql.ResultSet;

public interface ResultSetHandler<T> {

    T handle(ResultSet rs) throws Exception;
}
