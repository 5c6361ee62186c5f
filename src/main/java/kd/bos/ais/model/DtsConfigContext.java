/*
 * Caches three sets of DynamicObject configs during a sync computation, namely field configs, Ref
 * configs and dump configs, each keyed by the object's entitynumber value. Callers add objects one
 * at a time, from lists or from arrays. They then read them back by one entity number, by a list
 * of numbers, or as a whole collection. Adding an object whose entity number is already present
 * replaces the earlier one, so the last add wins.
 */
package kd.bos.ais.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 同步配置上下文对象，缓存计算过程对象
 */
public class DtsConfigContext {

    /**
     * 字段配置
     */
    private Map<String, DynamicObject> toAddConfig = new HashMap<>();

    /**
     * KFS维表配置
     */
    private Map<String, DynamicObject> toAddRef = new HashMap<>();

    /**
     * 统一转储配置
     */
    private Map<String, DynamicObject> toAddDts = new HashMap<>();

    /**
     * Shared by the list-based add methods. It puts each object under its dp property value, so a
     * duplicate key overwrites the earlier entry, and a null list throws NullPointerException in
     * the for-each.
     */
    private void pullAll(Map<String, DynamicObject> map, List<DynamicObject> list, String dp) {
        for (DynamicObject e : list) {
            map.put(e.getString(dp), e);
        }
    }

    /**
     * The array twin of the list helper, with the same overwrite rule. A null array also throws
     * NullPointerException.
     */
    private void pullAll(Map<String, DynamicObject> map, DynamicObject[] arr, String dp) {
        for (DynamicObject e : arr) {
            map.put(e.getString(dp), e);
        }
    }

    /**
     * Looks up each requested number in order and skips misses, so the result may be shorter than
     * entityNumbers. For example, for [a, b, c] with only a and c cached, it returns [objA, objC].
     * A repeated number yields the same object twice.
     */
    private List<DynamicObject> get(Map<String, DynamicObject> map, List<String> entityNumbers) {
        List<DynamicObject> list = new ArrayList<>();
        for (String s : entityNumbers) {
            DynamicObject v = map.get(s);
            if (v != null) {
                list.add(v);
            }
        }
        return list;
    }

    public void addConfig(DynamicObject e) {
        toAddConfig.put(e.getString(EntityConfigKey.KEY_ENTITY_NUMBER), e);
    }

    public void addRef(DynamicObject e) {
        toAddRef.put(e.getString(EntityConfigKey.KEY_ENTITY_NUMBER), e);
    }

    public void addDts(DynamicObject e) {
        toAddDts.put(e.getString(EntityConfigKey.KEY_ENTITY_NUMBER), e);
    }

    public void addConfig(List<DynamicObject> list) {
        pullAll(toAddConfig, list, EntityConfigKey.KEY_ENTITY_NUMBER);
    }

    public void addRef(List<DynamicObject> list) {
        pullAll(toAddRef, list, EntityConfigKey.KEY_ENTITY_NUMBER);
    }

    public void addDts(List<DynamicObject> list) {
        pullAll(toAddDts, list, EntityConfigKey.KEY_ENTITY_NUMBER);
    }

    public void addDts(DynamicObject[] arr) {
        pullAll(toAddDts, arr, EntityConfigKey.KEY_ENTITY_NUMBER);
    }

    public void addRef(DynamicObject[] arr) {
        pullAll(toAddRef, arr, EntityConfigKey.KEY_ENTITY_NUMBER);
    }

    /**
     * Returns the HashMap's live values view, so iteration order is unspecified and later adds
     * show through it.
     */
    public Collection<DynamicObject> getToAddConfigList() {
        return toAddConfig.values();
    }

    public Collection<DynamicObject> getToAddRefList() {
        return toAddRef.values();
    }

    public Collection<DynamicObject> getToAddDtsList() {
        return toAddDts.values();
    }

    /**
     * Returns null when the number was never added.
     */
    public DynamicObject getConfig(String entityNumber) {
        return toAddConfig.get(entityNumber);
    }

    public List<DynamicObject> getConfig(List<String> entityNumbers) {
        return get(toAddConfig, entityNumbers);
    }

    public DynamicObject getRef(String entityNumber) {
        return toAddRef.get(entityNumber);
    }

    public List<DynamicObject> getRef(List<String> entityNumbers) {
        return get(toAddRef, entityNumbers);
    }

    public DynamicObject getDts(String entityNumber) {
        return toAddDts.get(entityNumber);
    }

    public List<DynamicObject> getDts(List<String> entityNumbers) {
        return get(toAddDts, entityNumbers);
    }
}
