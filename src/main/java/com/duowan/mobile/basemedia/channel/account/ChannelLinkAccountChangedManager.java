/*
 * Keeps a static registry that maps link-channel type ordinals to account-change handlers.
 * registerDefaults fills it and also creates the handle singleton so that account-change events
 * start being handled. get never returns null, since an unregistered type yields a fresh
 * ChannelLinkBaseAccountChanged.
 */
package com.duowan.mobile.basemedia.channel.account;

import android.util.SparseArray;

import com.duowan.mobile.basemedia.api.constantdata.LinkChannelConstants;
import com.yy.mobile.util.log.MLog;

public class ChannelLinkAccountChangedManager {
    /**
     * The array is keyed by LinkChannelType ordinal and has no synchronization; registering the
     * same key again replaces the earlier handler.
     */
    public static SparseArray<IChannelLinkAccountChanged> changedByType = new SparseArray<>();

    public static void register(int templatesType, IChannelLinkAccountChanged channelLinkPrepare) {
        // A null handler is logged and ignored, so no stored entry is ever null.
        if(channelLinkPrepare == null){
            MLog.info("ChannelLinkAccountChangedManager", " register templatesType = " + templatesType + " channelLinkPrepare is null");
            return;
        }
        changedByType.put(templatesType, channelLinkPrepare);
        MLog.info("ChannelLinkAccountChangedManager", " register templatesType = " + templatesType + " channelLinkAccountChanged = " + channelLinkPrepare);
    }

    public static IChannelLinkAccountChanged get(int templatesType){
        if(changedByType.indexOfKey(templatesType) < 0){
            MLog.info("ChannelLinkAccountChangedManager", "templatesType = " + templatesType + " is no register ");
            return new ChannelLinkBaseAccountChanged();
        }
        return changedByType.get(templatesType);
    }

    public static void registerDefaults(){
        register(LinkChannelConstants.LinkChannelType.BASIC.ordinal(),new ChannelLinkBaseAccountChanged());
        register(LinkChannelConstants.LinkChannelType.ENTERTAINMENT.ordinal(),new ChannelLinkYuleAccountChanged());
        register(LinkChannelConstants.LinkChannelType.MOBILE_LIVE_HOST.ordinal(),new ChannelLinkMobileLiveHostAccountChanged());
        // Called only for its side effect of constructing the handle and binding its events.
        ChannelLinkAccountChangedHandle.getInstance();
    }
}
