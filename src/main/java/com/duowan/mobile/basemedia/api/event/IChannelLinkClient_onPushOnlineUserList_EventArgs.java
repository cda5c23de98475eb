/*
 * Immutable event wrapping one PushOnlineUser. The field is public and final, so
 * getEtPushOnlineUser and direct field access give the same reference.
 */
package com.duowan.mobile.basemedia.api.event;

import com.duowan.mobile.basemedia.api.channel.basechannel.PushOnlineUser;
import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public final class IChannelLinkClient_onPushOnlineUserList_EventArgs {

    public final PushOnlineUser mEtPushOnlineUser;

    public PushOnlineUser getEtPushOnlineUser() {
        return mEtPushOnlineUser;
    }

    public IChannelLinkClient_onPushOnlineUserList_EventArgs(
            PushOnlineUser mEtPushOnlineUser) {
        this.mEtPushOnlineUser = mEtPushOnlineUser;
    }

}
