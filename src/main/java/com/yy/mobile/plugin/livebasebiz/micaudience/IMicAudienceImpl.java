/*
 * Holds two audience flags and can post a pre-leave event on the live-room bus. setMicOpened
 * stores its argument in rulePopSuppressed, which isMicOpened returns, and pushes the inverse to
 * ChannelApi as the rule-popup visibility. setAudienceSeated and isAudienceSeated use
 * micAudienceEnabled.
 */
package com.yy.mobile.plugin.livebasebiz.micaudience;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.livebizwrapper.micaudience.IMicAudienceCore;
import com.yy.mobile.livebizwrapper.micaudience.event.IMicAudienceClient_onPreLeaveChannel_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;

public class IMicAudienceImpl extends AbstractBaseCore implements IMicAudienceCore {
    public static final String TAG = "IMicAudienceImpl";
    public boolean micAudienceEnabled = false;
    public boolean rulePopSuppressed = false;

    public IMicAudienceImpl() {
        this.micAudienceEnabled = false;
        this.rulePopSuppressed = false;
    }

    @Override
    public void setMicOpened(boolean mic) {
        // For example, passing true stores true and asks ChannelApi not to show the rule popup.
        // The ChannelApi call is skipped when its factory returns null, but the field is still
        // updated.
        this.rulePopSuppressed = mic;
        if (ChannelApi.Factory.get() != null) {
            ChannelApi.Factory.get().setShowRulePoP(!rulePopSuppressed);
        }
    }

    @Override
    public boolean isMicOpened() {
        return rulePopSuppressed;
    }

    @Override
    public void setAudienceSeated(boolean seated) {
        this.micAudienceEnabled = seated;
    }

    @Override
    public void leaveMic() {
        MLog.info(TAG, "preLeaveChannel called");
        LiveRoomRxBus.getBus().post(new IMicAudienceClient_onPreLeaveChannel_EventArgs(false));
    }

    @Override
    public boolean isAudienceSeated() {
        return micAudienceEnabled;
    }
}
