/*
 * Event payload pairing a LiveNavInfo with one SubLiveNavItem. Both fields are public and
 * non-final, so the getters return whatever was last assigned, which is not necessarily the
 * constructor values.
 */
package com.yy.mobile.event;

import com.garvato.core.live.livenav.LiveNavInfo;
import com.garvato.core.live.livenav.SubLiveNavItem;

public class LivingSubNavCreatedEventArgs {

    public LiveNavInfo liveNavInfo;
    public SubLiveNavItem subNavItem;

    public LivingSubNavCreatedEventArgs(LiveNavInfo liveNavInfo, SubLiveNavItem subNavItem) {
        this.liveNavInfo = liveNavInfo;
        this.subNavItem = subNavItem;
    }

    public LiveNavInfo getLiveNavInfo() {
        return liveNavInfo;
    }

    public SubLiveNavItem getSubNavItem() {
        return subNavItem;
    }
}
