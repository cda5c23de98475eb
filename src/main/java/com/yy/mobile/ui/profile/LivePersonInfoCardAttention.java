/*
 * Fills a string map with the top mic id, the top sid, the caller's key4 and key5 values and an
 * owner-type flag, then sends it with the current uid through the statistic core.
 */
package com.yy.mobile.ui.profile;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.HashMap;
import java.util.Map;

/**
 * 资料卡关注统计
 */
public class LivePersonInfoCardAttention {

    /**
     * 上报关注统计
     */
    public static void reportCardAttention(boolean isRealAttention, String key4Value, String key5Value) {
        Map<String, String> map = new HashMap<>();
        map.put("key1", LiveStatistic.getTopMicId() + "");
        map.put("key2", LiveStatistic.getTopSid() + "");
        map.put("key4", key4Value);
        map.put("key5", key5Value);
        // 1 marks a real attention and 2 any other case.
        map.put("rpt_card_ownr_type", isRealAttention ? "1" : "2");
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51002", "0005", map);
    }
}
