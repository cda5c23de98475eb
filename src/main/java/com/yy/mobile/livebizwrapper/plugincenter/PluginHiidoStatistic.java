/*
 * Holds the app id and statistic code constants, and builds a statistics Property describing the
 * current channel. key1 gets the current channel's topSid and key2 the current top mic id, and
 * each falls back to "0" when ChannelApi or its channel info is missing.
 */
package com.yy.mobile.livebizwrapper.plugincenter;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.hiidostatis.defs.obj.Property;
import com.garvato.core.channel.ChannelInfo;

public class PluginHiidoStatistic {
    public static final String APP_ID = "51710";

    public static final String STAT_CODE_0001 = "0001";
    public static final String STAT_CODE_0002 = "0002";
    public static final String STAT_CODE_0006 = "0006";
    public static final String STAT_CODE_0010 = "0010";
    public static final String STAT_CODE_0011 = "0011";
    public static final String STAT_CODE_0012 = "0012";
    public static final String STAT_CODE_0013 = "0013";
    public static final String STAT_CODE_0014 = "0014";
    public static final String STAT_CODE_0015 = "0015";
    public static final String STAT_CODE_0016 = "0016";
    public static final String STAT_CODE_0017 = "0017";

    public static Property buildChannelProperty() {
        Property property = new Property();
        // ChannelApi.Factory.get() is called and null-checked before use, so a missing ChannelApi
        // gives channelInfo null instead of throwing.
        ChannelInfo channelInfo = ChannelApi.Factory.get() == null ? null : ChannelApi.Factory.get().getCurrentChannelInfo();
        // A non-null ChannelApi can still return no channel info, which is why channelInfo needs
        // its own check.
        if (channelInfo == null) {
            property.putString("key1", "0");
        } else {
            property.putString("key1", String.valueOf(channelInfo.topSid));
        }
        // Fetched again and checked on its own, so key2 falls back to "0" independently of key1.
        ChannelApi channelCore = ChannelApi.Factory.get();
        if (channelCore != null) {
            // Appending "" turns the id into its decimal text; an id of 12 becomes "12".
            property.putString("key2", channelCore.getCurrentTopMicId() + "");
        } else {
            property.putString("key2", "0");
        }
        return property;
    }
}
