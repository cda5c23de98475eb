/*
 * Null-tolerant helpers over arrays and lists. The isEmpty overloads treat null like an empty
 * input, and the other helpers build on them, so a null argument yields a default, an empty list
 * or false. Depending on the helper, items are matched by equals, by a caller's Comparator or by
 * reference identity.
 */
package com.yy.mobile.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectionsHelper {
    public static boolean isEmpty(int... a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.size() == 0;
    }

    public static <T> boolean isEmpty(T... a) {
        return a == null || a.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * Expects a non-null array and returns true at the first null element found in order.
     */
    public static boolean containsNull(Object... a){
        for(Object o: a){
            if (o == null){
                return true;
            }
        }
        return false;
    }

    public static <T> boolean isNotEmpty(T... a) {
        return !isEmpty(a);
    }
    /**
     * Keeps the first occurrence of each item in its original order, deduplicating by equals and
     * hashCode; for example, [b, a, b, c, a] becomes [b, a, c].
     */
    public static <T> ArrayList<T> distinct(List<T> list) {
        Set<T> noDup = new HashSet<T>();
        ArrayList<T> res = new ArrayList<T>();
        for (T s : list) {
            if (noDup.add(s)) {
                res.add(s);
            }
        }
        return res;
    }

    /**
     * A null source yields a new empty list; the copy is shallow and holds the same item
     * references.
     */
    public static <T> ArrayList<T> copyList(List<T> srcList) {
        ArrayList<T> copyList = new ArrayList<>();
        if (srcList == null) {
            return copyList;
        }
        for (T item : srcList) {
            copyList.add(item);
        }
        return copyList;
    }

    /**
     * For example, [null, x, y] gives x, while a null, empty or all-null list gives defaultValue.
     */
    public static <T> T firstNonNull(List<T> list, T defaultValue) {
        if (isEmpty(list)) {
            return defaultValue;
        }
        for (T item : list) {
            if (item != null)
                return item;
        }
        return defaultValue;
    }

    /**
     * Only emptiness is checked, so a null first element is returned as is.
     */
    public static <T> T firstOrDefault(T defaultValue, T... a) {
        if (isEmpty(a))
            return defaultValue;
        else
            return a[0];
    }

    public static int firstOrDefault(int defaultValue, int... a) {
        if (isEmpty(a))
            return defaultValue;
        else
            return a[0];
    }

    /**
     * Null and empty lists count as equal to each other.
     */
    public static <T> boolean areListsEqual(List<T> a, List<T> b, Comparator<T> comparator) {
        if (isEmpty(a)) {
            return isEmpty(b);
        }
        if (isEmpty(b)) {
            return isEmpty(a);
        }
        int listCount = a.size();
        if (listCount != b.size()) {
            return false;
        }
        T itemA;
        T itemB;
        // Without a comparator, items at an index match when both are null, are the same
        // reference, or equals holds.
        if (comparator == null) {
            for (int i = 0; i < listCount; i++) {
                itemA = a.get(i);
                itemB = b.get(i);

                if (itemA == null) {
                    if (itemB != null) {
                        return false;
                    }
                } else {
                    if (itemA == itemB) {
                        continue;
                    }
                    if (!itemA.equals(itemB)) {
                        return false;
                    }
                }
            }
        } else {
            // The comparator receives every pair, nulls included, and any non-zero result means
            // the lists are unequal.
            for (int i = 0; i < listCount; i++) {
                itemA = a.get(i);
                itemB = b.get(i);
                if (comparator.compare(itemA, itemB) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Matches by reference identity, not equals, so an equal but distinct object is not found.
     */
    public static <T> boolean contains(T[] a, T x) {
        if (isEmpty(a))
            return false;

        for (T item : a) {
            if (item == x)
                return true;
        }

        return false;
    }

}
