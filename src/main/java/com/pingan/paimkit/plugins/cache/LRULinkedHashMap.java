/*
 * Bounded LinkedHashMap that evicts its least recently accessed entry once it holds more than
 * capacity entries.
 */
package com.pingan.paimkit.plugins.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Desc: LRU缓存
 */
public class LRULinkedHashMap<K, V> extends LinkedHashMap<K, V> {
    private static final long serialVersionUID = -5045927217837929860L;
    private static final int LRU_MAX_CACHE_CAPACITY = 1024;
    private int capacity;

    public LRULinkedHashMap() {
        this(16, 0.75f);
    }

    public LRULinkedHashMap(int initialCapacity, float loadFactor) {
        // Access order: get and put move an entry to the tail, leaving the least recently used
        // entry at the head.
        super(initialCapacity, loadFactor, true);
        capacity = LRU_MAX_CACHE_CAPACITY;
    }

    public LRULinkedHashMap(int initialCapacity, float loadFactor, int lruCapacity) {
        super(initialCapacity, loadFactor, true);
        capacity = lruCapacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Checked after each insert: with capacity 3, a fourth key gives size 4 and drops the head
        // entry.
        if (size() > capacity) {
            return true;
        }
        return false;
    }

}
