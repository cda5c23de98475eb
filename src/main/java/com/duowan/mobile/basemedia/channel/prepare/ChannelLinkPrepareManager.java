/*
 * Static registry from channel template types to preparation steps, keyed by LinkChannelType
 * ordinals. registerDefaults fills the four built-in entries, and getPrepare looks one up, falling
 * back to the basic step.
 */
package com.duowan.mobile.basemedia.channel.prepare;

import android.util.SparseArray;

import com.duowan.mobile.basemedia.api.constantdata.LinkChannelConstants;
import com.yy.mobile.util.log.MLog;

public class ChannelLinkPrepareManager {
    public static SparseArray<IChannelLinkPrepare> prepares = new SparseArray<>();
    /**
     * A null step is only logged and never stored; registering an existing key replaces the
     * earlier step.
     */
    public static void register(int templatesType, IChannelLinkPrepare channelLinkPrepare){
        if(channelLinkPrepare == null){
            MLog.info("ChannelLinkPrepareManager"," register templatesType = "+templatesType+" channelLinkPrepare is null");
        }else {
            prepares.put(templatesType,channelLinkPrepare);
            MLog.info("ChannelLinkPrepareManager"," register templatesType = "+templatesType+" channelLinkPrepare = "+channelLinkPrepare);
        }
    }

    public static IChannelLinkPrepare getPrepare(int templatesType){
        // Unregistered keys, including every key before registerDefaults runs, get a new
        // ChannelLinkBaseLivePrepare on each call, and it is not stored in the map.
        if(prepares.indexOfKey(templatesType) < 0){
            MLog.info("ChannelLinkPrepareManager","templatesType = "+templatesType+" is no register ");
            return new ChannelLinkBaseLivePrepare();
        }else {
            return prepares.get(templatesType);
        }
    }

    /**
     * Keys are enum ordinals, so reordering LinkChannelType constants changes which step each
     * lookup finds.
     */
    public static void registerDefaults() {
        ChannelLinkPrepareManager.register(LinkChannelConstants.LinkChannelType.BASIC.ordinal(), new ChannelLinkBaseLivePrepare());
        ChannelLinkPrepareManager.register(LinkChannelConstants.LinkChannelType.ENTERTAINMENT.ordinal(), new ChannelLinkYulePrepare());
        ChannelLinkPrepareManager.register(LinkChannelConstants.LinkChannelType.MOBILE_LIVE.ordinal(), new ChannelLinkMobileLivePrepare());
        ChannelLinkPrepareManager.register(LinkChannelConstants.LinkChannelType.MOBILE_LIVE_HOST.ordinal(), new ChannelLinkMobileLiveHostPrepare());
    }
}
