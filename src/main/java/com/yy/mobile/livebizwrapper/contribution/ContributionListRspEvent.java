/*
 * Carries a contribution-list response as a result code, a list of ranked entries and a separate
 * top1 entry. rankData starts as an empty list, while top1 starts null.
 */
package com.yy.mobile.livebizwrapper.contribution;

import java.util.ArrayList;
import java.util.List;

public class ContributionListRspEvent {

    public int result;
    public List<ContributionBean> rankData = new ArrayList<>();
    public ContributionBean top1;

    @Override
    public String toString() {
        return "ContributionListRspEvent{" +
                "result=" + result +
                ", top1=" + top1 +
                ", rankData=" + rankData +
                '}';
    }
}
