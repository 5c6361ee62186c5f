/*
 * Small static helpers for lists, sets and maps, mostly for rows shaped as Map<String, Object>.
 * They skip null or empty input where each method checks for it, size hash containers so they
 * avoid rehashing, index rows by a key, reorder rows to match a list of keys, and find the first
 * matching element.
 */
package kd.bos.ais.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

public class CollectionUtil {
	private CollectionUtil() {
	}
	
	public static <T> void addAll(List<T> list, List<T> piece) {
		// A null or empty piece is skipped, but the target list itself must not be null.
		if (piece == null || piece.isEmpty()) {
			return;
		}
		list.addAll(piece);
	}
	
	public static <T> void addIfNotNull(List<T> list, T e) {
		if (e != null) {
			list.add(e);
		}
	}
	
	public static <T> List<T> subList(List<T> list, int limit) {
		if (list == null) {
			return null;
		}
		// When no cut is needed, the same list instance is returned. Otherwise the result is a
		// copy of the first limit elements, so changes to it never reach the input. A negative
		// limit makes subList throw.
		if (limit >= list.size()) {
			return list;
		}
		return new ArrayList<T>(list.subList(0, limit));
	}
	
	public static List<String> toString(List<Object> list) {
		if (list == null) {
			return null;
		}
		List<String> result = new ArrayList<String>(list.size());
		for (Object e : list) {
			// Null elements become the text "null".
			result.add(String.valueOf(e));
		}
		return result;
	}
	
	public static <T> boolean isNullOrEmpty(Collection<T> c) {
		return c == null || c.isEmpty();
	}
	
	/**
	 * 返回能容纳expectedSize个元素而不扩容的空Map，initialCapacity=expectedSize/0.75+1
	 * @param expectedSize 预计元素个数
	 * @return
	 */
	public static <K,V> Map<K, V> newMap(int expectedSize) {
		// Sizes the map so that expectedSize entries stay under the 0.75 load factor: for 12,
		// 12/0.75+1 = 17, which HashMap rounds up to 32 buckets with a resize threshold of 24.
		return new HashMap<K, V>((int)(expectedSize/0.75+1.0));
	}
	
	/**
	 * 返回能容纳expectedSize个元素而不扩容的空Set，initialCapacity=expectedSize/0.75+1
	 * @param expectedSize 预计元素个数
	 */
	public static <T> Set<T> newSet(int expectedSize) {
		return new HashSet<T>((int)(expectedSize/0.75+1.0));
	}
	
	public static <K,V> Map<K, V> createIfNull(Map<K,V> map, int size) {
		if (map != null) {
			return map;
		}
        return newMap(size);
    }

	/**
	 * Keeps the order and duplicates of allList; both arguments must be non-null.
	 */
	public static List<String> findNotHaveOfString(List<String> allList, Set<String> existedNumbers) {
		List<String> result = new ArrayList<>();
		for (String s : allList) {
			if (existedNumbers.contains(s)) {
				continue;
			}
			result.add(s);
		}
		return result;
	}
	
	/**
	 * 根据bool值，判断匹配是否一致，返回第一个
	 */
	public static <E, V> E findByValue(List<E> list, V value, BiFunction<E, V, Boolean> equalsFn) {
		for (E e : list) {
			// Returns the first element for which equalsFn is true, or null when nothing matches
			// or the list is empty.
			if (equalsFn.apply(e, value)) {
				return e;
			}
		}
		return null;
	}
	
	public static Map<Object, Map<String, Object>> toMap(List<Map<String, Object>> dbRows, String keyName, boolean key2string) {
		if (dbRows == null) {
			return new HashMap<Object, Map<String, Object>>(0);
		}

		Map<Object, Map<String, Object>> map = new HashMap<Object, Map<String, Object>>(dbRows.size());
		
		// With key2string, keys of different types but equal text, such as 1L and "1", land on one
		// entry.
		if (key2string) {
			for (Map<String, Object> e : dbRows) {
				Object keyValue = e.get(keyName);
				// Rows whose key is null are skipped; for a duplicate key, the later row replaces
				// the earlier one.
				if (keyValue != null) {
					map.put(keyValue.toString(), e);
				}
			}
			
		} else {
			for (Map<String, Object> e : dbRows) {
				Object keyValue = e.get(keyName);
				if (keyValue != null) {
					map.put(keyValue, e);
				}
			}
		}
		
		return map;
	}
	
	public static int getAllValueSumSize(Map<Object, List<Map<String, Object>>> map) {
		if (map == null) {
			return 0;
		}
		int sum = 0;
		for (Map.Entry<Object, List<Map<String, Object>>> e : map.entrySet()) {
			if (e.getValue() != null) {
				sum += e.getValue().size();
			}
		}
		return sum;
	}
	
	/**
	 * 按orderList中元素的顺序重排dataList，orderList中没有的记录则丢弃
	 */
	public static void orderByAnotherList(List<Map<String, Object>> dataList, List<Object> orderList, String key) {
		Map<Object, Map<String, Object>> id2row = new HashMap<>(dataList.size());
		for (Map<String, Object> row : dataList) {
			// If two rows share a key, only the last is kept, so the earlier one is lost from
			// dataList.
			id2row.put(row.get(key), row);
		}
		
		List<Map<String, Object>> newDataList = new ArrayList<> (dataList.size());
		for (Object k : orderList) {
			Map<String, Object> row = id2row.get(k);
			if (row != null) {
				newDataList.add(row);
			}
		}
		
		// The list is refilled in place, so callers holding the same reference see the new order.
		dataList.clear();
		dataList.addAll(newDataList);
	}
	
	/**
	 * 在groupName对应的分组中，返回key的值等于targetValue的第一条记录
	 */
	public static Map<String, Object> findByValue(Map<Object, List<Map<String, Object>>> group, String key, Object targetValue, String groupName) {
		List<Map<String, Object>> list = group.get(groupName);
		if (list == null) {
			return null;
		}
		
		for (Map<String, Object> e : list) {
			// targetValue must not be null, since its equals is called; a missing group returns
			// null.
			if (targetValue.equals(e.get(key)) ) {
				return e;
			}
		}
		
		return null;
	}
}
