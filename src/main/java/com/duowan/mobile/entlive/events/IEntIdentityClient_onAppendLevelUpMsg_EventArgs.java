/*
 * Event wrapping a noble level upgrade channel message in one final field, set only in the
 * constructor.
 */
package com.duowan.mobile.entlive.events;

import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NobleLevelUpgradeChannelMessage;

public final class IEntIdentityClient_onAppendLevelUpMsg_EventArgs {
    public final NobleLevelUpgradeChannelMessage message;
    
    public IEntIdentityClient_onAppendLevelUpMsg_EventArgs(NobleLevelUpgradeChannelMessage message) {
        this.message = message;
    }
}
