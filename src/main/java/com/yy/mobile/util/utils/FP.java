/*
 * Static helpers for working with lists, arrays, maps, Android sparse arrays and strings in a
 * functional style, where null input is often treated as empty. Predicates (Pred), equality tests
 * (Eq) and functions are passed in as small callback objects. Many helpers return a new ArrayList,
 * but addMissing, the list concat, append, removeFirstEqual, insertSorted, shift and swap change
 * the list they are given. Higher-level helpers reuse lower ones: union and subtract go through
 * addMissing and addAllMissing with an equal-based Eq, distinct goes through distinctBy and find,
 * and partition goes through takeWhile and dropWhile. No state is kept between calls.
 */
package com.yy.mobile.util.utils;

import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.yy.mobile.util.taskexecutor.Logger;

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
 * 仿函数演算工具类
 */
@SuppressWarnings("unchecked")
public class FP {
    /**
     * The type arguments are inferred from the three values passed in.
     */
    public static <A, B, C> Tuple<A, B, C> tuple(A a, B b, C c) {
        return new Tuple<>(a, b, c);
    }

    /* empty check or empty safe */
    public static <K, V> V valueForKey(final K key, final List<Pair<K, V>> list) {
        // A null or empty list gives null, the same result as a missing key or a key mapped to
        // null.
        if (isNullOrEmpty(list)) return null;

        // The scan is linear, so with duplicate keys the first pair wins; keys compare through the
        // null-safe equal, so a null key matches a null first.
        for (Pair<K, V> p : list)
            if (equal(key, p.first)) return p.second;

        return null;
    }

    public static int max(int... is) {
        // With no arguments the loop never runs and Integer.MIN_VALUE is returned.
        int max = Integer.MIN_VALUE;
        for (int i : is) max = Math.max(max, i);

        return max;
    }

    public static <E> int indexWhere(final Pred<E> p, final List<E> list) {
        int i, size = sizeOf(list);
        // The loop leaves i at the first matching index, or at size when nothing matched, and size
        // maps to -1; a null list has size 0 and so also gives -1.
        for (i = 0; i < size; i++) if (p.test(list.get(i))) break;

        return i == size ? -1 : i;
    }

    public static  <E> List<E> takeWhile(final Pred<E> p, final List<E> list) {
        final int size = sizeOf(list);
        int i;
        // i ends at the length of the matching prefix, e.g. "is even" on [2,4,5,6] stops at i = 2,
        // so take returns [2,4].
        for (i = 0; i < size; ++i) if (!p.test(list.get(i))) break;

        return take(i, list);
    }

    public static <E> List<E> dropWhile(final Pred<E> p, final List<E> list) {
        final int size = sizeOf(list);
        int i;
        // This is the same prefix scan as takeWhile; for [2,4,5,6] with "is even" i = 2 and drop
        // returns [5,6], so the two results joined rebuild the input.
        for (i = 0; i < size; ++i) if (!p.test(list.get(i))) break;

        return drop(i, list);
    }

    public static int sum(List<Integer> list) {
        int sum = 0;
        // Unboxing throws on a null element, and the total wraps on int overflow, e.g.
        // Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
        for (int i : list) sum += i;
        return sum;
    }

    public static int sum(Integer[] is) {
        int sum = 0;
        // A null entry throws on unboxing, and the sum wraps on overflow in the same way.
        for (int i : is) sum += i;

        return sum;
    }

    public static long sum(Long[] ls) {
        long sum = 0L;
        // Long totals wrap the same way past Long.MAX_VALUE.
        for (long i : ls) sum += i;
        return sum;
    }

    public static int[] toIntArray(final List<Integer> list) {
        int size = sizeOf(list);
        int[] is = new int[size];
        // A null list gives a zero-length array; a null element throws when it is unboxed.
        for (int i = 0; i < size; ++i) is[i] = list.get(i);

        return is;
    }

    public static List<Integer> toIntegerList(int[] is) {
        List<Integer> list = new ArrayList<>();
        // A null or empty array gives a new empty list rather than null.
        if (isNullOrEmpty(is)) return list;

        for (int i : is) list.add(i);

        return list;
    }

    public static List<Integer> toIntegerList(final List<Long> list) {
        // Unlike the array overload, a null list yields null here.
        if (list == null) return null;
        List<Integer> is = new ArrayList<>();
        // The narrowing cast keeps only the low 32 bits, e.g. 4294967297L becomes 1.
        for (long i : list) is.add((int)i);

        return is;
    }

    public static List<Long> toLongList(final List<Integer> list) {
        // Null passes through as null; a non-null list is copied into a new list of widened
        // values.
        if (list == null) return null;
        List<Long> ls = new ArrayList<>();
        for (int i : list) ls.add((long)i);

        return ls;
    }

    public static List<Long> toLongList(long[] ls) {
        List<Long> list = new ArrayList<>();
        if (isNullOrEmpty(ls)) return list;

        for (long l : ls) list.add(l);

        return list;
    }

    public static int intOrZero(final Integer i) { return i == null ? 0 : i; }

    public static <E> Pred<E> negate(final Pred<E> p) {
        return new Pred<E>() {
            @Override
            public boolean test(E e) {
                // Every answer of p is inverted, so negate(negate(p)) tests the same as p.
                return !p.test(e);
            }
        };
    }

    public static <E> Pair<List<E>, List<E>> partition(Pred<E> p, final List<E> list) {
        // The first list is the longest prefix where p holds and the second is everything after
        // it, e.g. "is even" on [2,5,4] gives ([2],[5,4]); p runs twice on the prefix because both
        // scans start at the beginning.
        return Pair.create(takeWhile(p, list), dropWhile(p, list));
    }

    public static int clamp(int v, int min, int max) {
        // v is raised to min and then capped at max, so clamp(12, 0, 10) is 10; when min exceeds
        // max the result is max, e.g. clamp(5, 10, 3) is 3.
        return Math.min(Math.max(min, v), max);
    }

    public static <E> E find(Pred<E> p, final List<E> list) {
        // A null result means either that nothing matched or that the matching element was itself
        // null.
        if (isNullOrEmpty(list)) return null;
        for (E e : list) {
            if (p.test(e)) return e;
        }

        return null;
    }

    public static <E> List<E> distinct(final List<E> list ) {
        // The first of each group of equal elements is kept, compared with the null-safe equal.
        return distinctBy(new Eq<E>() {
            @Override
            public boolean isEqual(final E a, final E b) {
                return FP.equal(a, b);
            }
        }, list);
    }
 /* collection */
    public static <E> List<E> copyToList(final Collection<? extends E> collection) {
        // A fresh ArrayList that the caller may modify is returned, even for null input.
        if (isNullOrEmpty(collection)) return new ArrayList<>();
        return new ArrayList<>(collection);
    }

    public static <E> E findEqual(final E candidate, final List<E> list) {
        return find(new Pred<E>() {
            @Override
            public boolean test(final E elem) {
                // Each element's equals is called with candidate, and the first match in list
                // order is returned.
                return elem.equals(candidate);
            }
        }, list);
    }

    public static int sizeOf(Collection<?> collection) {
        // The sizeOf overloads forward to the sizeOf2 helpers, which map null to 0.
        return sizeOf2(collection);
    }

    public static int sizeOf2(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int sizeOf(Map<?, ?> map) {
        return sizeOf2(map);
    }

    public static int sizeOf2(Map<?, ?> map) {
        return map == null ? 0 : map.size();
    }

    public static <T> List<T> toList(final T[] ts) {
        List<T> list = new ArrayList<>();
        if (isNullOrEmpty(ts))  return list;
        for (T t : ts) list.add(t);

        return list;
    }

    public static <T> boolean isNullOrEmpty(final T[] ts) {
        return ts == null || ts.length == 0;
    }

    public static <E> E second(List<E> list) {
        // The list needs at least two elements; otherwise the result is null.
        return sizeOf2(list) < 2 ? null : list.get(1);
    }

    /**
     * Null becomes a new mutable empty list; a non-null list is returned itself, so changes made
     * through the result reach the caller's list.
     */
    public static <T> List<T> orEmpty(final List<T> list) { return list == null ? new ArrayList<T>() : list; }

    public static <E> E getByKey(int index, SparseArray<E> list) {
        // The int is used as a SparseArray key, not a position, and a missing key yields null.
        return isNullOrEmpty(list) ? null : list.get(index);
    }

    public static int lengthOf(final CharSequence cs) { return lengthOf2(cs); }

    public static int lengthOf2(final CharSequence cs) {
        return cs == null ? 0 : cs.length();
    }

    public static int lengthOf(int[] is) {
        return lengthOf2(is);
    }

    public static int lengthOf2(int[] is) { return is == null ? 0 : is.length; }

    public static int lengthOf(long[] ls) { return lengthOf2(ls); }

    public static int lengthOf2(long[] ls) { return ls == null ? 0 : ls.length; }

    public static <T> int lengthOf(T[] ts) {
        // This delegates to sizeOf(T[]), so a null array counts as length 0.
        return sizeOf(ts);
    }

    public static int sizeOf(SparseArray<?> list) {
        return sizeOf2(list);
    }

    public static int sizeOf2(SparseArray<?> list) {
        return list == null ? 0 : list.size();
    }

    public static int sizeOf(SparseIntArray list) {
        return sizeOf2(list);
    }

    public static int sizeOf2(SparseIntArray list) {
        return list == null ? 0 : list.size();
    }

    public static <T> int sizeOf(T[] ts) {
        return ts == null ? 0 : ts.length;
    }

    public static <E> List<Pair<Integer, E>> toPairList(SparseArray<E> m) {
        List<Pair<Integer, E>> list = new ArrayList<>();
        if (isNullOrEmpty(m)) return list;

        // SparseArray keeps its keys sorted ascending, so the pairs come out in ascending key
        // order.
        for (int i = 0; i < m.size(); i++) list.add(Pair.create(m.keyAt(i), m.valueAt(i)));
        return list;
    }

    public static List<Pair<Integer, Integer>> toPairList(SparseIntArray m) {
        List<Pair<Integer, Integer>> list = new ArrayList<>();
        if (isNullOrEmpty(m)) return list;

        for (int i = 0; i < m.size(); i++) list.add(Pair.create(m.keyAt(i), m.valueAt(i)));
        return list;
    }

    public static boolean isNullOrEmpty(final Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static <T> void swap(List<T> ts, final int i, final int j) {
        // Both indices must be valid, and the list must support set.
        T t = ts.get(i);
        ts.set(i, ts.get(j));
        ts.set(j, t);
    }

    public static <T> void swap(T[] ts, final int i, final int j) {
        T t = ts[i];
        ts[i] = ts[j];
        ts[j] = t;
    }

    /* moves the element at i to j, shifting the elements in between by one */
    public static <T> void shift(List<T> ts, int i, final int j) {
        // The element at i is saved first because the loop overwrites slot i.
        T t = ts.get(i);
        final int step = i < j ? 1 : -1;

        // Trace: [a,b,c,d] with i = 0, j = 2 copies b into 0 and c into 1, then a goes to 2,
        // giving [b,c,a,d]; when i > j the walk runs backward, and when i == j the list is
        // unchanged.
        while (i != j) {
            int next = i + step;
            ts.set(i, ts.get(next));
            i = next;
        }

        ts.set(j, t);
    }

    public static <T> void shift(T[] ts, int i, final int j) {
        // The array version does the same walk as the list shift.
        T t = ts[i];
        final int step = i < j ? 1 : -1;

        while (i != j) {
            int next = i + step;
            ts[i] = ts[next];
            i = next;
        }

        ts[j] = t;
    }

    public static int lastIndex(List<?> list) {
        // Null or empty gives -1, so callers can test for "no last index".
        return isNullOrEmpty(list) ? -1 : list.size() -1;
    }

    public static boolean isNullOrEmpty(SparseArray<?> m) {
        return m == null || m.size() == 0;
    }

    public static boolean isNullOrEmpty(SparseIntArray m) {
        return m == null || m.size() == 0;
    }

    public static boolean isNullOrEmpty(int[] is) {
        return is == null || is.length == 0;
    }

    public static boolean isNullOrEmpty(long[] ls) {
        return ls == null || ls.length == 0;
    }

    public static boolean isNullOrEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isNullOrEmpty(final Map<?, ?> m) {
        return m == null || m.isEmpty();
    }
    /* list operations */
    /* copies setA and removes from it the first equal element for each element of setB */
    public static <T> List<T> addAllMissing(final Eq<T> eq, final List<T> setA, final List<T> setB) {
        // The work is done on a copy, so setA is unchanged, and only one occurrence is removed per
        // element of setB, e.g. [1,1,2] minus [1] gives [1,2].
        List<T> list = copyToList(setA);
        for (T t : setB) {
            list = removeFirstEqual(eq, list, t);
        }
        return list;
    }

    public static <T> List<T> addMissing(final Eq<T> eq, final List<T> sa, List<T> sb) {
        // A null sb is treated as empty.
        List<T> list = orEmpty(sb);
        // When sa is null or empty, sb (or a new empty list) is returned as it is, keeping any
        // duplicates it holds.
        if (isNullOrEmpty(sa)) return list;

        // sa grows in place, and values added earlier are seen by later checks, so a value
        // repeated in sb is added once, e.g. sa [1], sb [2,2] gives [1,2].
        for (final T b : list) {
            boolean found = false;
            for (T a : sa) if (eq.isEqual(a, b)) {
                found = true;
                break;
            }

            if (!found) sa.add(b);
        }

        return sa;
    }

    public static <S, E> S fold(BinaryFunc<S, S, E> f, S b, Collection<E> a) {
        // A null or empty collection gives the seed b unchanged.
        if (isNullOrEmpty(a)) return b;

        // This is a left fold: with addition, seed 0 and [1,2,3], b becomes 1, then 3, then 6.
        for (E e : a) b = f.apply(b, e);

        return b;
    }

    public static <E> List<E> drop(int n, List<E> list) {
        List<E> l = new ArrayList<>();
        // An n beyond the size gives an empty list; n equal to the size also ends empty, because
        // subList(size, size) is empty.
        if ((list == null || n > sizeOf(list))) return l;

        // A negative n is raised to 0, which copies the whole list.
        l.addAll(list.subList(Math.max(0, n), sizeOf(list)));
        return l;
    }

    public static <E> List<E> filter(Pred<E> p, List<E> list) {
        List<E> l = new ArrayList<>();
        for (E e : list) if (p.test(e)) l.add(e);

        return l;
    }

    public static <E> E firstOrNull(List<E> list) {
        return isNullOrEmpty(list) ? null : list.get(0);
    }

    public static <T> List<T> singletonList(T t) {
        return Collections.singletonList(t);
    }

    public static <E> LinkedList<E> prepend(E e, LinkedList<E> l) {
        // A null or empty list is replaced by a new one, so an empty list passed in is not the one
        // that receives e; callers must use the return value.
        if ((isNullOrEmpty(l))) l = new LinkedList<>();
        l.addFirst(e);
        return l;
    }

    public static <E> E headOrNull(LinkedList<E> list) {
        // element() reads the head without removing it.
        return isNullOrEmpty(list) ? null : list.element();
    }

    public static <E> LinkedList<E> tail(LinkedList<E> list) {
        // Null or empty input is returned itself, not copied.
        if (isNullOrEmpty(list)) return list;

        // The list is copied before its head is removed, so the caller's list keeps all its
        // elements.
        LinkedList<E> l = new LinkedList<>(list);
        l.remove();
        return l;
    }

    public static boolean equal(final Object a, final Object b) {
        // Two nulls are equal and a null against a non-null is not; otherwise a.equals(b) decides.
        if (a == null && b == null) return true;
        if (a == null) return false;
        return a.equals(b);
    }

    /**
     * The end index is clamped into 0 to the length, so truncate(10, "abc") is "abc" and a
     * negative count gives "".
     */
    public static String truncate(int i, String s) { return s.substring(0, clamp(i, 0, lengthOf(s))); }

    public static String substringFrom(int i, String s) {
        // A null string or a start past the end gives "", and a negative start is raised to 0, so
        // the whole string is returned.
        if (s == null || i > lengthOf(s)) return "";

        return s.substring(Math.max(0, i));
    }

    public static boolean startsWith(final String sub, final String source) {
        // A null or empty prefix matches anything, even a null source.
        if (isNullOrEmpty(sub)) return true;
        if (isNullOrEmpty(source)) return false;

        return source.startsWith(sub);
    }

    public static <T> boolean startsWith(final List<T> sub, final List<T> source) {
        if (isNullOrEmpty(sub)) return true;

        if (isNullOrEmpty(source)) return false;

        // take cuts source to sub's length and List.equals then compares element by element; a
        // shorter source gives a shorter list and so false.
        return equal(sub, take(sizeOf(sub), source));
    }

    public static <T> T[] concat(T[] ts, T[] ts0) {
        // Arrays.copyOf keeps the runtime element type of ts and sizes the result for both arrays;
        // the slots after ts stay null until ts0 is copied in.
        T[] array = Arrays.copyOf(ts, lengthOf(ts) + lengthOf(ts0));
        int i = 0;

        for (T t : ts) array[i++] = t;
        for (T t : ts0) array[i++] = t;

        return array;
    }

    public static int[] concat(int[] is, int[] is0) {
        int[] array = new int[lengthOf(is) + lengthOf(is0)];
        int i = 0;

        for (int t : is) array[i++] = t;
        for (int t : is0) array[i++] = t;

        return array;
    }

    public static int toInt(boolean b) { return b ? 1 : 0; }

    public static String nullToEmpty(final String s) {
        return s == null ? "" : s;
    }

    public static <T> List<T> concat(List<T> ts, List<T> ts0) {
        // When ts is not null, the caller's own list is extended and returned.
        List<T> list = orEmpty(ts);
        list.addAll(orEmpty(ts0));
        return list;
    }

    public static <A, B> List<Pair<A, B>> zip(List<A> as, List<B> bs) {
        List<Pair<A, B>> pairs = new ArrayList<>();
        // If either list is null or empty the result is empty; otherwise pairing stops at the
        // shorter list, e.g. [a,b,c] with [1,2] gives (a,1),(b,2).
        if (isNullOrEmpty(as) || isNullOrEmpty(bs)) return  pairs;

        Iterator<A> a = as.iterator();
        Iterator<B> b = bs.iterator();
        while (a.hasNext() && b.hasNext()) {
            pairs.add(Pair.create(a.next(), b.next()));
        }

        return pairs;
    }

    public static <E> E firstElement(final Collection<E> herd) {
        if (isNullOrEmpty(herd)) return null;

        // "First" follows the collection's iteration order, which for a HashSet is not insertion
        // order.
        return herd.iterator().next();
    }

    public static <B, A> List<B> map(UnaryFunc<B, A> f, List<A> as) {
        List<B> list = new ArrayList<>();
        // A null list maps to an empty result; order is kept, one result per element.
        for (A a : orEmpty(as)) {
            list.add(f.apply(a));
        }
        return list;
    }

    public static <E> List<E> take(final int n, final List<E> list) {
        List<E> l = new ArrayList<>();
        // An n of 0 or less, or a null or empty list, gives an empty list.
        if (isNullOrEmpty(list) || n <= 0) return l;

        // An n larger than the size copies the whole list; the copy does not share structure with
        // the source the way subList alone would.
        l.addAll(list.subList(0, Math.min(n, sizeOf(list))));

        return l;
    }

    /* copies the first n entries in iteration order */
    public static <K, V> Map<K, V> take(int n, Map<K, V> map) {
        // The result is a HashMap, so the source order is not kept; the loop still visits every
        // entry while n only counts down.
        Map<K, V> m = new HashMap<>();
        for (Map.Entry<K, V> e : map.entrySet()) {
            if (n-- > 0) m.put(e.getKey(), e.getValue());
        }
        return m;
    }

    public static <T> List<T> union(List<T> ts, List<T> ts0) {
        // When ts has elements, the union is ts itself, changed in place (see addMissing);
        // otherwise it is ts0.
        return addMissing(new Eq<T>() {
            @Override
            public boolean isEqual(T t1, T t2) {
                return FP.equal(t1, t2);
            }
        }, ts, ts0);
    }

    public static <T> List<T> subtract(List<T> ts, List<T> ts0) {
        // This is a multiset difference taken on a copy of ts.
        return addAllMissing(new Eq<T>() {
            @Override
            public boolean isEqual(T t1, T t2) {
                return FP.equal(t1, t2);
            }
        }, ts, ts0);
    }

    public static <E> List<E> removeFirstEqual(final Eq<E> p, final List<E> list, final E e) {
        int i = 0, size = sizeOf(list);
        // i stops at the first match or at size; a null list has size 0, so nothing is removed and
        // null comes back.
        while (i < size && !p.isEqual(list.get(i), e)) {
            i++;
        }
        // Removal is by index, so only that one element goes, and the list is changed in place.
        if (i < size) list.remove(i);

        return list;
    }

    public static <E> List<E> removeElement(final List<E> list, final E e) {
        // The null-safe equal lets a null element be removed.
        return removeFirstEqual(new Eq<E>() {
            @Override
            public boolean isEqual(E a, E b) {
                return FP.equal(a, b);
            }
        }, list, e);
    }

    public static <E> E lastOrNull(List<E> list) {
        return isNullOrEmpty(list) ? null : list.get(lastIndex(list));
    }

    public static <E> List<E> append(List<E> list, E e) {
        // A null list is replaced by a new ArrayList; otherwise e is added to the given list.
        if (list == null) list = new ArrayList<>();
        list.add(e);
        return list;
    }

    public static <T> void copyInto(T[] ts, Object[] os) {
        // ts must be at least os.length long; the cast is unchecked, so a wrong element type shows
        // up only when the elements are later read as T.
        for (int i = 0; i < os.length; i++) {
            ts[i] = (T) os[i];
        }
    }

    public static String formatSize(int size) {
        String s;
        // Units are 1024-based; below 1024 the value is shown as bytes, e.g. 500 gives "500 B".
        if (size < 1024) {
            s = size + "";
            s += " B";
        } else if (size < 1024 * 1024) {
            // Integer division truncates, e.g. 1536 gives "1 K".
            s = size / 1024 + "";
            s += " K";
        } else if (size < 1024 * 1024 * 1024) {
            // The value is whole megabytes plus the remainder as a fraction: 1572864 is 1 plus
            // 524288/1048576 = 0.5, printed "1.50 M"; String.format uses the default locale, so
            // the decimal separator can differ.
            s = String.format("%.2f M", size / (1024 * 1024) + ((float)(size - (size / (1024 * 1024)) * 1024 * 1024) / (1024 * 1024)));
        } else {
            // Gigabytes are split the same way; an int reaches just under 2 G.
            s = String.format("%.2f G", size / (1024 * 1024 * 1024) + ((float)(size - (size / (1024 * 1024 * 1024)) * 1024 * 1024 * 1024) / (1024 * 1024 * 1024)));
        }

        return s;
    }

    public static <E> List<E> distinctBy(final Eq<E> eq, List<E> list) {
        List<E> l = new ArrayList<>();
        if (isNullOrEmpty(list)) return l;

        // Each element is searched for in the kept list, so the cost is quadratic; the first of
        // each equal group stays and order is kept.
        for (E e : list) {
            if (find(new Pred<E>() {
                @Override
                public boolean test(E a) {
                    return eq.isEqual(e, a);
                }
            }, l) == null) {
                l.add(e);
            }
        }

        return l;
    }

    public static <T> boolean contains(T t, T[] ts) {
        // asList(...).contains compares with equals; a null or empty array gives false.
        return !isNullOrEmpty(ts) && Arrays.asList(ts).contains(t);
    }

    public static <T> boolean contains(T t, Collection<T> ts) {
        return !isNullOrEmpty(ts) && ts.contains(t);
    }

    public static <T> T[] orEmpty(T[] ts) {
        // Null yields a zero-length array created as Object[].
        return ts == null ? (T[]) new Object[] {} : ts;
    }

    public static int[] orEmpty(int[] is) {
        return is == null ? new int[0] : is;
    }

    public static class M {
        /**
         * The pair order follows the map's own iteration order.
         */
        public static <K, V> List<Pair<K, V>> toPairList(final Map<K, V> map) {
            List<Pair<K, V>> ret = new ArrayList<>();
            if (isNullOrEmpty(map)) return ret;
            for (Map.Entry<K, V> e : map.entrySet())
                ret.add(Pair.create(e.getKey(), e.getValue()));

            return ret;
        }

        public static <V> List<V> valuesList(SparseArray<V> m) {
            List<V> list = new ArrayList<>();
            // A null SparseArray gives an empty list; values come out in ascending key order.
            for (int i = 0, l = sizeOf2(m); i < l; ++i) list.add(m.valueAt(i));
            return list;
        }

        public static <K extends Comparable<K>, V> Map<K, V> toTreeMap(final List<Pair<K, V>> list) {
            Map<K, V> m = new TreeMap<>();
            if (isNullOrEmpty(list)) return m;
            // Later pairs overwrite earlier ones with the same key, and TreeMap sorts the keys by
            // natural order.
            for (Pair<K, V> p : list) m.put(p.first, p.second);
            return m;
        }


        public static <V> Map<Integer, V> toTreeMap(final SparseArray<V> m) {
            Map<Integer, V> map = new TreeMap<>();
            if (isNullOrEmpty(m)) return map;
            for (int i = 0; i < m.size(); ++i) map.put(m.keyAt(i), m.valueAt(i));
            return map;
        }
    }

    public static <E> List<E> sortedCopy(final Comparator<E> cmp, List<E> list) {
        List<E> l = copyToList(list);
        // A comparator failure is logged instead of thrown, and the copy is still returned, with
        // no guaranteed order; the input list is not reordered.
        try {
            Collections.sort(l, cmp);
        } catch (Exception e) {
            Logger.error("FP", e.getMessage(), e);
        }
        return l;
    }

    public static <E> List<E> insertSorted(Comparator<E> cmp, E e, List<E> list) {
        // The list must already be sorted by cmp. A miss returns -(insertion point) - 1, e.g. 4
        // into [1,3,5] gives -3, so pos = 2 and the list becomes [1,3,4,5]; on a hit e goes at the
        // matched index, next to its equal.
        int i = Collections.binarySearch(list, e, cmp);
        int pos = i < 0 ? -i - 1 : i;
        list.add(pos, e);
        return list;
    }

    public static <E> List<E> replicate(final int i, final E e) {
        // The same e reference is stored n times, and n of 0 or less gives an empty list.
        int n = i;
        List<E> l = new ArrayList<>();
        while (n-- > 0) l.add(e);
        return l;
    }

    public static <E> List<E> replicate(final int i, final Callable<E> generator) {
        int n = i;
        List<E> l = new ArrayList<>();
        // The generator is called once per slot; the first exception is logged and stops the loop,
        // so the elements made so far are returned.
        while (n-- > 0) {
            try {
                l.add(generator.call());
            } catch (Exception e) {
                Log.e("FP", "Empty Catch on replicate", e);
                break;
            }
        }
        return l;
    }

    public interface  UnaryFunc <R, A> {
        R apply(A a);
    }

    public interface BinaryFunc <R, A, B> {
        R apply(A a, B b);
    }

    /**
     * apply boxes test's answer, so a Pred can be used wherever a UnaryFunc returning Boolean is
     * expected; subclasses implement only test.
     */
    public abstract static class Pred <A> implements UnaryFunc<Boolean, A> {
        @Override
        public Boolean apply(A a) {
            return test(a);
        }

        public abstract boolean test(A a);
    }

    /**
     * This is the same adapter for a two-argument equality test.
     */
    public abstract static class Eq <A> implements BinaryFunc<Boolean, A, A> {
        @Override
        public Boolean apply(A a, A b) {
            return isEqual(a, b);
        }

        public abstract boolean isEqual(A a, A b);
    }

    /**
     * The holder's fields are public and can be changed after the constructor sets them.
     */
    public static class Tuple <A, B, C> {
        public A first;
        public B second;
        public C third;

        public Tuple(A f, B s, C t) {
            first = f;
            second = s;
            third = t;
        }
    }

    /* copies src into dst, nested lists become new nested lists */
    public static void flattenInto(List src, List dst) {
        // If either list is null, nothing happens.
        if (src == null || dst == null) return;

        for (int i = 0; i < src.size(); i++) {
            Object o = src.get(i);
            if (o instanceof List) {
                // The new list is appended first and then fetched back as dst's last element to be
                // filled, so nested order matches src at any depth.
                dst.add(new ArrayList());
                flattenInto((List) o, (List) dst.get(dst.size() - 1));
            } else
                dst.add(o);
        }
    }

}
