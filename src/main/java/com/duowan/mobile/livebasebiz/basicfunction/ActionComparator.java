package com.duowan.mobile.livebasebiz.basicfunction;

import com.yy.mobile.ui.basicfunction.ActionInfo;

import java.util.Comparator;

/**
 * Sorts ActionInfo by ascending index. Equal indexes return 1, not 0. If either side is null, it
 * returns 0.
 */
public class ActionComparator implements Comparator<ActionInfo> {
    @Override
    public int compare(ActionInfo actionInfo, ActionInfo actionInfo1) {
        if (actionInfo != null && actionInfo1 != null) {
            if (actionInfo.weight >= actionInfo1.weight) {
                return 1;
            } else {
                return -1;
            }
        }
        return 0;
    }
}
