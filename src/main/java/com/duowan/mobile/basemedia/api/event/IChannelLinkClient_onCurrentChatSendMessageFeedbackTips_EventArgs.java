/*
 * Immutable event wrapping one TextChatSvcResult. The field is public and final, so getEt and
 * direct field access give the same reference.
 */
package com.duowan.mobile.basemedia.api.event;

import com.duowan.mobile.basemedia.api.channel.basechannel.TextChatSvcResult;
import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public final class IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs {

    public final TextChatSvcResult mEt;

    public TextChatSvcResult getEt() {
        return mEt;
    }

    public IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs(
            TextChatSvcResult mEt) {
        this.mEt = mEt;
    }

}
