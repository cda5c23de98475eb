/*
 * Carries the int page index to set on a view pager; no range check is made.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IPluginCenterClient_setViewPagerIndex_EventArgs  {

    public final int index;

    public IPluginCenterClient_setViewPagerIndex_EventArgs (int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

}
