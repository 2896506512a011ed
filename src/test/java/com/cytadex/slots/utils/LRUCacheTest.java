/*
 * Checks a capacity-2 LRUCache: a third add evicts the least recently used entry, a read refreshes
 * recency, the listener gets each evicted pair, and retrieveAll lists values oldest first.
 */
package com.cytadex.slots.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LRUCacheTest {

    @Test
    public void evictsTheLeastRecentlyUsedAndTellsTheListener() {
        LRUCache<String, Integer> cache = new LRUCache<String, Integer>(2);
        cache.add("a", 1);
        cache.add("b", 2);
        cache.add("c", 3);
        // Nothing read a, so c pushed it out before any listener was set.
        assertNull(cache.get("a"));

        List<String> removed = new ArrayList<String>();
        cache.setEntryRemovedListener((key, value) -> removed.add(key + "=" + value));
        // Reading b makes c the least recently used.
        assertEquals(Integer.valueOf(2), cache.get("b"));
        cache.add("d", 4);
        assertEquals(Arrays.asList("c=3"), removed);
        assertEquals(Arrays.asList(2, 4), new ArrayList<Integer>(cache.retrieveAll()));
    }
}
