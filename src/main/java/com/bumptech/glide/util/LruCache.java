package com.bumptech.glide.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {
    private final Map<T, Y> cache;
    private long currentSize;
    private long maxSize;
    private final long initialMaxSize;

    public LruCache(long initialMaxSize) {
        this.cache = new LinkedHashMap<>(100, 0.75f, true);
        this.currentSize = 0;
        this.initialMaxSize = initialMaxSize;
        this.maxSize = initialMaxSize;
    }

    // Evicts entries until the cache fits into its maximum size.
    private void evict() {
        trimToSize(this.maxSize);
    }

    // Evicts every entry.
    public void clearMemory() {
        trimToSize(0);
    }

    public synchronized long getCurrentSize() {
        return this.currentSize;
    }

    public synchronized long getMaxSize() {
        return this.maxSize;
    }

    public synchronized Y get(T key) {
        return this.cache.get(key);
    }

    // Size of a single value; every value counts as one by default.
    protected int getSize(Y value) {
        return 1;
    }

    // Called when a value leaves the cache or is rejected by it.
    protected void onItemEvicted(T key, Y value) {
    }

    // Stores the value and returns the one it replaced; values at least as large as the maximum size are rejected.
    public synchronized Y put(T key, Y value) {
        Y previous;
        Y result = null;
        long size = getSize(value);
        if (size >= this.maxSize) {
            onItemEvicted(key, value);
        } else {
            if (value != null) {
                this.currentSize += size;
            }
            previous = this.cache.put(key, value);
            if (previous != null) {
                this.currentSize -= getSize(previous);
                if (!previous.equals(value)) {
                    onItemEvicted(key, previous);
                }
            }
            evict();
            result = previous;
        }
        return result;
    }

    public synchronized Y remove(T key) {
        Y removed;
        removed = this.cache.remove(key);
        if (removed != null) {
            this.currentSize -= getSize(removed);
        }
        return removed;
    }

    // Removes least recently used entries until the current size is no larger than the given size.
    protected synchronized void trimToSize(long size) {
        while (this.currentSize > size) {
            Map.Entry<T, Y> entry = this.cache.entrySet().iterator().next();
            Y value = entry.getValue();
            this.currentSize -= getSize(value);
            T key = entry.getKey();
            this.cache.remove(key);
            onItemEvicted(key, value);
        }
    }
}
