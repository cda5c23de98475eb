/*
 * Abstract base that keeps a duplicate-free list of items, wrapped by
 * Collections.synchronizedList, and a byte array that starts empty; getItems hands out the live
 * list itself.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ListHolder<T> {
    public List<T> items = Collections.synchronizedList(new ArrayList<T>());
    public byte[] data = new byte[0];

    public void addItem(T item) {
        // Duplicates are judged by equals, so re-adding a present item changes nothing.
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    public void removeItem(T item) {
        items.remove(item);
    }

    public byte[] getData() {
        return data;
    }

    public List<T> getItems() {
        return items;
    }
}
