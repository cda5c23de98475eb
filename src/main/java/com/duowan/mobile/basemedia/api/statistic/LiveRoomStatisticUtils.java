/*
 * Sends channel-state events to the channel statistic core. Each report builds a map of the
 * current top sid under key1 and a state under key2, then sends it with the current uid and fixed
 * event and label ids. The two report methods differ only in the state they send: 2 or 1.
 */
package com.duowan.mobile.basemedia.api.statistic;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;

import java.util.HashMap;
import java.util.Map;

public class LiveRoomStatisticUtils {

    /**
     * Returns 0 when there is no current channel info, so a report made outside a channel carries
     * 0 as key1.
     */
    public static long getCurrentTopSid() {
        ChannelInfo currentChannelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();

        if (currentChannelInfo != null) {
            return currentChannelInfo.topSid;
        }

        return 0;
    }

    public static void reportChannelStateTwo() {
        Map<String, String> map = new HashMap<>();
        // The top sid is sent as a decimal string.
        map.put("key1", "" + getCurrentTopSid());
        map.put("key2", "2");

        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportMapEvent(
                LoginUtil.getCurrentUid(), "51001", "0007", map);
    }

    public static void reportChannelStateOne() {
        Map<String, String> map = new HashMap<>();
        map.put("key1", "" + getCurrentTopSid());
        map.put("key2", "1");

        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportMapEvent(
                LoginUtil.getCurrentUid(), "51001", "0007", map);
    }
}
