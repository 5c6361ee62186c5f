/*
 * Holding sync configs by entity number.
 */
package kd.bos.ais.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;

class DtsConfigContextTest {

    /**
     * Builds a config record with only the entity number set, because DtsConfigContext files each
     * config under that number and nothing else is needed here.
     */
    private static DynamicObject cfg(String entityNumber) {
        DynamicObject obj = new DynamicObject();
        obj.set(EntityConfigKey.KEY_ENTITY_NUMBER, entityNumber);
        return obj;
    }

    @Test
    void lastAddWinsAndListLookupSkipsMisses() {
        DtsConfigContext ctx = new DtsConfigContext();
        DynamicObject a = cfg("a");
        // a and a2 share the entity number "a", so adding a2 later replaces a in every lookup by
        // number.
        DynamicObject a2 = cfg("a");
        DynamicObject c = cfg("c");
        ctx.addConfig(a);
        ctx.addConfig(Arrays.asList(c, a2));
        assertSame(a2, ctx.getConfig("a"));
        // The list lookup keeps the order of the requested numbers, drops "b" because it has no
        // config, and returns a2 twice for the repeated "a".
        assertEquals(Arrays.asList(c, a2, a2), ctx.getConfig(Arrays.asList("c", "b", "a", "a")));
        // Two pending configs remain for three adds, one per entity number, because a2 replaced a
        // instead of being added next to it.
        assertEquals(2, ctx.getToAddConfigList().size());
        assertNull(ctx.getConfig("b"));

        ctx.addRef(a);
        ctx.addRef(new DynamicObject[]{a2, c});
        ctx.addRef(Arrays.asList(cfg("d")));
        assertSame(a2, ctx.getRef("a"));
        assertEquals(Arrays.asList(c, a2), ctx.getRef(Arrays.asList("c", "x", "a")));
        // Refs follow the same last-add-wins rule: a is replaced by a2, and c and d make three
        // entity numbers in all.
        assertEquals(3, ctx.getToAddRefList().size());

        ctx.addDts(c);
        ctx.addDts(new DynamicObject[]{a});
        ctx.addDts(Arrays.asList(a2));
        assertSame(a2, ctx.getDts("a"));
        assertEquals(Arrays.asList(a2, c), ctx.getDts(Arrays.asList("a", "c")));
        // Compared as sets because the order of the pending sync list is not pinned; a added after
        // c is then replaced by a2.
        assertEquals(new HashSet<>(Arrays.asList(a2, c)), new HashSet<>(ctx.getToAddDtsList()));
        // A list lookup on an empty context gives an empty list, not null.
        assertTrue(new DtsConfigContext().getDts(Arrays.asList("a")).isEmpty());
    }
}
