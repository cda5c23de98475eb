/*
 * Keeps a registry of IChannelLinkKickOff handlers keyed by link type ordinal. registerDefaults
 * fills it for three types and creates the handler singleton, which then looks up entries with
 * getKickOff.
 */
package com.duowan.mobile.basemedia.channel.kickoff;

import android.util.SparseArray;

import com.duowan.mobile.basemedia.api.constantdata.LinkChannelConstants;
import com.yy.mobile.util.log.MLog;

/**
 * 频道连麦踢人处理
 */

public class ChannelLinkUserKickOffManager {
    public static final String TAG = "ChannelLinkUserKickOffManager";

    public static SparseArray<IChannelLinkKickOff> kickOffs = new SparseArray<>();

    //注册channelLinkPrepare
    public static void register(int templatesType, IChannelLinkKickOff channelLinkPrepare) {
        if (channelLinkPrepare == null) {
            MLog.info(TAG, " register templatesType = " + templatesType + " channelLinkPrepare is null");
            return;
        }
        // A later register for the same type replaces the earlier handler, and null handlers are
        // logged and ignored.
        kickOffs.put(templatesType, channelLinkPrepare);
        MLog.info(TAG, " register templatesType = " + templatesType + " channelLinkKickOff = " + channelLinkPrepare);
    }

    public static IChannelLinkKickOff getKickOff(int type) {
        if (kickOffs.indexOfKey(type) < 0) {
            MLog.info(TAG, "templatesType = " + type + " is no register ");
            // Unregistered types get a fresh ChannelLinkBaseKickOff on each call rather than a
            // stored one.
            return new ChannelLinkBaseKickOff();
        }
        return kickOffs.get(type);
    }

    public static void registerDefaults(){
        // Each key is the enum ordinal, matching the value getLinkChannelTypeOrdinalFromTemplateId
        // gives the handler.
        register(LinkChannelConstants.LinkChannelType.BASIC.ordinal(),new ChannelLinkBaseKickOff());
        register(LinkChannelConstants.LinkChannelType.ENTERTAINMENT.ordinal(),new ChannelLinkYuleKickOff());
        register(LinkChannelConstants.LinkChannelType.MOBILE_LIVE_HOST.ordinal(),new ChannelLinkMobileLiveHostKickOff());
        //初始化handler
        ChannelLinkUserKickOffHandler.getInstance();
    }
}
