/*
 * Kick-off handling for a channel where the user hosts a mobile live. Unlike the base case it does
 * not leave the channel. It only posts onCurrentMultiKick for a SessMultiKick, or
 * onCurrentMultiKickNotify with the kickReason for a SessMultiKickNtf.
 */
package com.duowan.mobile.basemedia.channel.multikick;

import com.duowan.mobile.basemedia.channel.basechannel.SessMultiKickNtf;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKickNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.basechannel.SessMultiKick;

public class ChannelLinkMobileLiveHostMultiKickOffCase implements IChannelLinkMultiKickOffCase {
    public static final String LOG_TAG = "ChannelLinkMobileLiveHostMultiKickOffCase";

    @Override
    public void handleKickOff(ChannelLinkMultiKickOffCaseInfo channelLinkMultiKickOffCaseInfo) {
        // A null info, a null object or another payload type posts nothing.
        if (channelLinkMultiKickOffCaseInfo != null && channelLinkMultiKickOffCaseInfo.object != null && channelLinkMultiKickOffCaseInfo.object instanceof SessMultiKick) {
            MLog.info(LOG_TAG, "SessMultiKick kick = " + channelLinkMultiKickOffCaseInfo.object);
            //手机开播频道，不需要重连逻辑。
            SessMultiKick sessMultiKick = (SessMultiKick) channelLinkMultiKickOffCaseInfo.object;
            // Channel state is left as is, so listeners receive this kick with no leaveChannel
            // before it.
            RxBus.getDefault().post(new IChannelLinkClient_onCurrentMultiKick_EventArgs(sessMultiKick));

        } else if (channelLinkMultiKickOffCaseInfo != null && channelLinkMultiKickOffCaseInfo.object != null && channelLinkMultiKickOffCaseInfo.object instanceof SessMultiKickNtf) {
            MLog.info(LOG_TAG, "SessMultiKickNtf reason = " + ((SessMultiKickNtf) channelLinkMultiKickOffCaseInfo.object).kickReason);
            //手机开播频道，不需要重连逻辑。
            RxBus.getDefault().post(new IChannelLinkClient_onCurrentMultiKickNotify_EventArgs(((SessMultiKickNtf) channelLinkMultiKickOffCaseInfo.object).kickReason));
        }
    }
}
