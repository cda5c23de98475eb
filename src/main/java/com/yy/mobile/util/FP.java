/*
 * Static helpers for null-tolerant work on lists, arrays, maps, Android sparse arrays and strings.
 * They are built on three small contracts: Pred for one-argument tests, Eq for pairwise equality,
 * and the UnaryFunc and BinaryFunc interfaces those two implement. Most helpers treat a null
 * container as empty and return a new ArrayList. Some change the list they are given instead:
 * concat of two lists, union and unionInto, removeFirstMatch, removeElement, append, prepend,
 * insertSorted, swap and shiftElement. Equality checks go through equalsNullSafe, so two nulls
 * compare equal, and every member is static, so calls share no state.
 */
package com.yy.mobile.util;

import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.yy.mobile.util.log.MLog;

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

public class FP {
    public static <A, B, C> Tuple<A, B, C> tuple3(A first, B second, C third) {
        return new Tuple<A, B, C>(first, second, third);
    }

    /**
     * Scans in list order and returns the value of the first pair whose key matches. A null or
     * empty list, or no match, gives null, so a missing key can't be told apart from a stored null
     * value.
     */
    public static <K, V> V findValue(K key, List<Pair<K, V>> list) {
        if (!isNullOrEmpty(list)) {
            for (Pair<K, V> kvPair : list) {
                // Keys are compared with equals, and a null key matches a null stored key.
                if (equalsNullSafe(key, kvPair.first)) {
                    return kvPair.second;
                }
            }
        }
        return null;
    }

    /**
     * Starts from Integer.MIN_VALUE, so a call with no arguments returns Integer.MIN_VALUE;
     * maxOf(3, -7, 9) moves the running max from MIN_VALUE to 3, stays at 3, then ends at 9.
     */
    public static int maxOf(int... values) {
        int max = Integer.MIN_VALUE;
        for (int v : values) {
            max = Math.max(max, v);
        }
        return max;
    }

    /**
     * Adapts a primitive boolean test to UnaryFunc, so one predicate object serves both the
     * filtering helpers here and map, which yields boxed Booleans.
     */
    public static abstract class Pred<A> implements UnaryFunc<Boolean, A> {
        public abstract boolean test(A val);

        @Override
        public Boolean apply(A a) {
            return test(a);
        }
    }

    /**
     * Pairwise equality test that distinctBy, unionInto, removeFirstMatch and mergeDistinct use in
     * place of equals.
     */
    public static abstract class Eq<A> implements BinaryFunc<Boolean, A, A> {
        public abstract boolean test(A a, A b);

        @Override
        public Boolean apply(A a, A b) {
            return test(a, b);
        }
    }

    public interface UnaryFunc<R, A> {
        R apply(A a);
    }

    public interface BinaryFunc<R, A, B> {
        R apply(A a, B b);
    }

    /**
     * Mutable triple with public fields and no equals or hashCode override, so two tuples compare
     * by identity.
     */
    public static class Tuple<A, B, C> {
        public A first;
        public B second;
        public C third;

        public Tuple(A first, B second, C third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }

    // Conversions between maps, sparse arrays and pair lists.
    public static class M {
        /**
         * Pairs come out in the map's entry-set iteration order; a null map gives an empty list.
         */
        public static <K, V> List<Pair<K, V>> entryPairs(Map<K, V> map) {
            List<Pair<K, V>> result = new ArrayList<Pair<K, V>>();
            if (!FP.isNullOrEmpty(map)) {
                for (Map.Entry<K, V> entry : map.entrySet()) {
                    result.add(Pair.create(entry.getKey(), entry.getValue()));
                }
            }
            return result;
        }

        public static <V> List<V> values(SparseArray<V> arr) {
            List<V> result = new ArrayList<V>();
            // sparseSize turns a null array into zero iterations; values come out in the ascending
            // key order that SparseArray keeps.
            final int size = FP.sparseSize(arr);
            for (int i = 0; i < size; i++) {
                result.add(arr.valueAt(i));
            }
            return result;
        }

        public static <K extends Comparable<K>, V> Map<K, V> fromPairs(List<Pair<K, V>> list) {
            // A TreeMap sorts by key, and a later pair with the same key overwrites an earlier
            // one: [(2,b), (1,a), (2,c)] gives {1=a, 2=c}.
            Map<K, V> result = new TreeMap<K, V>();
            if (!FP.isNullOrEmpty(list)) {
                for (Pair<K, V> pair : list) {
                    result.put(pair.first, pair.second);
                }
            }
            return result;
        }

        public static <V> Map<Integer, V> fromSparseArray(SparseArray<V> arr) {
            Map<Integer, V> result = new TreeMap<Integer, V>();
            if (!FP.isNullOrEmpty(arr)) {
                for (int i = 0; i < arr.size(); i++) {
                    result.put(arr.keyAt(i), arr.valueAt(i));
                }
            }
            return result;
        }
    }

    /**
     * With an "is even" test on [3, 5, 8] the loop stops at i = 2 and returns 2. On [3, 5] it runs
     * to i == size and yields -1, as does an empty or null list.
     */
    public static <E> int indexOfMatch(Pred<E> pred, List<E> list) {
        final int size = collectionSize(list);
        int i = 0;
        while (i < size && !pred.test(list.get(i))) {
            i++;
        }
        return i == size ? -1 : i;
    }

    public static int lengthOf(int[] lst) {
        return null == lst ? 0 : lst.length;
    }

    /**
     * Keeps the longest prefix that passes, and the first failing element ends it even if later
     * ones pass: "is even" on [2, 4, 5, 6] gives [2, 4].
     */
    public static <E> List<E> takeWhile(Pred<E> pred, List<E> list) {
        final int size = collectionSize(list);
        int i = 0;
        while (i < size && pred.test(list.get(i))) {
            i++;
        }
        return take(i, list);
    }

    /**
     * The list must be non-null and hold no null element, since each value is unboxed; the int sum
     * wraps on overflow.
     */
    public static int sumIntegers(List<Integer> lst) {
        int value = 0;
        for (int v : lst) {
            value += v;
        }
        return value;
    }

    public static int[] toIntArray(List<Integer> lst) {
        final int size = collectionSize(lst);
        final int[] result = new int[size];
        for (int i = 0; i < size; i++) {
            result[i] = lst.get(i);
        }
        return result;
    }

    /**
     * Left fold: fun gets the running accumulator and the next element in iteration order, so
     * summing [1, 2, 3] from 0 steps 1, 3, 6. A null or empty collection returns init unchanged.
     */
    public static <S, E> S fold(BinaryFunc<S, S, E> fun, S init, Collection<E> lst) {
        S accum = init;
        if (!isNullOrEmpty(lst)) {
            for (E e : lst) {
                accum = fun.apply(accum, e);
            }
        }
        return accum;
    }

    /**
     * Narrowing keeps only the low 32 bits of each value, and a null element throws when unboxed.
     */
    public static List<Integer> longsToInts(List<Long> lst) {
        if (lst == null) {
            return null;
        }
        List<Integer> result = new ArrayList<Integer>();
        for (Long l : lst) {
            result.add(l.intValue());
        }
        return result;
    }

    public static List<Long> intsToLongs(List<Integer> lst) {
        if (lst == null) {
            return null;
        }
        List<Long> result = new ArrayList<Long>();
        for (Integer i : lst) {
            result.add(i.longValue());
        }
        return result;
    }

    public static <E> Pred<E> negate(final Pred<E> pred) {
        return new Pred<E>() {
            @Override
            public boolean test(E val) {
                return !pred.test(val);
            }
        };
    }

    /**
     * Splits at the first failing element instead of filtering: "is even" on [2, 4, 5, 6] yields
     * ([2, 4], [5, 6]), so 6 lands in the second list. Both halves are new lists.
     */
    public static <E> Pair<List<E>, List<E>> partition(Pred<E> pred, List<E> list) {
        return Pair.create(takeWhile(pred, list), dropWhile(pred, list));
    }

    /**
     * x is first raised to min and then capped at max, so max wins when min exceeds max; clamp(15,
     * 0, 10) is 10 and clamp(-3, 0, 10) is 0.
     */
    public static int clamp(int x, int min, int max) {
        return Math.min(Math.max(min, x), max);
    }

    /**
     * Adds the same reference n times, so a mutable val is shared by every slot; n of zero or less
     * gives an empty list.
     */
    public static <N> List<N> replicate(int n, final N val) {
        List<N> result = new ArrayList<N>();
        while (n-- > 0) {
            result.add(val);
        }
        return result;
    }

    public static <E> E findFirst(Pred<E> pred, List<E> list) {
        if (isNullOrEmpty(list)) {
            return null;
        }
        for (E atom : list) {
            if (pred.test(atom)) {
                return atom;
            }
        }
        return null;
    }

    public static <E> List<E> distinct(List<E> lst) {
        return distinctBy(new Eq<E>() {
            @Override
            public boolean test(E a, E b) {
                return equal(a, b);
            }
        }, lst);
    }

    /**
     * Keeps the first of each group of eq-matching elements in input order by searching the
     * growing result for every element, so the cost grows with the square of the list size.
     */
    public static <E> List<E> distinctBy(final Eq<E> eq, final List<E> lst) {
        List<E> result = new ArrayList<E>();
        if (!isNullOrEmpty(lst)) {
            for (final E e : lst) {
                E foundInResults = findFirst(new Pred<E>() {
                    @Override
                    public boolean test(E val) {
                        return eq.test(e, val);
                    }
                }, result);

                if (foundInResults == null) {
                    result.add(e);
                }
            }
        }
        return result;
    }

    /**
     * Results are appended in call order; the first exception is logged and ends the loop, and the
     * results gathered so far are returned.
     */
    public static <N> List<N> replicateCall(int n, Callable<N> callable) {
        List<N> result = new ArrayList<N>();
        while (n-- > 0) {
            try {
                result.add(callable.call());
            } catch (Exception exc) {
                Log.e("FP", "Empty Catch on replicate", exc);
                return result;
            }
        }
        return result;
    }

    public static <E> List<E> copyList(Collection<? extends E> lst) {
        if (isNullOrEmpty(lst)) {
            return new ArrayList<E>();
        }
        return new ArrayList<E>(lst);
    }

    /**
     * equals is called on each list element, so the list must hold no null before the match.
     */
    public static <E> E findEqual(final E val, List<E> lst) {
        return findFirst(new Pred<E>() {
            @Override
            public boolean test(E v) {
                return v.equals(val);
            }
        }, lst);
    }

    /**
     * Sizes under a megabyte use integer division, so 1536 gives "1 K". From a megabyte up, whole
     * units are added to the remainder as a fraction: 3670016 gives 3 + 524288 / 1048576, shown as
     * "3.50 M".
     */
    public static String formatSize(int size) {
        if (size < 1024) {
            return size + " B";
        } else if (size < 1024 * 1024) {
            return (size / 1024) + " K";
        } else if (size < 1024 * 1024 * 1024) {
            int megabytes = size / (1024 * 1024);
            return String.format("%.2f M", megabytes + (size - megabytes * 1024 * 1024) / (1024f * 1024f));
        } else {
            int gigabytes = size / (1024 * 1024 * 1024);
            return String.format("%.2f G",
                    gigabytes + (size - gigabytes * 1024 * 1024 * 1024) / (1024f * 1024f * 1024f));
        }
    }

    public static int sizeOf(Collection<?> lst) {
        return lst == null ? 0 : lst.size();
    }

    public static <T> List<T> toList(T[] arr) {
        List<T> result = new ArrayList<T>();
        if (!isNullOrEmpty(arr)) {
            for (T t : arr) {
                result.add(t);
            }
        }
        return result;
    }

    public static <E> E second(List<E> lst) {
        return sizeOf(lst) < 2 ? null : lst.get(1);
    }

    public static <T> int arrayLength(T[] arr) {
        return null == arr ? 0 : arr.length;
    }

    public static List<Integer> toIntegerList(int[] arr) {
        List<Integer> result = new ArrayList<Integer>();
        if (!isNullOrEmpty(arr)) {
            for (int i : arr) {
                result.add(i);
            }
        }
        return result;
    }

    /**
     * idx is a sparse-array key, not a position, and SparseArray.get yields null for an absent
     * key.
     */
    public static <E> E getOrNull(int idx, SparseArray<E> arr) {
        return isNullOrEmpty(arr) ? null : arr.get(idx);
    }

    public static int textLength(CharSequence text) {
        return safeLength(text);
    }

    public static <T> int arrayLengthSafe(T[] arr) {
        return arrayLength(arr);
    }

    /**
     * in must be non-null, unlike most helpers here, since it is iterated directly; the result
     * keeps input order.
     */
    public static <E> List<E> filter(Pred<E> pred, List<E> in) {
        List<E> result = new ArrayList<E>();
        for (E elem : in) {
            if (pred.test(elem)) {
                result.add(elem);
            }
        }
        return result;
    }

    public static List<Long> toLongList(long[] arr) {
        List<Long> result = new ArrayList<Long>();
        if (!isNullOrEmpty(arr)) {
            for (long l : arr) {
                result.add(l);
            }
        }
        return result;
    }

    public static int safeLength(CharSequence str) {
        return null == str ? 0 : str.length();
    }

    public static int intArrayLength(int[] arr) {
        return lengthOf(arr);
    }

    public static int longArrayLength(long[] arr) {
        return null == arr ? 0 : arr.length;
    }

    public static int longArrayLengthSafe(long[] arr) {
        return longArrayLength(arr);
    }

    public static int mapSize(Map<?, ?> map) {
        return null == map ? 0 : map.size();
    }

    public static <E> List<E> nonNullList(List<E> lst) {
        return null == lst ? new ArrayList<E>() : lst;
    }

    public static int mapSizeSafe(Map<?, ?> map) {
        return mapSize(map);
    }

    public static int sparseSize(SparseArray<?> map) {
        return null == map ? 0 : map.size();
    }

    /**
     * Complement of takeWhile: skips the longest passing prefix and returns the rest as a new
     * list.
     */
    public static <E> List<E> dropWhile(Pred<E> pred, List<E> lst) {
        final int size = collectionSize(lst);
        int i = 0;
        while (i < size && pred.test(lst.get(i))) {
            i++;
        }
        return skip(i, lst);
    }

    /**
     * Appends to listA, in place, each element of listB that listA does not already hold,
     * comparing with equalsNullSafe; duplicates already inside listA stay. A null or empty listA
     * is left alone, and listB, or a new list, is returned instead.
     */
    public static <T> List<T> union(List<T> listA, List<T> listB) {
        return unionInto(new Eq<T>() {
            @Override
            public boolean test(T a, T b) {
                return equalsNullSafe(a, b);
            }
        }, listA, listB);
    }

    /**
     * Pairs elements by position and stops at the shorter list, so [a, b, c] with [1, 2] gives
     * [(a,1), (b,2)]; a null or empty side gives an empty list.
     */
    public static <A, B> List<Pair<A, B>> zip(List<A> aList, List<B> bList) {
        List<Pair<A, B>> result = new ArrayList<Pair<A, B>>();
        if (!isNullOrEmpty(aList) && !isNullOrEmpty(bList)) {
            Iterator<A> aIter = aList.iterator();
            Iterator<B> bIter = bList.iterator();
            while (aIter.hasNext() && bIter.hasNext()) {
                result.add(Pair.create(aIter.next(), bIter.next()));
            }
        }
        return result;
    }

    public static int sparseSizeSafe(SparseArray<?> map) {
        return sparseSize(map);
    }

    public static int sparseIntSize(SparseIntArray map) {
        return null == map ? 0 : map.size();
    }

    public static int sparseIntSizeSafe(SparseIntArray map) {
        return sparseIntSize(map);
    }

    /**
     * An n larger than the size gives an empty list, and a negative n counts as 0; skip(2, [a, b,
     * c]) copies subList(2, 3), which is [c].
     */
    public static <E> List<E> skip(int n, List<E> list) {
        List<E> result = new ArrayList<E>();
        if (list != null && n <= collectionSize(list)) {
            result.addAll(list.subList(Math.max(0, n), collectionSize(list)));
        }
        return result;
    }

    public static <E> List<Pair<Integer, E>> toPairList(SparseArray<E> arr) {
        List<Pair<Integer, E>> result = new ArrayList<Pair<Integer, E>>();
        if (!isNullOrEmpty(arr)) {
            for (int i = 0; i < arr.size(); i++) {
                result.add(Pair.create(arr.keyAt(i), arr.valueAt(i)));
            }
        }
        return result;
    }

    public static boolean isNullOrEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * When lstA is non-null, lstB's elements are appended to lstA itself and lstA is returned, so
     * it must be modifiable; only a null lstA leads to a new list.
     */
    public static <T> List<T> concat(List<T> lstA, List<T> lstB) {
        final List<T> a = nonNullList(lstA);
        a.addAll(nonNullList(lstB));
        return a;
    }

    public static String dropChars(int n, String str) {
        // Mirrors skip for strings: an n past the length gives "", and a negative n keeps the
        // whole string.
        return null == str || n > textLength(str) ? "" : str.substring(Math.max(0, n));
    }

    public static String nullToEmpty(String str) {
        return null == str ? "" : str;
    }

    public static int collectionSize(Collection<?> lst) {
        return sizeOf(lst);
    }

    public static <T> T[] concat(T[] arrayA, T[] arrayB) {
        // The result has the runtime array type of arrayA. Both arrays must be non-null, because
        // the loops iterate them directly.
        T[] arr = Arrays.copyOf(arrayA, arrayLengthSafe(arrayA) + arrayLengthSafe(arrayB));
        int s = 0;
        for (T t : arrayA) {
            arr[s++] = t;
        }
        for (T t : arrayB) {
            arr[s++] = t;
        }
        return arr;
    }

    /**
     * As with the object-array version, both arrays must be non-null, because the loops iterate
     * them directly.
     */
    public static int[] concat(int[] arrayA, int[] arrayB) {
        int[] arr = new int[intArrayLength(arrayA) + intArrayLength(arrayB)];
        int s = 0;
        for (int t : arrayA) {
            arr[s++] = t;
        }
        for (int t : arrayB) {
            arr[s++] = t;
        }
        return arr;
    }

    public static boolean isNullOrEmpty(SparseArray<?> arr) {
        return null == arr || arr.size() == 0;
    }

    public static <T> int size(T[] arr) {
        return arr == null ? 0 : arr.length;
    }

    public static <T> boolean isNullOrEmpty(T[] arr) {
        return null == arr || arr.length == 0;
    }

    public static boolean isNullOrEmpty(SparseIntArray arr) {
        return null == arr || arr.size() == 0;
    }

    public static boolean isNullOrEmpty(int[] arr) {
        return null == arr || arr.length == 0;
    }

    public static boolean isNullOrEmpty(long[] arr) {
        return null == arr || arr.length == 0;
    }

    public static boolean isNullOrEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return null == map || map.isEmpty();
    }

    public static boolean empty(CharSequence str) {
        return isNullOrEmpty(str);
    }

    public static boolean isEmpty(CharSequence str) {
        return isNullOrEmpty(str);
    }

    public static boolean isEmpty(Collection<?> list) {
        return isNullOrEmpty(list);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return isNullOrEmpty(map);
    }

    public static <T> boolean isEmpty(T[] arr) {
        return isNullOrEmpty(arr);
    }

    public static boolean empty(Collection<?> list) {
        return isNullOrEmpty(list);
    }

    public static boolean empty(Map<?, ?> map) {
        return isNullOrEmpty(map);
    }

    public static <T> boolean empty(T[] arr) {
        return isNullOrEmpty(arr);
    }

    /**
     * Removes only the first element equal to el under equalsNullSafe, in place, and returns that
     * same list.
     */
    public static <E> List<E> removeElement(List<E> lst, final E el) {
        return removeFirstMatch(new Eq<E>() {
            @Override
            public boolean test(E a, E b) {
                return equalsNullSafe(a, b);
            }
        }, lst, el);
    }

    public static <T> boolean contains2(T str, T[] arr) {
        return isNullOrEmpty(arr) ? false : Arrays.asList(arr).contains(str);
    }

    public static <T> boolean contains3(T str, Collection<T> lst) {
        return isNullOrEmpty(lst) ? false : lst.contains(str);
    }

    /**
     * An n of zero or less gives an empty list, and an n beyond the size copies the whole list;
     * the result is a new list, not a subList view.
     */
    public static <E> List<E> take(int n, List<E> lst) {
        List<E> result = new ArrayList<E>();
        if (!isNullOrEmpty(lst) && n > 0) {
            result.addAll(lst.subList(0, Math.min(n, collectionSize(lst))));
        }
        return result;
    }

    /**
     * An empty prefix matches any list. Otherwise the first size(pre) elements are copied and
     * compared with List.equals, so [1, 2] is a prefix of [1, 2, 3] but not of [1].
     */
    public static <E> boolean hasPrefix(List<E> pre, List<E> lst) {
        if (isNullOrEmpty(pre)) {
            return true;
        }
        if (isNullOrEmpty(lst)) {
            return false;
        }
        return equalsNullSafe(pre, take(collectionSize(pre), lst));
    }

    public static <E> E head(LinkedList<E> lst) {
        return isNullOrEmpty(lst) ? null : lst.element();
    }

    public static <E> E firstElement(Collection<E> lst) {
        return isNullOrEmpty(lst) ? null : lst.iterator().next();
    }

    /**
     * A null or empty input is returned as is; otherwise a copy loses its head, and the caller's
     * list is untouched.
     */
    public static <E> LinkedList<E> tail(LinkedList<E> lst) {
        if (isNullOrEmpty(lst)) {
            return lst;
        } else {
            LinkedList<E> result = new LinkedList<E>(lst);
            result.remove();
            return result;
        }
    }

    /**
     * A non-empty list is changed in place, while a null or empty one is swapped for a new list,
     * so callers must use the returned list.
     */
    public static <E> LinkedList<E> prepend(E el, LinkedList<E> lst) {
        if (isNullOrEmpty(lst)) {
            lst = new LinkedList<E>();
        }
        lst.addFirst(el);
        return lst;
    }

    public static <E> E firstOrNull(List<E> lst) {
        return isNullOrEmpty(lst) ? null : lst.get(0);
    }

    public static <T> List<T> singletonList(T val) {
        return Collections.singletonList(val);
    }

    /**
     * Stops at the first index where pred(element, atom) holds and removes only that element, in
     * place. A null list has size 0 and comes back as null.
     */
    public static <E> List<E> removeFirstMatch(Eq<E> pred, List<E> lst, E atom) {
        final int size = collectionSize(lst);
        int i = 0;
        while (i < size && !pred.test(lst.get(i), atom)) {
            i++;
        }
        if (i < size) {
            lst.remove(i);
        }
        return lst;
    }

    public static int toInt(boolean b) {
        return b ? 1 : 0;
    }

    public static String trimIfNotEmpty(String str) {
        return isNullOrEmpty(str) ? str : str.trim();
    }

    public static <E> List<E> sortedCopy(Comparator<E> cmp, List<E> list) {
        // Sorts a new copy of the passed list; a null input yields a fresh empty list. If the sort
        // throws, the error is logged and an unsorted copy is returned.
        List<E> result = copyList(list);
        try {
            Collections.sort(result, cmp);
        } catch (Exception ex) {
            MLog.errorWithThrowable("FP", ex);
            result = copyList(list);
        }
        return result;
    }

    public static boolean eq(Object a, Object b) {
        return equalsNullSafe(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return equalsNullSafe(a, b);
    }

    /**
     * A non-null a is asked a.equals(b), and the equals contract makes that false for a null b.
     */
    public static boolean equalsNullSafe(Object a, Object b) {
        if (a == null && b == null) {
            return true;
        } else if (a == null) {
            return false;
        } else {
            return a.equals(b);
        }
    }

    /**
     * Same rule as hasPrefix: an empty or null prefix matches anything, including a null string.
     */
    public static boolean startsWith(String pre, String foo) {
        if (isNullOrEmpty(pre)) {
            return true;
        }
        if (isNullOrEmpty(foo)) {
            return false;
        }
        return foo.startsWith(pre);
    }

    public static int unboxOrZero(Integer ob) {
        return null == ob ? 0 : ob;
    }

    public static int lastIndex(List<?> lst) {
        return isNullOrEmpty(lst) ? -1 : lst.size() - 1;
    }

    /**
     * Only olst changes: each element of sec that eq finds nowhere in olst is appended, so a value
     * repeated in sec is added once. When olst is null or empty, sec, or a new empty list for a
     * null sec, is returned and olst stays as it was.
     */
    public static <T> List<T> unionInto(Eq<T> eq, List<T> olst, List<T> sec) {
        sec = nonNullList(sec);
        if (isNullOrEmpty(olst)) {
            return sec;
        }
        for (T el : sec) {
            boolean notFound = true;
            for (T lel : olst) {
                if (eq.test(lel, el)) {
                    notFound = false;
                    break;
                }
            }
            if (notFound) {
                olst.add(el);
            }
        }
        return olst;
    }

    /**
     * Keeps at most n entries in the map's iteration order but still walks every entry, and lst
     * must be non-null. The result is a HashMap, which does not keep that order.
     */
    public static <K, V> Map<K, V> takeEntries(int n, Map<K, V> lst) {
        Map<K, V> result = new HashMap<K, V>();
        for (Map.Entry<K, V> val : lst.entrySet()) {
            if (n-- > 0) {
                result.put(val.getKey(), val.getValue());
            }
        }
        return result;
    }

    /**
     * Returns a copy of listA with one equalsNullSafe match removed for each element of listB, a
     * multiset difference rather than a union: [a, b, b] with [b] gives [a, b].
     */
    public static <T> List<T> unionAll(List<T> listA, List<T> listB) {
        return mergeDistinct(new Eq<T>() {
            @Override
            public boolean test(T a, T b) {
                return equalsNullSafe(a, b);
            }
        }, listA, listB);
    }

    /**
     * arr must be at least as long as arr2. Each element is cast unchecked, so a wrong type
     * surfaces only when it is later read as T.
     */
    public static <T> void fillArray(T[] arr, Object[] arr2) {
        for (int i = 0; i < arr2.length; i++) {
            arr[i] = (T) arr2[i];
        }
    }

    // Copies lst and removes from the copy the first match of each element of right.
    public static <E> List<E> mergeDistinct(Eq<E> eq, List<E> lst, List<E> right) {
        List<E> result = copyList(lst);
        // right must be non-null, since it is iterated directly; every removal works on the copy,
        // never on lst.
        for (E e : right) {
            result = removeFirstMatch(eq, result, e);
        }
        return result;
    }

    public static List<Pair<Integer, Integer>> toIntPairList(SparseIntArray arr) {
        List<Pair<Integer, Integer>> result = new ArrayList<Pair<Integer, Integer>>();
        if (!isNullOrEmpty(arr)) {
            for (int i = 0; i < arr.size(); i++) {
                result.add(Pair.create(arr.keyAt(i), arr.valueAt(i)));
            }
        }
        return result;
    }

    public static <T> void swap(T[] arr, int from, int to) {
        T tmp = arr[from];
        arr[from] = arr[to];
        arr[to] = tmp;
    }

    public static <T> void swap(List<T> lst, int from, int to) {
        T tmp = lst.get(from);
        lst.set(from, lst.get(to));
        lst.set(to, tmp);
    }

    /**
     * Rotates the range between from and to by one place, moving the element at from to to: for
     * [a, b, c, d], (0, 2) gives [b, c, a, d] and (2, 0) gives [c, a, b, d].
     */
    public static <T> void shiftElement(T[] arr, int from, int to) {
        final int mod = from < to ? 1 : -1;
        T tmp = arr[from];
        while (from != to) {
            arr[from] = arr[from + mod];
            from += mod;
        }
        arr[to] = tmp;
    }

    /**
     * str must be non-null for substring, and max is clamped into 0..length: truncate(3, "abcdef")
     * gives "abc", and a max past the end keeps the whole string.
     */
    public static String truncate(int max, String str) {
        return str.substring(0, clamp(max, 0, textLength(str)));
    }

    public static <T> void shiftElement(List<T> lst, int from, int to) {
        final int mod = from < to ? 1 : -1;
        T tmp = lst.get(from);
        while (from != to) {
            lst.set(from, lst.get(from + mod));
            from += mod;
        }
        lst.set(to, tmp);
    }

    public static <E> List<E> append(List<E> lst, E el) {
        if (null == lst) {
            lst = new ArrayList<E>();
        }
        lst.add(el);
        return lst;
    }

    public static <A, B> List<B> map(UnaryFunc<B, A> func, List<A> list) {
        List<B> result = new ArrayList<B>();
        for (A val : nonNullList(list)) {
            result.add(func.apply(val));
        }
        return result;
    }

    /**
     * lst must already be sorted by cmp. A missing element makes binarySearch return -(insertion
     * point) - 1, so -3 becomes index 2, and an equal element already present puts el at the found
     * index.
     */
    public static <E> List<E> insertSorted(Comparator<E> cmp, E el, List<E> lst) {
        int idx = Collections.binarySearch(lst, el, cmp);
        idx = (idx >= 0) ? idx : -(idx) - 1;
        lst.add(idx, el);

        return lst;
    }

    /**
     * The array and every element must be non-null; the int sum wraps on overflow.
     */
    public static int sumBoxed(Integer[] array) {
        int result = 0;
        for (Integer i : array) {
            result += i;
        }
        return result;
    }

    public static long sumLongs(Long[] array) {
        long result = 0L;
        for (Long i : array) {
            result += i;
        }
        return result;
    }

    /**
     * Copies nested lists recursively into new ArrayLists, while leaf objects are shared. The new
     * nested list is reached as to.get(i), so to must start empty for its indices to line up with
     * from.
     */
    public static <A, B> void deepCopyInto(List<A> from, List<B> to) {
        if (from == null || to == null) {
            return;
        }
        for (int i = 0; i < from.size(); i++) {
            Object o = from.get(i);
            if (o instanceof List) {
                to.add((B) new ArrayList<Object>());
                deepCopyInto((List<Object>) o, (List<Object>) to.get(i));
            } else {
                to.add((B) o);
            }

        }
    }

    public static <E> E last(List<E> lst) {
        return isNullOrEmpty(lst) ? null : lst.get(lastIndex(lst));
    }

    public static <E> E[] nonNullArray(E[] arr) {
        return arr == null ? (E[]) new Object[0] : arr;
    }

    public static int[] nonNullIntArray(int[] arr) {
        return arr == null ? new int[0] : arr;
    }
}
