package com.duowan.mobile.basemedia.watchlive.newslide.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of channels with a cursor on the one being watched: items can be added before and after
 * it, and the cursor moves one step either way. Peeks and moves past either end give null.
 */
public class ShareStack<T> {
    private final List<T> items = new ArrayList<>();
    private int index;

    public ShareStack(T current) {
        items.add(current);
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        items.clear();
        index = 0;
    }

    public int indexOf(T item) {
        return items.indexOf(item);
    }

    public T getIndexItem() {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public T getNext() {
        return index + 1 < items.size() ? items.get(index + 1) : null;
    }

    public T getPrev() {
        return index - 1 >= 0 && index - 1 < items.size() ? items.get(index - 1) : null;
    }

    public T moveToNext() {
        T next = getNext();
        if (next != null) {
            index++;
        }
        return next;
    }

    public T moveToPrev() {
        T prev = getPrev();
        if (prev != null) {
            index--;
        }
        return prev;
    }

    public void addFirstAll(List<T> list) {
        items.addAll(0, list);
        index += list.size();
    }

    public void addLastAll(List<T> list) {
        items.addAll(list);
    }
}
