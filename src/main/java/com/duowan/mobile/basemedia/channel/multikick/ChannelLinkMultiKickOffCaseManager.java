/*
 * Static registry that maps a channel-type ordinal to a kick-off case. registerDefaults fills it
 * and creates the kick-off handle, whose bus handlers call getCase when each event arrives.
 */
package com.duowan.mobile.basemedia.channel.multikick;

import android.util.SparseArray;

import com.duowan.mobile.basemedia.api.constantdata.LinkChannelConstants;
import com.yy.mobile.util.log.MLog;

public class ChannelLinkMultiKickOffCaseManager {

    public static final String LOG_TAG = "ChannelLinkMultiKickOffCaseManager";

    /**
     * Keys are LinkChannelType ordinals, the same values that
     * getLinkChannelTypeOrdinalFromTemplateId yields for lookup.
     */
    public static SparseArray<IChannelLinkMultiKickOffCase> caseMap = new SparseArray<>();


    public static void register(int templatesType, IChannelLinkMultiKickOffCase channelLinkMultiKickOffCase) {
        if (channelLinkMultiKickOffCase == null) {
            MLog.info(LOG_TAG, " register templatesType = " + templatesType + " channelLinkMultiKickOffCase is null");
            return;
        }

        // put replaces any case already under this key, so the last registration wins.
        caseMap.put(templatesType, channelLinkMultiKickOffCase);

        MLog.info(LOG_TAG, " register templatesType = " + templatesType + " channelLinkMultiKickOffCase = " + channelLinkMultiKickOffCase);
    }


    public static IChannelLinkMultiKickOffCase getCase(int templatesType) {
        // indexOfKey is used instead of a null get so that an unknown type gets a fallback. The
        // fallback is a new base case on each call and is not stored.
        if (caseMap.indexOfKey(templatesType) < 0) {
            MLog.info(LOG_TAG, "templatesType = " + templatesType + " is no register ");
            //返回定义的基础处理类
            return new ChannelLinkBaseMultiKickOffCase();
        }

        return caseMap.get(templatesType);
    }


    public static void registerDefaults() {
        register(LinkChannelConstants.LinkChannelType.BASIC.ordinal(), new ChannelLinkBaseMultiKickOffCase());
        register(LinkChannelConstants.LinkChannelType.ENTERTAINMENT.ordinal(), new ChannelLinkBaseMultiKickOffCase());
        register(LinkChannelConstants.LinkChannelType.MOBILE_LIVE.ordinal(), new ChannelLinkBaseMultiKickOffCase());
        // Only the host type gets the non-leaving case, while the other three leave the channel on
        // a kick.
        register(LinkChannelConstants.LinkChannelType.MOBILE_LIVE_HOST.ordinal(), new ChannelLinkMobileLiveHostMultiKickOffCase());

        //创建实例以订阅踢人事件
        ChannelLinkKickOffCaseHandle.getInstance();
    }
}
