/*
 * Static helpers for comparing two collections as multisets and for swapping equal elements of one
 * list into another in place.
 */
package tv.athena.live.component.util;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import tv.athena.live.streambase.services.utils.FP;

public class CollectionUtils {
    /**
     * 判断两个集合内部元素（不考虑顺序）是否相等。
     */
    public static <T> boolean hasSameElements(Collection<T> col1, Collection<T> col2) {
        // isEmpty应该只有在相等的时候才成立
        int preCheckSize = (col1 == null) ? -1 : FP.sizeOfCollection(col1);
        // A null collection gets size -1, so null versus empty differs (-1 vs 0), while two nulls
        // or two empties pass the next check as equal.
        int col2Len = (col2 == null) ? -1 : FP.sizeOfCollection(col2);
        if (preCheckSize != col2Len) {
            return false;
        }
        if (preCheckSize <= 0) {
            return true;
        }

        // Sizes are already equal, so matching counts for every element of col1 proves a multiset
        // match; [a,a,b] vs [a,b,b] fails at a (2 vs 1). Cost is quadratic.
        for (T src : col1) {
            if (Collections.frequency(col1, src) != Collections.frequency(col2, src)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 用list2中相等的元素替换list1中同一位置的元素，返回替换的数量
     */
    public static <T> int moveExisting(List<T> list1, List<T> list2) {
        int list2MoveCnt = 0;
        if (FP.isEmptyCollection(list1) || FP.isEmptyCollection(list2)) {
            return list2MoveCnt;
        }
        // indexOf uses equals and finds the first match, so a duplicate in list2 replaces the same
        // slot again and is counted again; list1 must be mutable.
        for (T item : list2) {
            int indexInList1 = list1.indexOf(item);
            if (indexInList1 < 0) {
                continue;
            }
            list2MoveCnt++;
            list1.remove(indexInList1);
            list1.add(indexInList1, item);
        }
        return list2MoveCnt;
    }

}
