/*
 * Keeps one process-wide instance with two string maps that carry skip extras and second-route
 * extras from the channel join flow to later readers. Setters replace a map reference and ignore
 * null. The clear methods empty the current map in place, so a caller still holding a map it got
 * or set earlier sees that map emptied.
 */
package com.duowan.mobile.basemedia.rest;

import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;

public class GoChannelApiExtendInfo {
    public static final String TAG = "GoChannelApiExtendInfo";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public volatile static GoChannelApiExtendInfo instance = null;
    public Map<String, String> skipExtendInfo = new HashMap<>();
    public Map<String, String> secondARouterEx = new HashMap<>();

    public static GoChannelApiExtendInfo getInstance() {
        if (instance == null) {
            synchronized (GoChannelApiExtendInfo.class) {
                if (instance == null) {
                    instance = new GoChannelApiExtendInfo();
                }
            }
        }
        return instance;
    }

    public void setSecondARouterEx(Map<String, String> secondARouterEx) {
        MLog.info(TAG, "setSecondARouterEx = " + secondARouterEx);
        if (null != secondARouterEx) {
            // The caller's map is stored by reference, so later changes to it, or a clear here,
            // affect both sides.
            this.secondARouterEx = secondARouterEx;
        }
    }

    public void setSkipExtendInfo(Map<String, String> skipExtendInfo) {
        MLog.info(TAG, "setSkipExtendInfo = " + skipExtendInfo);
        if (null != skipExtendInfo) {
            this.skipExtendInfo = skipExtendInfo;
        }
    }

    public Map<String, String> getSecondARouterEx() {
        return secondARouterEx;
    }

    public Map<String, String> getSkipExtendInfo() {
        return skipExtendInfo;
    }

    public void clearSecondARouterEx() {
        MLog.info(TAG, "clearSecondARouterExInfo");
        if (null != secondARouterEx) {
            // Clearing empties the map in place instead of replacing it.
            secondARouterEx.clear();
        }
    }

    public void clearSkipExtendInfo() {
        MLog.info(TAG, "clearSkipExtendInf");
        if (null != skipExtendInfo) {
            skipExtendInfo.clear();
        }
    }
}
