/*
 * The list, set and row-map helpers of CollectionUtil.
 */
package kd.bos.ais.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CollectionUtilTest {

    /**
     * Builds a row map with an id key and a name key, the shape the row helpers work on.
     */
    private static Map<String, Object> row(Object id, String name) {
        Map<String, Object> row = new HashMap<>();
        row.put("id", id);
        row.put("name", name);
        return row;
    }

    @Test
    void listHelpersSkipNullInput() {
        List<String> list = new ArrayList<>();
        // A null source is ignored instead of throwing.
        CollectionUtil.addAll(list, null);
        CollectionUtil.addAll(list, Arrays.asList("a", "b"));
        // addIfNotNull skips null, so the list ends as a, b, c.
        CollectionUtil.addIfNotNull(list, null);
        CollectionUtil.addIfNotNull(list, "c");
        assertEquals(Arrays.asList("a", "b", "c"), list);

        // If the list is not longer than the limit, the same list object comes back.
        assertSame(list, CollectionUtil.subList(list, 3));
        // Cutting gives a separate list: adding to it leaves the original at three elements.
        List<String> cut = CollectionUtil.subList(list, 2);
        assertEquals(Arrays.asList("a", "b"), cut);
        cut.add("x");
        assertEquals(3, list.size());
        // A null list gives null.
        assertNull(CollectionUtil.subList(null, 1));

        // Each element is turned into text, and a null element becomes the text "null".
        assertEquals(Arrays.asList("1", "null"), CollectionUtil.toString(Arrays.asList(1, null)));
        assertNull(CollectionUtil.toString(null));
        assertTrue(CollectionUtil.isNullOrEmpty(null) && CollectionUtil.isNullOrEmpty(list.subList(0, 0)));
        assertFalse(CollectionUtil.isNullOrEmpty(list));

        assertTrue(CollectionUtil.newMap(12).isEmpty() && CollectionUtil.newSet(12).isEmpty());
        Map<String, String> existing = new HashMap<>();
        // createIfNull returns an existing map unchanged and a new empty map for null.
        assertSame(existing, CollectionUtil.createIfNull(existing, 4));
        assertTrue(CollectionUtil.createIfNull(null, 4).isEmpty());

        // Keeps the elements that are not in the set, in their original order and with duplicates,
        // so "a" appears twice.
        assertEquals(Arrays.asList("a", "c", "a"),
                CollectionUtil.findNotHaveOfString(Arrays.asList("a", "b", "c", "a"), new HashSet<>(Collections.singletonList("b"))));
        // Returns the first element for which the test holds against the given value, here the
        // first string of length 2; it gives null when no element matches.
        assertEquals("bb", CollectionUtil.findByValue(Arrays.asList("a", "bb", "cc"), 2, (s, n) -> s.length() == n));
        assertNull(CollectionUtil.findByValue(Arrays.asList("a"), 2, (s, n) -> s.length() == n));
    }

    @Test
    void rowMapHelpers() {
        Map<String, Object> r1 = row(1L, "one");
        Map<String, Object> r1s = row("1", "one again");
        Map<String, Object> r2 = row(2L, "two");
        List<Map<String, Object>> rows = Arrays.asList(r1, r1s, r2, row(null, "none"));

        // With true, rows are keyed by the text of their id, so 1L and "1" collide on "1" and the
        // later row r1s wins. The row with a null id is left out, leaving 2 entries.
        Map<Object, Map<String, Object>> byText = CollectionUtil.toMap(rows, "id", true);
        assertEquals(2, byText.size());
        assertSame(r1s, byText.get("1"));
        // With false, the raw id values are the keys, so 1L and "1" stay separate; the null id is
        // still dropped, leaving 3 entries.
        Map<Object, Map<String, Object>> byValue = CollectionUtil.toMap(rows, "id", false);
        assertEquals(3, byValue.size());
        assertSame(r1, byValue.get(1L));
        assertTrue(CollectionUtil.toMap(null, "id", true).isEmpty());

        List<Map<String, Object>> data = new ArrayList<>(Arrays.asList(r1, r2, row(3L, "three")));
        // Reorders data in place to follow the id list. The row with id 3, which is not in the
        // list, is removed, and id 9, which has no row, is skipped.
        CollectionUtil.orderByAnotherList(data, Arrays.asList(2L, 9L, 1L), "id");
        assertEquals(Arrays.asList(r2, r1), data);

        Map<Object, List<Map<String, Object>>> group = new HashMap<>();
        group.put("g", Arrays.asList(r1, r2));
        group.put("empty", null);
        // Searches only the rows of the named group for a row whose name equals the value.
        assertSame(r2, CollectionUtil.findByValue(group, "name", "two", "g"));
        assertNull(CollectionUtil.findByValue(group, "name", "three", "g"));
        // A group key that is not in the map gives null.
        assertNull(CollectionUtil.findByValue(group, "name", "two", "other"));
        // The group mapped to null adds nothing to the total, and a null map gives 0.
        assertEquals(2, CollectionUtil.getAllValueSumSize(group));
        assertEquals(0, CollectionUtil.getAllValueSumSize(null));
    }
}
