/*
 * Default kick-off handling. For either kick payload it asks ChannelApi to leave the channel and
 * then posts a matching RxBus event: SessMultiKick as onCurrentMultiKick, and SessMultiKickNtf as
 * onCurrentMultiKickNotify with its kickReason.
 */
package com.duowan.mobile.basemedia.channel.multikick;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.channel.basechannel.SessMultiKickNtf;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKickNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.basechannel.SessMultiKick;

public class ChannelLinkBaseMultiKickOffCase implements IChannelLinkMultiKickOffCase {
    public static final String LOG_TAG = "ChannelLinkBaseMultiKickOffCase";

    @Override
    public void handleKickOff(ChannelLinkMultiKickOffCaseInfo channelLinkMultiKickOffCaseInfo) {
        // A null info, a null object or any other payload type matches neither branch, so there is
        // no leave and no event.
        if (channelLinkMultiKickOffCaseInfo != null && channelLinkMultiKickOffCaseInfo.object != null && channelLinkMultiKickOffCaseInfo.object instanceof SessMultiKick) {
            MLog.info(LOG_TAG, "SessMultiKick kick = " + channelLinkMultiKickOffCaseInfo.object);
            // Leave is requested before posting, so the leave call has already been made when the
            // event goes out.
            ChannelApi.Factory.get().leaveChannel();

            SessMultiKick sessMultiKick = (SessMultiKick) channelLinkMultiKickOffCaseInfo.object;

            RxBus.getDefault().post(new IChannelLinkClient_onCurrentMultiKick_EventArgs(sessMultiKick));

        } else if (channelLinkMultiKickOffCaseInfo != null && channelLinkMultiKickOffCaseInfo.object != null && channelLinkMultiKickOffCaseInfo.object instanceof SessMultiKickNtf) {
            MLog.info(LOG_TAG, "SessMultiKickNtf reason = " + ((SessMultiKickNtf) channelLinkMultiKickOffCaseInfo.object).kickReason);
            ChannelApi.Factory.get().leaveChannel();
            // Only the reason travels in the notify event, not the SessMultiKickNtf itself.
            RxBus.getDefault().post(new IChannelLinkClient_onCurrentMultiKickNotify_EventArgs(((SessMultiKickNtf) channelLinkMultiKickOffCaseInfo.object).kickReason));
        }
    }
}
