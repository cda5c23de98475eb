/*
 * Static helpers that compare two collections as multisets and replace equal elements of one list,
 * in place, with instances from another.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.util;

import com.yy.mobile.util.FP;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CollectionUtils {

    /**
     * 判断两个集合Collection里面的对象是否完全一致<br/>
     * 两个集合的对象数量相同并且对象一一对应相同
     *
     * @param c1 判断对象
     * @param c2 判断对象
     * @return true-相同
     */
    public static <T> boolean sameElements(Collection<T> c1, Collection<T> c2) {
        // A null collection gets size -1, so it matches only another null; null and empty (-1 vs
        // 0) compare unequal, while two nulls or two empties return true below.
        int size1 = c1 == null ? -1 : FP.sizeOf(c1);
        int size2 = c2 == null ? -1 : FP.sizeOf(c2);
        if (size1 != size2) {
            return false;
        }

        if (size1 <= 0) {
            return true;
        }

        // With equal sizes, equal counts for every element of c1 mean the same multiset whatever
        // the order: [a,a,b] vs [b,a,a] is true, while [a,a,b] vs [a,b,b] is false because a
        // counts 2 vs 1. Each frequency call scans a whole collection.
        for (T element : c1) {
            if (Collections.frequency(c1, element) != Collections.frequency(c2, element)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 用subList中的对象替换src中相等的元素（位置不变），返回匹配的数量
     */
    public static <T> int moveMatchingElements(List<T> src, List<T> subList) {
        if (FP.isNullOrEmpty(src) || FP.isNullOrEmpty(subList)) {
            return 0;
        }

        int matches = 0;
        for (T item : subList) {
            // indexOf uses equals, so the item replaces the first equal element, and remove then
            // add at i keeps its position. For example src [x1,y] with subList [x2], where x2
            // equals x1, becomes [x2,y] and returns 1. A duplicate in subList hits the same slot
            // and counts again.
            int i = src.indexOf(item);
            if (i >= 0) {
                matches++;
                src.remove(i);
                src.add(i, item);
            }
        }

        return matches;
    }
}
