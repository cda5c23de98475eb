/*
 * After a login switch, leaves the channel the user is in or is entering, then joins the same top
 * channel again. The new join carries the same template id and a copy of the extend info.
 */
package com.duowan.mobile.basemedia.channel.account;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;

import java.util.HashMap;
import java.util.Map;

public class ChannelLinkBaseAccountChanged implements IChannelLinkAccountChanged {
    @Override
    public void onAccountChanged(long oldUid, long newUid) {
        // When the uid is unchanged, nothing happens.
        if (oldUid != newUid) {
            ChannelState channelState = ChannelApi.Factory.get().getChannelState();
            if (channelState != ChannelState.No_Channel) {
                long topSid = 0;
                long subSid = 0;
                // While the channel is still being entered, the joining sids are used instead of
                // the current channel info.
                if (channelState == ChannelState.Entering_Channel) {
                    topSid = ChannelApi.Factory.get().getJoiningTopSid();
                    subSid = ChannelApi.Factory.get().getJoiningSubSid();
                } else {
                    ChannelInfo currentChannelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
                    topSid = currentChannelInfo.topSid;
                    subSid = currentChannelInfo.subSid;
                }
                boolean changSubChanneling = ChannelApi.Factory.get().getChangSubChanneling();
                MLog.info("ChannelLinkBaseAccountChanged", "onLoginAccountChanged joinChannel sid = " + topSid + ", ssid = " + subSid
                        + " changSubChanneling = " + changSubChanneling + " channelState = " + channelState);
                // The rejoin is skipped when no top sid is known (0) or when a sub-channel switch
                // is in progress.
                if (topSid != 0 && !changSubChanneling) {
                    HashMap extendInfo = ChannelApi.Factory.get().getExtendInfo();
                    if (extendInfo != null) {
                        try {
                            // The copy is made before leaveChannel, so the join gets its own map;
                            // if copying throws, the join goes ahead with an empty map.
                            extendInfo = new HashMap(extendInfo);
                        } catch (Throwable e) {
                            extendInfo = new HashMap();
                        }
                    } else {
                        extendInfo = new HashMap();
                    }
                    String templateId = ChannelApi.Factory.get().getTemplateId();
                    Map<String, String> params = new HashMap<String, String>();
                    // The leave request carries leave_by_login=true.
                    params.put("leave_by_login", "true");
                    ChannelApi.Factory.get().leaveChannel(params);
                    MLog.info("ChannelLinkBaseAccountChanged", "joinChannel");
                    long tmpSsid = subSid;
                    // When SidManager holds the same top sid, its ssid overrides the one captured
                    // above; for example, top 100 with sub 5 and SidManager 100/7 joins (100, 7).
                    if (topSid == SidManager.INSTANCE.getSid()) {
                        tmpSsid = SidManager.INSTANCE.getSsid();
                    }
                    ChannelApi.Factory.get().joinChannel(topSid, tmpSsid, templateId, extendInfo);
                }
            }
        }
    }
}
