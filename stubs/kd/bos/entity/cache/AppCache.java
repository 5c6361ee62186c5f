/*
 * Stands in for the host platform's app caches; no part of the product. Hands out one in-memory
 * cache per app number; storing null removes the key.
 */
package kd.bos.entity.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppCache implements IAppCache {

    private static final Map<String, AppCache> CACHES = new ConcurrentHashMap<>();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private AppCache() {
    }

    public static IAppCache get(String appNumber) {
        return CACHES.computeIfAbsent(appNumber, k -> new AppCache());
    }

    @Override
    public <T> T get(String key, Class<T> type) {
        return type.cast(values.get(key));
    }

    @Override
    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
