package com.duowan.mobile.livebasebiz.basicfunction;

import com.yy.mobile.ui.basicfunction.ActionInfo;

import java.util.Comparator;

/**
 * Sorts ActionInfo by ascending index. Equal indexes return 0. If either side is null, it
 * returns 0.
 */
public class ActionComparator implements Comparator<ActionInfo> {
    @Override
    public int compare(ActionInfo actionInfo, ActionInfo actionInfo1) {
        if (actionInfo != null && actionInfo1 != null) {
            if (actionInfo.index > actionInfo1.index) {
                return 1;
            } else if (actionInfo.index < actionInfo1.index) {
                return -1;
            }
        }
        return 0;
    }
}
