/*
 * Reports share actions as statistics events. Each method packs its arguments into a new Property
 * and sends it under event id 52101 through the statistics core, which is looked up on every call.
 * The share-type methods send code 0001 and the share-success methods send code 0002, so a type
 * report and its matching success report differ only in that code. No state is kept between calls.
 */
package com.yy.mobile.ui.ylink.bridge;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.ylink.bridge.coreapi.BaseShareComponentApi;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.statistic.IHiidoStatisticCore;

public class BaseShareComponentApiImpl extends BaseShareComponentApi {
    @Override
    public void shareSuccessStatic(String type, int channelId) {
        Property property = new Property();
        // The int channel id is stored as its decimal string, so channelId 123 becomes "123" under
        // key1.
        property.putString("key1", channelId + "");
        property.putString("key2", type);
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic("52101","0002",property);
    }

    @Override
    public void shareSwanSuccessTypeStatic(String type, int channelId, String swanappkey) {
        Property property = new Property();
        property.putString("key1", channelId + "");
        property.putString("key2", type);
        // A null swan app key is sent as an empty string, so the swanappkey entry is present in
        // every such event.
        property.putString("swanappkey", swanappkey == null ? "" : swanappkey);
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic("52101","0002",property);
    }

    @Override
    public void shareSwanTypeStatic(String type, int channelId, String swanappkey) {
        Property property = new Property();
        property.putString("key1", channelId + "");
        property.putString("key2", type);
        property.putString("swanappkey", swanappkey == null ? "" : swanappkey);
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic("52101","0001",property);
    }


    @Override
    public void shareTypeStatic(String type, int channelId) {
        Property property = new Property();
        property.putString("key1", channelId + "");
        property.putString("key2", type);
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic("52101","0001",property);
    }

    /**
     * In the string-channel overloads, key1 carries the platform instead of the channel id. The
     * channel id goes under key5 here but under key9 in the matching shareTypeStatic below, so the
     * two events do not share a key for it.
     */
    @Override
    public void shareSuccessStatic(String type, String channelId, String platform) {
        Property property = new Property();
        property.putString("key1", platform);
        property.putString("key2", type);
        property.putString("key5", channelId);
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic("52101","0002",property);
    }

    @Override
    public void shareTypeStatic(String type, String channelId, String platform) {
        Property property = new Property();
        property.putString("key1", platform);
        property.putString("key2", type);
        property.putString("key9", channelId);
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic("52101","0001",property);
    }
}
