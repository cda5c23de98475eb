/*
 * Finds the distinct values common to two lists of Comparable elements with a two-pointer merge.
 * intersect sorts both lists first, while intersectSorted expects them already in ascending order
 * and otherwise misses matches.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.util;

import com.yy.mobile.util.FP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 集合交集运算
 */
public class IntersectionListCalculator<T extends Comparable<T>> {
    /**
     * 求交集
     */
    public List<T> intersect(List<T> original, List<T> target) {
        // Returns null, not an empty list, when either list is null or empty.
        if (FP.isNullOrEmpty(original) || FP.isNullOrEmpty(target)) {
            return null;
        }

        // Sorts the caller's lists in place, so their order stays changed after the call.
        Collections.sort(original); // 升序排列
        Collections.sort(target);
        return intersectSorted(original, target);
    }


    /**
     * 求交集 - 2个集合均是有序集合
     */
    public List<T> intersectSorted(List<T> original, List<T> target) {
        if (FP.isNullOrEmpty(original) || FP.isNullOrEmpty(target)) {
            return null;
        }

        List<T> intersectionList = new ArrayList<>();
        int i = 0, j = 0;
        // Moves past the smaller side and, on a compareTo tie, records the value and moves both.
        // Trace [1,2,2,3] with [2,2,4]: 1<2 skips, 2=2 adds 2, 2=2 is already held, 3<4 ends the
        // walk, giving [2].
        while (i < original.size() && j < target.size()) {
            T t1 = original.get(i);
            T t2 = target.get(j);
            if (t1.compareTo(t2) < 0) { // 小于
                i++;
            } else if (t1.compareTo(t2) > 0) { // 大于
                j++;
            } else { // 相等
                // Keeps the result free of repeats when the same value occurs several times in
                // both lists.
                if (!intersectionList.contains(t1)) {
                    intersectionList.add(t1);
                }
                i++;
                j++;
            }
        }

        return intersectionList;
    }
}
