/*
 * Wraps one ShareDescInfo in a final field; the constructor stores the given reference, and the
 * getter returns that same object without copying.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.share.ShareDescInfo;

/**
 * IShareTextClient.java interface onResponeShareInfo() method's arguments
 */
public final class IShareTextClient_onResponeShareInfo_EventArgs {

    public final ShareDescInfo shareDescInfo;

    public IShareTextClient_onResponeShareInfo_EventArgs(ShareDescInfo shareDescInfo) {

        this.shareDescInfo = shareDescInfo;
    }

    public ShareDescInfo getShareDescInfo() {
        return this.shareDescInfo;
    }

}
