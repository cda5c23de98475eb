/*
 * Holds a JSON string of statistic timeouts from the config center. getLinkMicTimeout reads
 * linkMicTimeout from it and falls back to 5000 ms.
 */
package com.yy.mobile.statistic;

import android.text.TextUtils;

import com.example.configcenter.Publess;
import com.yy.mobile.util.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播核心统计的配置（数据类）
 */
public class LiveCoreStatisticConfig {

    public static final long DEFAULT_LINK_MIC_TIMEOUT = 5000; // ms

    /**
     * 各种统计的超时时长,传JSON
     */
    public String liveCoreStatistic;

    public static long getLinkMicTimeout() {
        LiveCoreStatisticConfig liveCoreStatisticConfig = Publess.of(LiveCoreStatisticConfig.class).getData();
        // No data, or an empty string, returns the default without parsing.
        if (liveCoreStatisticConfig == null
                || TextUtils.isEmpty(liveCoreStatisticConfig.liveCoreStatistic)) {
            return DEFAULT_LINK_MIC_TIMEOUT;
        }
        long linkMicTimeout = DEFAULT_LINK_MIC_TIMEOUT;

        try {
            MLog.info("LiveCoreStatisticConfig", "liveCoreStatisticConfig = " + liveCoreStatisticConfig.liveCoreStatistic);
            JSONObject jsonObject = new JSONObject(liveCoreStatisticConfig.liveCoreStatistic);
            // For example, {"linkMicTimeout":3000} gives 3000. A missing key gives 5000, and
            // malformed JSON leaves the 5000 set above.
            linkMicTimeout = jsonObject.optLong("linkMicTimeout", DEFAULT_LINK_MIC_TIMEOUT);
        } catch (JSONException e) {
            // 解析失败时使用默认值
        }

        return linkMicTimeout;
    }

}
