/*
 * Holds canvas danmakus in insertion order behind one lock, so adding, counting and reading the
 * last item can run on different threads. An iterator reads a snapshot taken under that lock.
 */
package com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.model.android;

import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.model.IDanmakuIterator;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.model.IDanmakus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of danmakus. Iterating works on a copy, so items may be added while iterating.
 */
public class Danmakus implements IDanmakus {

    private final List<BaseDanmaku> items;

    public Danmakus(int initialCapacity) {
        items = new ArrayList<>(initialCapacity);
    }

    @Override
    public synchronized boolean addItem(BaseDanmaku item) {
        // A null item is refused and reported as false rather than stored.
        return item != null && items.add(item);
    }

    @Override
    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public synchronized int size() {
        return items.size();
    }

    @Override
    public synchronized BaseDanmaku last() {
        // Reads the size and the item under the same lock, so a concurrent add cannot shift the
        // index.
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    @Override
    public synchronized IDanmakuIterator iterator() {
        // The copy is made while the lock is held, so the iterator sees the list as it was at this
        // call and never the items added after it.
        final Iterator<BaseDanmaku> it = new ArrayList<>(items).iterator();
        return new IDanmakuIterator() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public BaseDanmaku next() {
                return it.next();
            }
        };
    }
}
