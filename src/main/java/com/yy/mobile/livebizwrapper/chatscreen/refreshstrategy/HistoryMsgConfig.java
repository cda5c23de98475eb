/*
 * Reads history-message refresh settings from one JSON string held in config. Each getter parses
 * the string anew and reads one key, without throwing. It returns the built-in default when the
 * key is missing or the string cannot be parsed. Nested JSON under firstRefresh, secondRefresh and
 * thirdRefresh can override the three refresh tiers, each a RefreshCfgInfo. getRefreshCfgInfo
 * picks a tier by message index.
 */
package com.yy.mobile.livebizwrapper.chatscreen.refreshstrategy;

import com.google.gson.Gson;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;

import org.json.JSONObject;

/**
 *  历史消息配置
 *
 */

public class HistoryMsgConfig {
    public static final String TAG = "HistoryMsgConfig";
    public static final int DEFAULT_LIMIT = 10;
    public static final int DEFAULT_WAIT_LIMIT_COUNT = 35;
    public static final int DEFAULT_HIGHT_REFRESH_COUNT = 3;
    public static final int DEFAULT_LOW_REFRESH_COUNT = 1;
    public static final int DEFAULT_SHOW_TIPS_COUNT = 1;
    /**
     * 两次刷新之间的间隔（毫秒）
     */
    public static final long DEFAULT_INTERVAL = 500L;
    /**
     * 两次合并区域之间的间隔（毫秒）
     */
    public static final long DEFAULT_MERGEDAREA_INTERVAL = 1000L;
    public static final int DEFAULT_MSG_COUNT = 10;

    /**
     * Raw JSON text; the getters below read it on every call and never change it.
     */
    public String config;

    public int getConfigLimitCount() {
        int count = DEFAULT_LIMIT;
        try {
            JSONObject jsonObject = new JSONObject(config);
            // optInt falls back to the default when the value is missing or not numeric.
            count = jsonObject.optInt("limit", DEFAULT_LIMIT);
        } catch (Exception e) {
        }
        return count;
    }

    public int getConfigWaitLimitCountCount() {
        int count = DEFAULT_WAIT_LIMIT_COUNT;
        try {
            JSONObject jsonObject = new JSONObject(config);
            count = jsonObject.optInt("waitLimitCount", DEFAULT_WAIT_LIMIT_COUNT);
        } catch (Exception e) {
        }
        return count;
    }

    public int getConfigHighRefreshCount() {
        int count = DEFAULT_HIGHT_REFRESH_COUNT;
        try {
            JSONObject jsonObject = new JSONObject(config);
            count = jsonObject.optInt("highRefreshCount", DEFAULT_HIGHT_REFRESH_COUNT);
        } catch (Exception e) {
        }
        return count;
    }

    public int getConfigLowRefreshCount() {
        int count = DEFAULT_LOW_REFRESH_COUNT;
        try {
            JSONObject jsonObject = new JSONObject(config);
            count = jsonObject.optInt("lowRefreshCount", DEFAULT_LOW_REFRESH_COUNT);
        } catch (Exception e) {
        }
        return count;
    }

    public long getConfigMergedAreaInterval() {
        long time = DEFAULT_MERGEDAREA_INTERVAL;
        try {
            JSONObject jsonObject = new JSONObject(config);
            time = jsonObject.optLong("mergedAreaInterval", DEFAULT_MERGEDAREA_INTERVAL);
        } catch (Exception e) {
        }
        return time;
    }

    public boolean isShowNewMessageTips() {
        boolean isShow = true;
        try {
            JSONObject jsonObject = new JSONObject(config);
            int show = jsonObject.optInt("newMessageTips", DEFAULT_SHOW_TIPS_COUNT);
            // Tips show only when newMessageTips is exactly 1. A missing key counts as 1 and an
            // unparsable config also yields true, while 0 or 2 hide the tips.
            isShow = show == 1;
        } catch (Exception e) {
        }
        return isShow;
    }

    public RefreshCfgInfo getFirstRefreshInfo() {
        // Default first tier: limit 10, refreshCount 2, interval 500.
        RefreshCfgInfo info = new RefreshCfgInfo(10, 2, 500);
        try {
            JSONObject jsonObject = new JSONObject(config);
            // The nested value is read as JSON text and parsed by Gson. A blank value keeps the
            // default, and a Gson failure is logged while the default is kept.
            String firstCfg = jsonObject.optString("firstRefresh", "");
            if (!BlankUtil.isBlank(firstCfg)) {
                // A key absent from the nested JSON leaves that field at 0.
                info = new Gson().fromJson(firstCfg, RefreshCfgInfo.class);
            }
        } catch (Exception e) {
            MLog.error(TAG, "getFirstRefreshInfo error", e);
        }
        return info;
    }

    public RefreshCfgInfo getSecondRefreshInfo() {
        RefreshCfgInfo info = new RefreshCfgInfo(30, 4, 600);
        try {
            JSONObject jsonObject = new JSONObject(config);
            String secondCfg = jsonObject.optString("secondRefresh", "");
            if (!BlankUtil.isBlank(secondCfg)) {
                info = new Gson().fromJson(secondCfg, RefreshCfgInfo.class);
            }
        } catch (Exception e) {
            MLog.error(TAG, "getSecondRefreshInfo error", e);
        }
        return info;
    }

    public RefreshCfgInfo getThirdRefreshInfo() {
        // The default third limit of 100000 makes this tier cover almost every index at or above
        // the second limit.
        RefreshCfgInfo info = new RefreshCfgInfo(100000, 6, 700);
        try {
            JSONObject jsonObject = new JSONObject(config);
            String thirdCfg = jsonObject.optString("thirdRefresh", "");
            if (!BlankUtil.isBlank(thirdCfg)) {
                info = new Gson().fromJson(thirdCfg, RefreshCfgInfo.class);
            }
        } catch (Exception e) {
            MLog.error(TAG, "getThirdRefreshInfo error", e);
        }
        return info;
    }

    public RefreshCfgInfo getRefreshCfgInfo(int index) {
        // Each call parses config three times, once per tier.
        RefreshCfgInfo fristInfo = getFirstRefreshInfo();
        RefreshCfgInfo secondInfo = getSecondRefreshInfo();
        RefreshCfgInfo thirdInfo = getThirdRefreshInfo();

        // Limits are upper bounds checked in order, so they must ascend for a later tier to be
        // reachable. With the defaults, index 5 gives the first tier, 25 the second and 500 the
        // third. A negative index or an index of 100000 gives null.
        if (index >= 0 && index < fristInfo.limit) {
            return fristInfo;
        } else if (index >= fristInfo.limit && index < secondInfo.limit) {
            return secondInfo;
        } else if (index >= secondInfo.limit && index < thirdInfo.limit) {
            return thirdInfo;
        }
        return null;
    }


    @DontProguardClass
    public static class RefreshCfgInfo {
        public int limit = 0;
        public int refreshCount = 0;
        public long interval = 0;

        public RefreshCfgInfo(int limit, int refreshCount, long interval) {
            this.limit = limit;
            this.refreshCount = refreshCount;
            this.interval = interval;
        }

        @Override
        public String toString() {
            return "RefreshCfgInfo{" +
                    "limit='" + limit + '\'' +
                    ", refreshCount='" + refreshCount + '\'' +
                    ", interval='" + interval + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Calls the three tier getters, so each print parses config again.
        return "HistoryMsgConfig{" +
                "config='" + config + '\'' +
                "getFirstRefreshInfo='" + getFirstRefreshInfo() + '\'' +
                "getSecondRefreshInfo='" + getSecondRefreshInfo() + '\'' +
                "getThirdRefreshInfo='" + getThirdRefreshInfo() + '\'' +
                '}';
    }
}
