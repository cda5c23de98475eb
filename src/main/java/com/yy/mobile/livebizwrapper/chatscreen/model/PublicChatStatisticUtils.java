/*
 * Sends public-chat statistics to the statistic core for the current login uid. Every report uses
 * the same event id, with a separate label for each kind of report. The sid and triple reports
 * send string parameters built from longs; the desk id report sends a Property instead. The sid
 * report also needs ChannelApi for the current top sid.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.HashMap;
import java.util.Map;

public class PublicChatStatisticUtils {
    public static final String EVENT_ID = "51038";
    public static final String LABEL_TRIPLE_STAT = "0004";
    public static final String LABEL_SID_STAT = "0003";
    public static final String LABEL_DESK_ID = "0013";

    public static long getCurrentTopSid() {
        return ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
    }

    /**
     * key1 is the current top sid and key2 the given sid. Example: top sid 100 and sid 7 send key1
     * "100" and key2 "7".
     */
    public static void reportSidStat(long sid) {
        Map<String, String> params = new HashMap<>();
        params.put("key1", getCurrentTopSid() + "");
        params.put("key2", sid + "");
        CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), EVENT_ID, LABEL_SID_STAT, params);
    }

    /**
     * The three values are sent as decimal strings under key1 to key3, in the order given.
     */
    public static void reportTripleStat(long key1, long key2, long key3) {
        Map<String, String> params = new HashMap<>();
        params.put("key1", key1+ "");
        params.put("key2", key2 + "");
        params.put("key3", key3 + "");
        CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), EVENT_ID, LABEL_TRIPLE_STAT, params);
    }

    /**
     * PublicChatLiveModel calls this for the first ticket found in portrait-mode ticket text.
     */
    public static void reportDeskId(String desId) {
        Property property = new Property();
        property.putString("desked_id", desId);
        CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), EVENT_ID, LABEL_DESK_ID, property);
    }
}
