/*
 * Hands out the host's app cache of the search app (AISConfigConstant.AIS_APP_NUMBER).
 */
package kd.bos.ais.core.db;

import kd.bos.ais.model.AISConfigConstant;
import kd.bos.entity.cache.AppCache;
import kd.bos.entity.cache.IAppCache;

public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private CacheManager() {
    }

    public static CacheManager get() {
        return INSTANCE;
    }

    public IAppCache getAppCache() {
        return AppCache.get(AISConfigConstant.AIS_APP_NUMBER);
    }
}
