/*
 * Keeps at most maxEntries pairs and drops the least recently read or written one when an insert
 * goes past that limit. A LinkedHashMap in access order does the ordering, and its removal hook
 * tells an optional listener about each pair it drops.
 */
package com.cytadex.slots.utils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class LRUCache<K, V> {
    private Map<K, V> cache;
    private CacheEntryRemovedListener<K, V> entryRemovedListener;

    public interface CacheEntryRemovedListener<K, V> {
        public void notifyEntryRemoved(K key, V value);
    }

    public LRUCache(final int maxEntries) {
        // The true flag orders entries by access, so get also moves a key to the newest end.
        cache = new LinkedHashMap<K, V>(maxEntries + 1, 0.75f, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                boolean result = false;
                if(size() > maxEntries) {
                    result = true;
                    if(entryRemovedListener != null) {
                        entryRemovedListener.notifyEntryRemoved(eldest.getKey(), eldest.getValue());
                    }
                }
                return result;
            }
        };
    }
    
    public void add(K key, V data) {
        cache.put(key, data);
    }
    
    public V get(K key) {
        return cache.get(key);
    }
    
    public Collection<V> retrieveAll() {
        // This is a live view of the values, in order from least to most recently used.
        return cache.values();
    }
    
    public void setEntryRemovedListener(CacheEntryRemovedListener<K, V> listener) {
        entryRemovedListener = listener;
    }

}
