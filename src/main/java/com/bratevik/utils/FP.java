/*
 * Null-tolerant checks on strings, collections, maps and arrays. A null value counts as empty and
 * as size 0, so callers need no separate null tests.
 */
package com.bratevik.utils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe emptiness, size, equality and first-element helpers.
 */
public class FP {

    public static boolean empty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean empty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean empty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean empty(T[] arr) {
        return arr == null || arr.length == 0;
    }

    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public static int size(CharSequence str) {
        return str == null ? 0 : str.length();
    }

    public static <T> int size(T[] arr) {
        return arr == null ? 0 : arr.length;
    }

    public static boolean eq(Object a, Object b) {
        // Two nulls are equal. Otherwise the result comes from a's own equals, so it depends on
        // a's class when a and b differ.
        return a == null ? b == null : a.equals(b);
    }

    public static <T> T first(List<T> list) {
        // Returns null both for an empty or null list and when the first element is itself null.
        return empty(list) ? null : list.get(0);
    }
}
