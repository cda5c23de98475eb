/*
 * Carries a list of lucky bag delay entries to listeners, along with a flag saying whether they
 * should refresh.
 */
package com.yy.mobile.ui.luckybag;

import com.garvato.core.luckybag.bean.LuckyBagDelayInfo;

import java.util.List;

public class UpdataLuckyBagListEvent {

    public boolean needRefresh = false;
    public List<LuckyBagDelayInfo> delayInfos;

    public UpdataLuckyBagListEvent(boolean needRefresh, List<LuckyBagDelayInfo> delayInfos) {
        this.needRefresh = needRefresh;
        this.delayInfos = delayInfos;
    }
}
