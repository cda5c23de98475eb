/*
 * Immutable event wrapping one OneChatText. The field is public and final, so getEt and direct
 * field access give the same reference.
 */
package com.duowan.mobile.basemedia.api.event;

import com.duowan.mobile.basemedia.api.channel.basechannel.OneChatText;
import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public final class IChannelLinkClient_onCurrentChannelOneChat_EventArgs {

    public final OneChatText mEt;

    public OneChatText getEt() {
        return mEt;
    }

    public IChannelLinkClient_onCurrentChannelOneChat_EventArgs(
            OneChatText mEt) {
        this.mEt = mEt;
    }

}
