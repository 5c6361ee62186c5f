/*
 * Stands in for the host platform's app cache; no part of the product.
 */
package kd.bos.entity.cache;

public interface IAppCache {

    <T> T get(String key, Class<T> type);

    void put(String key, Object value);
}
