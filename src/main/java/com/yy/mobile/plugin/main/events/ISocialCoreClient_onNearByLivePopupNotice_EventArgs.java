/*
 * Wraps one LiveItemInfo in a final field; the object is stored by reference, so the listener sees
 * the sender's instance, including any later changes to it.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.social.data.LiveItemInfo;

/**
 * ISocialCoreClient.java interface onNearByLivePopupNotice() method's arguments
 */
public final class ISocialCoreClient_onNearByLivePopupNotice_EventArgs {

    public final LiveItemInfo liveItemInfo;

    public ISocialCoreClient_onNearByLivePopupNotice_EventArgs(LiveItemInfo liveItemInfo) {
        this.liveItemInfo = liveItemInfo;
    }

    public LiveItemInfo getLiveItemInfo() {
        return this.liveItemInfo;
    }

}
