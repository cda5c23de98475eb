/*
 * Forwards statistic events to the shared statistic core, but only while the current channel
 * reports the business id "social"; the constants give callers an app key and event ids.
 */
package com.yy.social.hiido;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

public class SocialHiidoStatistic {

    public static final String APP_KEY = "52701";

    public static final String EVENT_ID_0014="0014";
    public static final String EVENT_ID_0013="0013";
    public static final String EVENT_ID_0023="0023";


    /**
     * Events under any other business id are dropped silently, and comparing against the literal
     * means a null id also just skips the report.
     */
    public static void reportEvent(long cate,String id,String label){
        if("social".equals(ChannelApi.Factory.get().getBusinessId())){
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(cate, id, label);
        }
    }
}
