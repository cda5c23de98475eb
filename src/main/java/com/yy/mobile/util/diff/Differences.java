package com.yy.mobile.util.diff;

import java.util.ArrayList;
import java.util.List;

/**
 * List diff by equals.
 */
public final class Differences {

    /**
     * Splits two lists into (only in the old one, in both, only in the new one), each in its list's
     * order; a null list counts as empty.
     */
    public static <T> Triple<List<T>, List<T>, List<T>> compare(List<T> oldList, List<T> newList) {
        List<T> removed = new ArrayList<>();
        List<T> common = new ArrayList<>();
        List<T> added = new ArrayList<>();
        if (oldList != null) {
            for (T item : oldList) {
                if (newList != null && newList.contains(item)) {
                    common.add(item);
                } else {
                    removed.add(item);
                }
            }
        }
        if (newList != null) {
            for (T item : newList) {
                if (oldList == null || !oldList.contains(item)) {
                    added.add(item);
                }
            }
        }
        return new Triple<>(removed, common, added);
    }
}
