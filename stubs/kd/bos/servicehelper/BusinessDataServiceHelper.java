/*
 * Stands in for the host platform's business data service; no part of the product. Records are
 * kept in memory by entity name and primary key; the host side stores them with store.
 */
package kd.bos.servicehelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObject;

public class BusinessDataServiceHelper {

    private static final Map<String, DynamicObject> RECORDS = new ConcurrentHashMap<>();

    private BusinessDataServiceHelper() {
    }

    /**
     * Stores the record under that entity name and primary key; a null record removes it.
     */
    public static void store(Object pk, String entityName, DynamicObject record) {
        if (record == null) {
            RECORDS.remove(entityName + ":" + pk);
        } else {
            RECORDS.put(entityName + ":" + pk, record);
        }
    }

    /**
     * The record stored for that entity and primary key, with all its values, or null.
     */
    public static DynamicObject loadSingleFromCache(Object pk, String entityName, String selectProperties) {
        return RECORDS.get(entityName + ":" + pk);
    }
}
