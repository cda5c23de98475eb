/*
 * Performs the same steps as ChannelLinkBaseKickOff and is registered for the ENTERTAINMENT link
 * type. For reasons 10 and 12 only, while in a channel with a nonzero topSid and
 * getChangSubChanneling() false, it leaves the channel and rejoins with the same ids and template
 * id.
 */
package com.duowan.mobile.basemedia.channel.kickoff;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;

import java.util.HashMap;

/**
 * 频道connected 被踢情况的处理
 */

public class ChannelLinkYuleKickOff implements IChannelLinkKickOff {
    public static final String TAG = "ChannelLinkYuleKickOff";

    @Override
    public void onKickOff(byte[] strReason, int uReason) {
        if (uReason == 10 || uReason == 12) {
            if(ChannelApi.Factory.get().getChannelState() != ChannelState.No_Channel){
                ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
                if (channelInfo.topSid != 0 && !ChannelApi.Factory.get().getChangSubChanneling()) {
                    long sid = channelInfo.topSid;
                    long ssid = channelInfo.subSid;
                    // extendInfo is copied into a new map, falling back to an empty one when it is
                    // null or the copy throws, so joinChannel never gets null.
                    HashMap<String, String> extendInfo = ChannelApi.Factory.get().getExtendInfo();
                    if (extendInfo != null) {
                        try {
                            extendInfo = new HashMap<>(extendInfo);
                        } catch (Throwable e) {
                            extendInfo = new HashMap<>();
                        }
                    } else {
                        extendInfo = new HashMap<>();
                    }
                    String templateId = ChannelApi.Factory.get().getTemplateId();
                    // The ids, template id and extras are read before leaveChannel so the rejoin
                    // targets the channel being left.
                    ChannelApi.Factory.get().leaveChannel();
                    MLog.info(TAG, "channelLinkKickOff joinChannel sid = " + sid + ", ssid = " + ssid + "templateId = " + templateId +"extendInfo = " +extendInfo);
                    ChannelApi.Factory.get().joinChannel(sid, ssid, templateId, extendInfo);
                }
            }

        }
    }
}
