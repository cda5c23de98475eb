/*
 * Static helpers for working with lists, collections, maps, arrays, Android sparse arrays and
 * text, where most helpers treat a null input as empty. Null checks run through isEmptyCollection,
 * safeSize and nonNullList, so callers get 0, null or a fresh empty list rather than an exception.
 * Predicates and equality tests are passed as Pred and Eq objects, which also implement the
 * generic function interfaces, so one object can feed filter, findFirst, uniqueBy or map. Some
 * helpers return new lists, while others change and return the list they were given, among them
 * prepend, removeFirst, addMissing, concat and insertSorted.
 */
package tv.athena.live.streambase.services.utils;

import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

/**
 * 针对Collection相关的，一些常用的操作工具类
 */
public class FP {
    /**
     * Boolean predicate whose apply boxes the result of test, so it can be passed wherever a
     * UnaryFunc returning Boolean is expected, as map does.
     */
    public static abstract class Pred<A> implements UnaryFunc<Boolean, A> {
        public abstract boolean test(A a);

        @Override
        public Boolean apply(A a) {
            return test(a);
        }
    }

    /**
     * Two-argument equality test whose apply boxes test for BinaryFunc; removeFirst, uniqueBy,
     * difference and addMissing all take one.
     */
    public static abstract class Eq<A> implements BinaryFunc<Boolean, A, A> {
        public abstract boolean test(A a, A b);

        @Override
        public Boolean apply(A a, A b) {
            return test(a, b);
        }
    }

    public interface BinaryFunc<R, A, B> {
        R apply(A a, B b);
    }

    public interface UnaryFunc<R, A> {
        R apply(A a);
    }

    /**
     * Factory for Tuple so the type arguments are inferred from the call.
     */
    public static <A, B, C> Tuple<A, B, C> tuple(final A a, final B b, final C c) {
        return new Tuple(a, b, c);
    }

    /**
     * a tuple of three elements
     */
    public static class Tuple<A, B, C> {
        /**
         * The fields are public and mutable, and nothing in the class copies or checks them.
         */
        public A first;
        public B second;
        public C third;

        public Tuple(A a, B b, C c) {
            this.first = a;
            this.second = b;
            this.third = c;
        }
    }

    /**
     * Scans from index 0 and stops at the first element where p holds; if the loop reaches size
     * there was no match and -1 is returned. For [3, 8, 5] with p testing x > 4, the loop stops at
     * i = 1. A null list has size 0, so it yields -1 without calling p.
     */
    public static <E> int indexWhere(Pred<E> p, List<E> xs) {
        int size = safeSize(xs);
        int i = 0;
        while (i < size && !p.test(xs.get(i))) {
            ++i;
        }
        return i == size ? -1 : i;
    }

    /**
     * Copies the list and removes the copy's head, so input is left unchanged; an empty input is
     * returned as the same object and a null input comes back as null.
     */
    public static <E> LinkedList<E> tail(final LinkedList<E> input) {
        if (isEmptyCollection(input)) {
            return input;
        } else {
            LinkedList<E> ret = new LinkedList<E>(input);
            ret.remove();
            return ret;
        }
    }

    /**
     * Reads the head without removing it; a null or empty list gives null, which looks the same as
     * a null head element.
     */
    public static <E> E peek(final LinkedList<E> input) {
        if (isEmptyCollection(input)) {
            return null;
        } else {
            return input.element();
        }
    }

    /**
     * When xs has elements, the new head is added to xs itself, so the caller's list changes; a
     * null or empty xs gets a fresh list instead.
     */
    public static <E> LinkedList<E> prepend(final E first, final LinkedList<E> xs) {
        final LinkedList<E> output = isEmptyCollection(xs) ? new LinkedList<E>() : xs;
        output.addFirst(first);
        return output;
    }

    /**
     * Takes whatever the collection's iterator yields first, so for an unordered set the pick
     * follows that set's iteration order.
     */
    public static <E> E firstOf(final Collection<E> xs) {
        return isEmptyCollection(xs) ? null : xs.iterator().next();
    }

    /**
     * Two nulls count as equal and a null on only one side as unequal; otherwise obj1.equals
     * decides, so the argument order matters for equals implementations that are not symmetric.
     */
    public static boolean equalsNullable(final Object obj1, final Object obj2) {
        if (obj1 == null && obj2 == null) {
            return true;
        } else if (obj1 == null) {
            return false;
        } else {
            return obj1.equals(obj2);
        }
    }

    /**
     * returns the index of the last element of the collection, or -1 if it is empty
     */
    public static int lastIndex(final List<?> list) {
        return isEmptyCollection(list) ? -1 : list.size() - 1;
    }

    public static boolean isEmptyLongs(final long[] arr) {
        return arr == null || arr.length == 0;
    }

    public static boolean isEmptyInts(final int[] arr) {
        return arr == null || arr.length == 0;
    }

    public static <T> boolean isEmptyArray(final T[] arr) {
        return arr == null || arr.length == 0;
    }

    public static boolean isEmptyText(final CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyCollection(final Collection<?> xs) {
        return xs == null || xs.isEmpty();
    }

    public static boolean isEmptyMap(final Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(final CharSequence text) {
        return isEmptyText(text);
    }

    public static boolean isEmpty(final Collection<?> xs) {
        return isEmptyCollection(xs);
    }

    public static boolean empty(final Collection<?> xs) {
        return isEmptyCollection(xs);
    }

    public static boolean empty(final Map<?, ?> map) {
        return isEmptyMap(map);
    }

    public static boolean empty(final CharSequence text) {
        return isEmptyText(text);
    }

    public static <T> boolean empty(final T[] arr) {
        return isEmptyArray(arr);
    }

    public static boolean empty(final int[] arr) {
        return isEmptyInts(arr);
    }

    public static <E> E first(final Collection<E> xs) {
        return firstOf(xs);
    }

    /**
     * Always returns a new, resizable ArrayList; copying out of Arrays.asList means later adds or
     * removes neither hit a fixed-size view nor write through to arr.
     */
    public static <T> List<T> toList(final T[] arr) {
        return arr == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(arr));
    }

    /**
     * removes the first element equal to x from the input list, and returns the same list
     */
    public static <E> List<E> removeFirst(final Eq<E> eq, final List<E> xs, final E x) {
        // Linear scan using eq(element, x); only the first match is removed and later duplicates
        // stay. xs is changed in place, so it must be modifiable, and a null xs has size 0 and is
        // returned as null.
        int i = 0;
        int n = safeSize(xs);
        while ((i < n) && !eq.test(xs.get(i), x)) {
            i++;
        }

        if (i < n) {
            xs.remove(i);
        }

        return xs;
    }

    /**
     * Returns a new list of everything from index n on; a negative n counts as 0, while a null
     * list or an n at or beyond the size gives an empty list. For [a, b, c] and n = 1 the result
     * is [b, c].
     */
    public static <E> List<E> drop(final int n, final List<E> xs) {
        final List<E> output = new ArrayList<E>();
        if (xs != null && n <= safeSize(xs)) {
            output.addAll(xs.subList(Math.max(0, n), safeSize(xs)));
        }
        return output;
    }

    /**
     * Counts the leading run of elements that satisfy pred and hands that count to drop, so the
     * new list starts at the first element that fails. For [1, 2, 5, 1] with pred x < 3 the count
     * is 2 and the result is [5, 1].
     */
    public static <E> List<E> dropWhile(final Pred<E> pred, final List<E> xs) {
        int i = 0;
        final int n = safeSize(xs);

        while ((i < n) && pred.test(xs.get(i))) {
            i++;
        }

        return drop(i, xs);
    }

    /**
     * Works like drop for strings: a null s or an n beyond the length gives the empty string, and
     * a negative n is clamped to 0.
     */
    public static String substringFrom(final int n, final String s) {
        if (s == null || n > s.length()) {
            return "";
        } else {
            return s.substring(Math.max(0, n));
        }
    }

    /**
     * clamp bounds the end index to 0..length, so a negative n gives an empty string and a large n
     * keeps the whole string; for "hello" and n = 3 the end index is 3, giving "hel".
     */
    public static String truncate(final int n, final String s) {
        return s.substring(0, clamp(n, 0, lengthOf(s)));
    }

    public static <T> boolean containsItem(final T x, final Collection<T> xs) {
        return !isEmptyCollection(xs) && xs.contains(x);
    }

    /**
     * Membership goes through equals on the list view of the array, so a null x matches a null
     * entry.
     */
    public static <T> boolean containsArray(final T x, final T[] xs) {
        if (isEmptyArray(xs)) {
            return false;
        }

        return Arrays.asList(xs).contains(x);
    }

    /**
     * Walks the pairs in order and returns the value of the first pair whose key matches by
     * equalsNullable, so later pairs with the same key are never reached. A null result means
     * either that no key matched or that the stored value is null.
     */
    public static <K, V> V getByKey(final K key, final List<Pair<K, V>> xs) {
        if (isEmptyCollection(xs)) {
            return null;
        } else {
            for (final Pair<K, V> pair : xs) {
                if (equalsNullable(key, pair.first)) {
                    return pair.second;
                }
            }
            return null;
        }
    }

    /**
     * removes duplicates, keeping the first occurrence of each element
     */
    public static <E> List<E> uniqueBy(final Eq<E> eq, final List<E> xs) {
        // Each input element is checked with eq against the output built so far and added only
        // when no kept element matches, so first appearances keep their order and the cost grows
        // quadratically; [a, b, a, c] gives [a, b, c].
        final List<E> output = new ArrayList<E>();
        if (!isEmptyCollection(xs)) {
            for (final E x : xs) {
                if (findFirst(new Pred<E>() {
                    @Override
                    public boolean test(final E other) {
                        return eq.test(x, other);
                    }
                }, output) == null) {
                    output.add(x);
                }
            }
        }

        return output;
    }

    /**
     * uniqueBy with equalsNullable as the equality, so elements are compared with equals and nulls
     * count as equal to each other.
     */
    public static <E> List<E> distinct(final List<E> xs) {
        return uniqueBy(new Eq<E>() {
            @Override
            public boolean test(final E a, final E b) {
                return equalsNullable(a, b);
            }
        }, xs);
    }

    /**
     * finds the first object in the list xs that satisifies the predicate, or null
     */
    public static <E> E findFirst(final Pred<E> pred, final List<E> xs) {
        // A null return does not tell a miss from a match on a null element.
        if (isEmptyCollection(xs)) {
            return null;
        } else {
            for (final E x : xs) {
                if (pred.test(x)) {
                    return x;
                }
            }

            return null;
        }
    }

    /**
     * finds the member "equal"-ing the given object, or null if not an member
     */
    public static <E> E findEqual(final E e, final List<E> xs) {
        // The comparison calls equals on each list element, with e as the argument.
        return findFirst(new Pred<E>() {
            @Override
            public boolean test(E x) {
                return x.equals(e);
            }
        }, xs);
    }

    public static <E> E head(final List<E> xs) {
        return isEmptyCollection(xs) ? null : xs.get(0);
    }

    /**
     * returns the second element of the list if possible
     */
    public static <E> E second(final List<E> xs) {
        // Checks the size first, so a list of fewer than two elements gives null instead of an
        // index error.
        return sizeOfCollection(xs) < 2 ? null : xs.get(1);
    }

    public static <E> E last(final List<E> xs) {
        return isEmptyCollection(xs) ? null : xs.get(lastIndex(xs));
    }

    /**
     * Will return the collection's size, or 0 if null
     */
    public static int sizeOfCollection(final Collection<?> t) {
        return t == null ? 0 : t.size();
    }

    public static <T> int sizeOfArray(final T[] t) {
        return t == null ? 0 : t.length;
    }

    public static int size(final Collection<?> t) {
        return sizeOfCollection(t);
    }

    public static int size(final Map<?, ?> t) {
        return sizeOfMap(t);
    }

    public static int sizeOfMap(final Map<?, ?> t) {
        return t == null ? 0 : t.size();
    }

    /**
     * a drop in replacement for a missing null to prevent npe in java land
     */
    public static int safeSize(final Collection<?> t) {
        return sizeOfCollection(t);
    }


    /**
     * will emptify a null collection, preventing hanging null pointers
     */
    public static <E> List<E> nonNullList(final List<E> t) {
        return t == null ? new ArrayList<E>() : t;
    }

    /**
     * returns the map's size, or 0 if null
     */
    public static int mapSize(final Map<?, ?> t) {
        return sizeOfMap(t);
    }

    public static int sizeOfSparse(final SparseArray<?> arr) {
        return arr == null ? 0 : arr.size();
    }

    public static int sizeOfSparseInt(final SparseIntArray arr) {
        return arr == null ? 0 : arr.size();
    }

    public static boolean isEmptySparse(final SparseArray<?> arr) {
        return arr == null || arr.size() == 0;
    }

    public static int sparseSize(final SparseArray<?> arr) {
        return sizeOfSparse(arr);
    }

    public static int sparseIntSize(final SparseIntArray arr) {
        return sizeOfSparseInt(arr);
    }

    public static boolean isEmptySparseInt(final SparseIntArray arr) {
        return arr == null || arr.size() == 0;
    }

    public static class M {

        /**
         * Entries are copied in the map's own iteration order, so the order of the pairs depends
         * on the kind of map passed in.
         */
        public static <K, V> List<Pair<K, V>> toPairs(final Map<K, V> map) {
            final List<Pair<K, V>> pairs = new ArrayList<Pair<K, V>>();
            if (!isEmptyMap(map)) {
                for (final Map.Entry<K, V> pair : map.entrySet()) {
                    pairs.add(Pair.create(pair.getKey(), pair.getValue()));
                }
            }

            return pairs;
        }

        /**
         * Values come out in ascending key order, which is the order SparseArray keeps its keys
         * in; a null array gives an empty list.
         */
        public static <V> List<V> sparseValues(final SparseArray<V> arr) {
            final List<V> vs = new ArrayList<V>();
            for (int i = 0, n = sizeOfSparse(arr); i < n; ++i) {
                vs.add(arr.valueAt(i));
            }
            return vs;
        }

        /**
         * A later pair overwrites an earlier one with an equal key, and the map is ordered by the
         * keys' natural ordering.
         */
        public static <K extends Comparable<K>, V> Map<K, V> pairsToTreeMap(final List<Pair<K, V>> pairs) {
            final Map<K, V> map = new TreeMap<K, V>();
            if (!isEmptyCollection(pairs)) {
                for (final Pair<K, V> p : pairs) {
                    map.put(p.first, p.second);
                }
            }
            return map;
        }

        /**
         * Copies each key and value by position into a TreeMap, which keeps them in ascending key
         * order.
         */
        public static <V> Map<Integer, V> sparseToTreeMap(final SparseArray<V> arr) {
            final Map<Integer, V> map = new TreeMap<Integer, V>();
            if (!isEmptySparse(arr)) {
                for (int i = 0; i < arr.size(); i++) {
                    map.put(arr.keyAt(i), arr.valueAt(i));
                }
            }
            return map;
        }
    }

    /**
     * Collections.singletonList is immutable, so callers cannot add to or remove from the result.
     */
    public static <T> List<T> singletonOf(final T x) {
        return Collections.singletonList(x);
    }

    /**
     * Returns a new list of the first min(n, size) elements; an n of zero or below, or a null or
     * empty list, gives an empty list. Copying the subList detaches the result from xs.
     */
    public static <E> List<E> take(final int n, final List<E> xs) {
        final List<E> output = new ArrayList<E>();
        if (!isEmptyCollection(xs) && n > 0) {
            output.addAll(xs.subList(0, Math.min(n, safeSize(xs))));
        }
        return output;
    }

    /**
     * true if xs starts with the elements of prefix; an empty prefix always matches
     */
    public static <E> boolean isPrefix(final List<E> prefix, final List<E> xs) {
        // Compares prefix with a copy of the same number of leading elements of xs using
        // List.equals; if xs is shorter, take returns fewer elements, the sizes differ and the
        // answer is false. For prefix [1, 2] and xs [1, 2, 3], both sides are [1, 2].
        if (isEmptyCollection(prefix)) {
            return true;
        }
        if (isEmptyCollection(xs)) {
            return false;
        }
        return equalsNullable(prefix, take(safeSize(prefix), xs));
    }

    /**
     * Counts the same leading run as dropWhile, but passes the count to take, so the two results
     * are complementary halves and partition can pair them.
     */
    public static <E> List<E> takeWhile(final Pred<E> pred, final List<E> xs) {
        int i = 0;
        final int n = safeSize(xs);

        while ((i < n) && pred.test(xs.get(i))) {
            i++;
        }

        return take(i, xs);
    }

    /**
     * Sorts and returns a new copy of xs; a null input gives a new empty list.
     */
    public static <E> List<E> sortedCopy(final Comparator<E> ordering, final List<E> xs) {
        // Sorting runs on a copy, so xs itself is never reordered; if the comparator throws, the
        // error is logged and the copy is returned in whatever order the sort left it.
        final List<E> output = copyList(xs);
        try {
            Collections.sort(output, ordering);
        } catch (Exception e) {
            Log.e("FP", "sortedCopy failed", e);
        }
        return output;
    }

    /**
     * binarySearch needs xs already sorted by ordering, and a negative result encodes the
     * insertion point as -(point) - 1. For [1, 3, 5] and e = 4 the search returns -3, which gives
     * index 2 and [1, 3, 4, 5]. If an equal element exists, e goes in at that element's position,
     * just before it, and xs is changed in place.
     */
    public static <E> List<E> insertSorted(final Comparator<E> ordering, final E e, final List<E> xs) {
        int index = Collections.binarySearch(xs, e, ordering);
        if (index < 0)
            index = -index - 1;
        xs.add(index, e);

        return xs;
    }

    /**
     * nonNullList returns xs itself when it is not null, so ys is appended onto the caller's list;
     * only a null xs gets a new list.
     */
    public static <T> List<T> concat(final List<T> xs, final List<T> ys) {
        final List<T> output = nonNullList(xs);
        output.addAll(nonNullList(ys));
        return output;
    }

    /**
     * Arrays.copyOf supplies a new array with first's runtime component type and the combined
     * length; the loops then write first's elements and then second's after them.
     */
    public static <T> T[] concatArrays(final T[] first, final T[] second) {
        @SuppressWarnings("unchecked")
        final T[] result = Arrays.copyOf(first, arrayLength(first) + arrayLength(second));
        int i = 0;
        for (final T interestedAction : first) {
            result[i++] = interestedAction;
        }

        for (final T interestedAction : second) {
            result[i++] = interestedAction;
        }

        return result;
    }

    /**
     * Allocates the combined length up front and copies first and then second into it.
     */
    public static int[] concatInts(final int[] first, final int[] second) {
        final int[] result = new int[sizeOf(first) + sizeOf(second)];
        int i = 0;
        for (final int interestedAction : first) {
            result[i++] = interestedAction;
        }

        for (final int interestedAction : second) {
            result[i++] = interestedAction;
        }

        return result;
    }


    /**
     * Appends onto xs itself each element of ys that has no equalsNullable match in xs, and
     * duplicates already in xs stay. A null or empty xs makes it return ys instead, or a fresh
     * list if ys is null.
     */
    public static <T> List<T> union(final List<T> xs, final List<T> ys) {
        return addMissing(new Eq<T>() {
            @Override
            public boolean test(final T a, final T b) {
                return equalsNullable(a, b);
            }
        }, xs, ys);
    }

    /**
     * Starts from a copy of xs and removes one matching element for each element of ys, so
     * repeated values are counted: [a, a, b] minus [a] gives [a, b]. xs itself is not changed.
     */
    public static <T> List<T> difference(final Eq<T> eq, final List<T> xs, final List<T> ys) {
        List<T> output = copyList(xs);
        for (final T y : ys) {
            output = removeFirst(eq, output, y);
        }

        return output;
    }

    public static <E> List<E> copyList(final Collection<? extends E> xs) {
        return isEmptyCollection(xs) ? new ArrayList<E>() : new ArrayList<E>(xs);
    }

    /**
     * Delegates to difference with equalsNullable, so each element of ys removes one equal element
     * from a copy of xs.
     */
    public static <T> List<T> mergeUnique(final List<T> xs, final List<T> ys) {
        return difference(new Eq<T>() {
            @Override
            public boolean test(final T a, final T b) {
                return equalsNullable(a, b);
            }
        }, xs, ys);
    }

    /**
     * Removes only the first element equal to toRemove, changing items in place.
     */
    public static <E> List<E> without(final List<E> items, final E toRemove) {
        return removeFirst(new Eq<E>() {
            @Override
            public boolean test(final E a, final E b) {
                return equalsNullable(a, b);
            }
        }, items, toRemove);
    }

    /**
     * For each y, a linear search of xs with eq(x, y) decides whether y is appended. Because xs
     * grows during the loop, a later duplicate inside ys matches the copy just added and is
     * skipped. When xs is null or empty, ys is returned without copying, or a new list if ys is
     * null.
     */
    public static <T> List<T> addMissing(final Eq<T> eq, final List<T> xs, final List<T> ys) {
        final List<T> otherAry = nonNullList(ys);
        if (isEmptyCollection(xs)) {
            return otherAry;
        }

        for (final T y : otherAry) {
            boolean found = false;
            for (final T x : xs) {
                if (eq.test(x, y)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                xs.add(y);
            }
        }

        return xs;

    }

    /**
     * copies the array into a new list
     */
    public static <U> List<U> asList(U... elem) {
        // Unlike Arrays.asList, the result is a new ArrayList that can grow and does not write
        // through to the array; a null varargs array gives an empty list.
        final List<U> output = new ArrayList<U>();
        if (!isEmptyArray(elem)) {
            for (final U x : elem) {
                output.add(x);
            }
        }
        return output;
    }

    /**
     * a simple list of generic integer values
     */
    public static List<Integer> boxed(final int[] xs) {
        final List<Integer> output = new ArrayList<Integer>();
        if (!isEmptyInts(xs)) {
            for (final int x : xs) {
                output.add(x);
            }
        }

        return output;
    }


    public static List<Long> boxedLongs(final long[] xs) {
        final List<Long> output = new ArrayList<Long>();
        if (!isEmptyLongs(xs)) {
            for (final Long x : xs) {
                output.add(x);
            }
        }
        return output;
    }

    /**
     * Applies f in list order and collects the results into a new list; a null xs gives an empty
     * list without calling f.
     */
    public static <A, B> List<B> map(final UnaryFunc<B, A> f, final List<A> xs) {
        final List<B> output = new ArrayList<B>();
        for (final A t : nonNullList(xs)) {
            output.add(f.apply(t));
        }
        return output;
    }

    /**
     * Raises x to at least min and then caps it at max, so when min > max the result is max; for x
     * = 7, min 0 and max 5 it returns 5.
     */
    public static int clamp(int x, int min, int max) {
        return Math.min(Math.max(min, x), max);
    }

    /**
     * Left fold that combines the running value with each element in iteration order; with f as
     * addition, s = 0 and [1, 2, 3], accum goes 1, 3, 6.
     */
    public static <S, E> S fold(final BinaryFunc<S, S, E> f, final S s, final Collection<E> xs) {
        if (isEmptyCollection(xs)) {
            return s;
        }

        S accum = s;
        for (final E x : xs) {
            accum = f.apply(accum, x);
        }

        return accum;
    }

    /**
     * Keeps the first n entries in m's iteration order but collects them into a HashMap, so the
     * result does not keep that order. The loop still walks the whole map after n entries.
     */
    public static <K, V> Map<K, V> takeEntries(final int n, final Map<K, V> m) {
        int i = 0;
        final Map<K, V> output = new HashMap<K, V>();
        for (final Map.Entry<K, V> e : m.entrySet()) {
            if (i++ < n) {
                output.put(e.getKey(), e.getValue());
            }
        }

        return output;
    }

    /**
     * Pairs elements position by position and stops at the end of the shorter list; [a, b, c] with
     * [1, 2] gives (a, 1) and (b, 2).
     */
    public static <A, B> List<Pair<A, B>> zipPairs(final List<A> xs, final List<B> ys) {
        final List<Pair<A, B>> output = new ArrayList<Pair<A, B>>();
        if (!isEmptyCollection(xs) && !isEmptyCollection(ys)) {
            final Iterator<A> as = xs.iterator();
            final Iterator<B> bs = ys.iterator();
            while (as.hasNext() && bs.hasNext()) {
                final A a = as.next();
                final B b = bs.next();
                output.add(Pair.create(a, b));
            }
        }

        return output;
    }

    public static String nullToEmpty(final String s) {
        return s == null ? "" : s;
    }

    public static int toInt(final boolean b) {
        return b ? 1 : 0;
    }

    /**
     * The array is sized from safeSize, so a null list gives an empty array.
     */
    public static int[] toIntArray(final List<Integer> ints) {
        final int[] escaped = new int[safeSize(ints)];
        for (int i = 0, n = escaped.length; i < n; i++) {
            escaped[i] = ints.get(i);
        }
        return escaped;
    }

    public static int[] nullToEmptyInts(final int[] xs) {
        return xs == null ? new int[0] : xs;
    }

    public static <T> void swap(final List<T> xs, final int i, final int j) {
        final T temp = xs.get(i);
        xs.set(i, xs.get(j));
        xs.set(j, temp);
    }

    /**
     * Shifts each element between source and target one step toward source, then writes the moved
     * element at target, so the others keep their order. Moving index 0 to 2 in [a, b, c, d] gives
     * [b, c, a, d]. Both indices must be in range, and equal indices leave the list unchanged.
     */
    public static <T> void moveElement(final List<T> xs, final int source, final int target) {
        final T element = xs.get(source);
        final int increment = source < target ? 1 : -1;

        for (int i = source; i != target; i += increment) {
            xs.set(i, xs.get(i + increment));
        }

        xs.set(target, element);
    }

    public static <T> void swapArray(final T[] xs, final int i, final int j) {
        final T temp = xs[i];
        xs[i] = xs[j];
        xs[j] = temp;
    }


    /**
     * appends the element to the given list, creating a new list if it is null
     */
    public static <E> List<E> appendTo(final List<E> list, final E element) {
        // When list is not null the element is added to the caller's list itself.
        final List<E> total = list == null ? new ArrayList<E>() : list;
        total.add(element);
        return total;
    }

    /**
     * Copies objs into xs by index with an unchecked cast, so xs must be at least as long as objs.
     */
    public static <T> void fillArray(final T[] xs, final Object[] objs) {
        for (int i = 0; i < objs.length; i++) {
            xs[i] = (T) objs[i];
        }
    }

    /**
     * Pairs come out by position, which for SparseIntArray is ascending key order.
     */
    public static List<Pair<Integer, Integer>> sparseIntToPairs(final SparseIntArray arr) {
        final List<Pair<Integer, Integer>> pairs = new ArrayList<Pair<Integer, Integer>>();
        if (!isEmptySparseInt(arr)) {
            for (int i = 0; i < arr.size(); i++) {
                pairs.add(Pair.create(arr.keyAt(i), arr.valueAt(i)));
            }
        }

        return pairs;
    }

    public static <E> List<Pair<Integer, E>> sparseToPairs(final SparseArray<E> arr) {
        final List<Pair<Integer, E>> pairs = new ArrayList<Pair<Integer, E>>();
        if (!isEmptySparse(arr)) {
            for (int i = 0; i < arr.size(); i++) {
                pairs.add(Pair.create(arr.keyAt(i), arr.valueAt(i)));
            }
        }

        return pairs;
    }

    /**
     * Looks up by key, not by position; a missing key, or a null or empty array, gives null.
     */
    public static <E> E getSparse(final int idx, final SparseArray<E> arr) {
        return isEmptySparse(arr) ? null : arr.get(idx);
    }

    /**
     * length of the sequence, or 0 if null
     */
    public static int lengthOf(final CharSequence str) {
        return safeLength(str);
    }

    public static int safeLength(final CharSequence str) {
        return str == null ? 0 : str.length();
    }

    public static <T> int arrayLength(final T[] arr) {
        return sizeOfArray(arr);
    }

    public static int sizeOf(final int[] arr) {
        return lengthOfInts(arr);
    }

    public static int lengthOfInts(final int[] arr) {
        return arr == null ? 0 : arr.length;
    }

    public static int sizeOfLongs(final long[] arr) {
        return lengthOfLongs(arr);
    }

    public static int lengthOfLongs(final long[] arr) {
        return arr == null ? 0 : arr.length;
    }

    /**
     * Picks the unit by powers of 1024: below 1024 plain bytes, below 1024^2 whole kilobytes, and
     * above that megabytes or gigabytes with two decimals, built from the whole part plus the
     * remainder as a fraction. For 1572864 bytes, mb is 1 and the remainder 524288 adds 0.5,
     * giving "1.50 M". String.format uses the default locale, so the decimal separator can vary.
     */
    public static String formatSize(final int numBytes) {
        final String t;
        if (numBytes < 1024) {
            t = numBytes + " B";
        } else if (numBytes < Math.pow(1024, 2)) {
            final int kb = numBytes / 1024;
            t = kb + " K";
        } else if (numBytes < Math.pow(1024, 3)) {
            final int mb = (int) (numBytes / Math.pow(1024, 2));
            t = String.format("%.2f M", (mb + (numBytes - mb * 1024 * 1024) / (1024.0F * 1024.0F)));
        } else {
            final int gb = (int) (numBytes / Math.pow(1024, 3));
            t = String.format("%.2f G", (gb + (numBytes - gb * 1024 * 1024 * 1024) / (1024.0F * 1024.0F * 1024.0F)));
        }

        return t;
    }

    @SuppressWarnings("unchecked")
    public static <E> E[] nullToEmptyArray(final E[] xs) {
        return xs == null ? (E[]) new Object[0] : xs;
    }

    /**
     * Adds the same reference n times, and a zero or negative n gives an empty list.
     */
    public static <E> List<E> repeat(final int n, final E obj) {
        final List<E> output = new ArrayList<E>();
        int i = n;
        while (i-- > 0) {
            output.add(obj);
        }

        return output;
    }

    /**
     * Calls f up to n times; the first exception is logged and ends the loop, so the list holds
     * only the results gathered before the failure.
     */
    public static <E> List<E> replicateCall(final int n, final Callable<E> f) {
        final List<E> output = new ArrayList<E>();
        int i = n;
        while (i-- > 0) {
            try {
                output.add(f.call());
            } catch (Exception e) {
                Log.e("FP", "Empty Catch on replicate", e);
                break;
            }
        }

        return output;
    }

    /**
     * A null or empty prefix matches any text, including a null one.
     */
    public static boolean startsWithText(final String text, final String prefix) {
        if (isEmptyText(prefix)) {
            return true;
        } else if (isEmptyText(text)) {
            return false;
        } else {
            return text.startsWith(prefix);
        }
    }

    /**
     * With no arguments the result stays at Integer.MIN_VALUE.
     */
    public static int maxOf(final int... xs) {
        int max = Integer.MIN_VALUE;
        for (final int x : xs) {
            max = Math.max(max, x);
        }

        return max;
    }

    /**
     * Splits at the first element that fails pred rather than testing every element, so [1, 5, 2]
     * with x < 3 gives ([1], [5, 2]); both halves are new lists.
     */
    public static <E> Pair<List<E>, List<E>> partition(final Pred<E> pred, final List<E> xs) {
        return Pair.create(takeWhile(pred, xs), dropWhile(pred, xs));
    }

    public static <E> Pred<E> negate(final Pred<E> pred) {
        return new Pred<E>() {
            @Override
            public boolean test(final E other) {
                return !pred.test(other);
            }
        };
    }

    public static <E> List<E> filter(final Pred<E> pred, final List<E> xs) {
        final List<E> output = new ArrayList<E>();
        for (final E x : xs) {
            if (pred.test(x)) {
                output.add(x);
            }
        }

        return output;
    }

    /**
     * copies xs into output, copying nested lists recursively
     */
    public static void flattenInto(final List xs, final List output) {
        // Nested lists are not merged into one level: each one becomes a new ArrayList appended to
        // output and filled recursively, which copies the nesting structure. Elements that are not
        // lists are shared, not copied.
        if (xs != null && output != null) {
            for (int i = 0; i < xs.size(); i++) {
                final Object x = xs.get(i);
                if (x instanceof List) {
                    output.add(new ArrayList());
                    flattenInto((List) x, (List) output.get(output.size() - 1));
                } else {
                    output.add(x);
                }
            }
        }
    }

    /**
     * Shifts elements the same way as moveElement, but on an array.
     */
    public static <T> void moveArrayElement(final T[] xs, final int source, final int target) {
        final T element = xs[source];
        final int increment = source < target ? 1 : -1;

        for (int i = source; i != target; i += increment) {
            xs[i] = xs[i + increment];
        }

        xs[target] = element;
    }

    /**
     * intValue keeps only the low 32 bits, so values outside the int range wrap; a null list gives
     * null rather than an empty list.
     */
    public static List<Integer> longsToInts(final List<Long> xs) {
        if (xs == null) {
            return null;
        }

        final List<Integer> output = new ArrayList<Integer>();
        for (final Long x : xs) {
            output.add(x.intValue());
        }

        return output;
    }

    public static List<Long> intsToLongs(final List<Integer> xs) {
        if (xs == null) {
            return null;
        }

        final List<Long> output = new ArrayList<Long>();
        for (final Integer x : xs) {
            output.add(x.longValue());
        }

        return output;
    }

    public static int unboxOrZero(final Integer x) {
        return x == null ? 0 : x;
    }

    public static int sumInts(final List<Integer> xs) {
        int total = 0;
        for (final int x : xs) {
            total += x;
        }

        return total;
    }

    public static int sumBoxed(final Integer[] xs) {
        int total = 0;
        for (final int x : xs) {
            total += x;
        }

        return total;
    }

    public static long sumBoxedLongs(final Long[] xs) {
        long total = 0;
        for (final long x : xs) {
            total += x;
        }

        return total;
    }

}
