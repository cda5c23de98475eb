/*
 * Handles a kick-off that arrives while in a channel by leaving and rejoining the same channel. It
 * acts only for reasons 10 and 12. It captures the current top and sub channel ids, the template
 * id and a copy of the extend info, then calls leaveChannel followed by joinChannel with those
 * values.
 */
package com.duowan.mobile.basemedia.channel.kickoff;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;

import java.util.HashMap;

public class ChannelLinkBaseKickOff implements IChannelLinkKickOff {
    public static final String TAG = "ChannelLinkBaseKickOff";

    @Override
    public void onKickOff(byte[] strReason, int uReason) {
        if (uReason == 10 || uReason == 12) {
            if(ChannelApi.Factory.get().getChannelState() != ChannelState.No_Channel){
                ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
                // A zero topSid means there is no channel to rejoin. No rejoin is attempted while
                // getChangSubChanneling() reports true.
                if (channelInfo.topSid != 0 && !ChannelApi.Factory.get().getChangSubChanneling()) {
                    long sid = channelInfo.topSid;
                    long ssid = channelInfo.subSid;
                    HashMap<String, String> extendInfo = ChannelApi.Factory.get().getExtendInfo();
                    if (extendInfo != null) {
                        try {
                            // joinChannel gets its own map. If copying throws, an empty map is
                            // used, so joinChannel never receives null.
                            extendInfo = new HashMap<>(extendInfo);
                        } catch (Throwable e) {
                            extendInfo = new HashMap<>();
                        }
                    } else {
                        extendInfo = new HashMap<>();
                    }
                    String templateId = ChannelApi.Factory.get().getTemplateId();
                    ChannelApi.Factory.get().leaveChannel();
                    MLog.info(TAG, "channelLinkKickOff joinChannel sid = " + sid + ", ssid = " + ssid + "templateId = " + templateId +"extendInfo = " +extendInfo);
                    ChannelApi.Factory.get().joinChannel(sid, ssid, templateId, extendInfo);
                }
            }

        }
    }
}
