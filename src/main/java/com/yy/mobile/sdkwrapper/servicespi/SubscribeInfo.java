/*
 * Pairs app ids with group ids; its equals lets a stored subscription be found and removed from a
 * list.
 */
package com.yy.mobile.sdkwrapper.servicespi;

import java.util.Arrays;
import java.util.List;

public class SubscribeInfo {

    public int[] appIds;
    public List<Long> groupIds;

    public SubscribeInfo(int[] appIds, List<Long> groupIds) {
        this.appIds = appIds;
        this.groupIds = groupIds;
    }


    /**
     * containsAll ignores order and counts, so [1,1,2] matches [2,1]; a null list never matches,
     * not even itself.
     */
    private boolean containsSameElements(List<Long> list1, List<Long> list2) {
        if (list1 == null || list2 == null) {
            return false;
        }

        // both lists hold the same ids, regardless of order
        return list1.containsAll(list2) && list2.containsAll(list1);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof SubscribeInfo)) {
            return false;
        }

        SubscribeInfo another = (SubscribeInfo) obj;
        // appIds must match element by element, in order.
        return containsSameElements(groupIds, another.groupIds) && Arrays.equals(another.appIds, this.appIds);
    }
}
