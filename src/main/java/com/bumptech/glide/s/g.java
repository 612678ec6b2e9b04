package com.bumptech.glide.s;

import java.util.LinkedHashMap;
import java.util.Map;

public class g<T, Y> {
    private final Map<T, Y> cache;
    private long currentSize;
    private long maxSize;
    private final long initialMaxSize;

    public g(long initialMaxSize) {
        this.cache = new LinkedHashMap<>(100, 0.75f, true);
        this.currentSize = 0;
        this.initialMaxSize = initialMaxSize;
        this.maxSize = initialMaxSize;
    }

    // Evicts entries until the cache fits into its maximum size.
    private void h() {
        n(this.maxSize);
    }

    // Evicts every entry.
    public void b() {
        n(0);
    }

    public synchronized long c() {
        return this.currentSize;
    }

    public synchronized long d() {
        return this.maxSize;
    }

    public synchronized Y i(T key) {
        return this.cache.get(key);
    }

    // Size of a single value; every value counts as one by default.
    protected int j(Y value) {
        return 1;
    }

    // Called when a value leaves the cache or is rejected by it.
    protected void k(T key, Y value) {
    }

    // Stores the value and returns the one it replaced; values at least as large as the maximum size are rejected.
    public synchronized Y f(T key, Y value) {
        Y previous;
        Y result = null;
        long size = (long) j(value);
        if (size >= this.maxSize) {
            k(key, value);
        } else {
            if (value != null) {
                this.currentSize += size;
            }
            previous = this.cache.put(key, value);
            if (previous != null) {
                this.currentSize -= (long) j(previous);
                if (!previous.equals(value)) {
                    k(key, previous);
                }
            }
            h();
            result = previous;
        }
        return result;
    }

    public synchronized Y g(T key) {
        Y removed;
        removed = this.cache.remove(key);
        if (removed != null) {
            this.currentSize -= (long) j(removed);
        }
        return removed;
    }

    // Removes least recently used entries until the current size is no larger than the given size.
    protected synchronized void n(long size) {
        while (this.currentSize > size) {
            Map.Entry<T, Y> entry = this.cache.entrySet().iterator().next();
            Y value = entry.getValue();
            this.currentSize -= (long) j(value);
            T key = entry.getKey();
            this.cache.remove(key);
            k(key, value);
        }
    }
}
