/*
 * Carries a red-dot count and visibility. The fields are not final, so handlers can change them
 * after construction, and there are no getters.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IPluginCenterClient_updateRedDot_EventArgs  {

    public int redDotCount;
    public boolean redDotVisible;

    public IPluginCenterClient_updateRedDot_EventArgs (int redDotCount, boolean redDotVisible) {
        this.redDotCount = redDotCount;
        this.redDotVisible = redDotVisible;
    }

}
