/*
 * Static helpers that treat null like an empty value. A null string, collection, map or array
 * counts as empty, and its size counts as 0.
 */
package tv.athena.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness, size and equality checks.
 */
public class FP {

    public static boolean empty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean empty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean empty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    /**
     * Checks only the reference and the length, so an array holding two nulls has length 2 and is
     * not empty.
     */
    public static <T> boolean empty(T[] a) {
        return a == null || a.length == 0;
    }

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static int size(Map<?, ?> m) {
        return m == null ? 0 : m.size();
    }

    public static int size(CharSequence s) {
        return s == null ? 0 : s.length();
    }

    /**
     * Compares identity first, so two nulls are equal. A null a with a non-null b is unequal.
     * Otherwise the result is a.equals(b).
     */
    public static boolean eq(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
