package com.yy.mobile.image;

import android.util.LruCache;

/**
 * The platform LRU cache, under the name the image cache uses.
 */
public class YYLruCache<K, V> extends LruCache<K, V> {

    public YYLruCache(int maxSize) {
        super(maxSize);
    }
}
