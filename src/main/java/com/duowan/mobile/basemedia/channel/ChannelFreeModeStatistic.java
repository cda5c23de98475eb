/*
 * Reports free-mode channel statistics for the logged-in user through the statistic core.
 */
package com.duowan.mobile.basemedia.channel;

import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;

public enum ChannelFreeModeStatistic {
    INSTANCE;

    public static final String TAG = "ChannelFreeModeStatistic";

    public void overEvent(ChannelInfo mLastChannelInfo) {
        // The end event is sent whenever the channel being left was in free mode, with no check on
        // channel type.
        if (mLastChannelInfo.channelMode == ChannelInfo.ChannelMode.Free_Mode) {
            CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportMessageEvent(LoginUtil.getCurrentUid(), "FreeSchemaTime");
        }
    }

    public void startEvent(ChannelInfo mLastChannelInfo, ChannelInfo channelInfo) {
        // Start is reported only when the new channel has a real type, is in free mode, and the
        // previous one was not, so moving between free-mode channels reports nothing.
        if (ChannelInfo.ChannelType.NULL_TYPE != channelInfo.channelType && ChannelInfo.ChannelMode.Free_Mode == channelInfo.channelMode && mLastChannelInfo.channelMode != channelInfo.channelMode) {
            CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportSimpleEvent(LoginUtil.getCurrentUid(), "FreeSchemaIn");
            CoreFactory.getCore(IHiddoStatisticChannelCore.class).setGlobalAttribute("FreeSchemaTime");
        }
    }
}
