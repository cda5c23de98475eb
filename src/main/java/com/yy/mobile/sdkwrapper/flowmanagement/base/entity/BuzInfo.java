/*
 * Mutable per-stream business parameters (mic-link type, seat, two JSON option objects and an
 * auth-context string) that toParamMap flattens into a string-keyed map. The JSON objects are
 * created on the first put, so they stay null until something is added, and reset returns every
 * field to that empty state. addLianmaiParam and setBlurParam write into the same lianmaiParams
 * object, so a later call with the same key overwrites the earlier value.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一路流的业务信息
 */
public class BuzInfo {

    public static final String KEY_CLIENT_TYPE = "clientType";
    public static final String KEY_LIANMAI_TYPE = "lianmaiType";
    public static final String KEY_SEAT = "seat";
    public static final String KEY_LIANMAI_PARAMS = "lianmaiParams";
    public static final String KEY_MIX_PLAY_OPTION = "mixPlayOption";
    public static final String KEY_BUSI_AUTH_CONTEXT = "busiAuthContext";
    public static final String KEY_VIDEO_LAYOUT_COMPAT = "videoLayoutCompat";
    public static final String KEY_BUSI_EXTEND = "busi_extend";
    public static final int CLIENT_TYPE_MOBILE = 2;
    public static final String TAG = "BuzInfo";

    public int lianmaiType;

    /**
     * Boxed so that null can mean "no seat", which keeps the seat key out of toParamMap.
     */
    public Integer seat;
    public JSONObject lianmaiParams = null;
    public JSONObject mixPlayOption = null;
    public String busiAuthContext;

    public BuzInfo() {
        this.lianmaiType = 0;
    }

    public BuzInfo(int lianmaiType) {
        this.lianmaiType = lianmaiType;
    }

    public BuzInfo(int lianmaiType, Integer seat) {
        this.lianmaiType = lianmaiType;
        this.seat = seat;
    }

    /**
     * 添加连麦相关参数
     * 举例：addLianmaiParam("blur", 33);
     */
    @SuppressWarnings("unused")
    public void addLianmaiParam(String key, Object value) {
        MLog.info(TAG, "addLianmaiParams called with: key = " + key + ", value = " + value);
        try {
            if (lianmaiParams == null) {
                lianmaiParams = new JSONObject();
            }
            // JSONObject.put throws on a null key or a non-finite number. The error is only
            // logged, and the object created just before stays in place even if it is empty.
            lianmaiParams.put(key, value);
        } catch (JSONException e) {
            MLog.error(TAG, "addLianmaiParams failed", e);
        }
    }

    /**
     * 设置模糊参数
     * @param blur 模糊程度
     */
    public void setBlurParam(int blur) {
        try {
            if (lianmaiParams == null) {
                lianmaiParams = new JSONObject();
            }
            // Catches any Exception, not only JSONException. An int value can't trigger the
            // non-finite check, so the put normally succeeds.
            lianmaiParams.put("blur", blur);
        } catch (Exception e) {
            MLog.error(TAG, "setBlurParam error, " + e);
        }
    }

    // 玩法id
    public void setPluginId(String pluginId) {
        // Builds the JSON text by plain concatenation with pluginId unquoted, so "123" gives
        // {"pluginId":123}. Any earlier auth context is replaced, not merged.
        busiAuthContext = "{\"pluginId\":" + pluginId + "}";
    }

    /**
     * 用于合流
     */
    public void addMixPlayOption(String key, Object value) {
        MLog.info(TAG, "addMixPlayOption called with: key = " + key + ", value = " + value);
        try {
            if (mixPlayOption == null) {
                mixPlayOption = new JSONObject();
            }
            mixPlayOption.put(key, value);
        } catch (JSONException e) {
            MLog.error(TAG, "addMixPlayOption failed", e);
        }
    }

    /**
     * Restores the state of the no-argument constructor, so toParamMap then yields only the client
     * type and lianmaiType 0.
     */
    public void reset() {
        lianmaiType = 0;
        seat = null;
        lianmaiParams = null;
        mixPlayOption = null;
        busiAuthContext = null;
    }

    /**
     * 转为参数Map，空值不放入
     */
    public Map<String, Object> toParamMap() {
        // clientType is always 2 and lianmaiType is always present, even when it is 0. seat and
        // the two JSON objects are added only when non-null, and busiAuthContext only when
        // non-empty. So a fresh instance maps to {clientType=2, lianmaiType=0}. The JSON objects
        // go in as the live instances, so later edits to them show in an already-built map.
        Map<String, Object> param = new HashMap<>();
        param.put(KEY_CLIENT_TYPE, CLIENT_TYPE_MOBILE);
        param.put(KEY_LIANMAI_TYPE, lianmaiType);
        if (seat != null) {
            param.put(KEY_SEAT, seat);
        }
        if (lianmaiParams != null) {
            param.put(KEY_LIANMAI_PARAMS, lianmaiParams);
        }
        if (!FP.isNullOrEmpty((CharSequence) busiAuthContext)) {
            param.put(KEY_BUSI_AUTH_CONTEXT, busiAuthContext);
        }
        if (mixPlayOption != null) {
            param.put(KEY_MIX_PLAY_OPTION, mixPlayOption);
        }
        return param;
    }

    public void setSeat(Integer seat) {
        this.seat = seat;
    }

    @Override
    public String toString() {
        return "BuzInfo{" +
                "lianmaiType=" + lianmaiType +
                ", seat=" + seat +
                ", lianmaiParams=" + lianmaiParams +
                ", mixPlayOption=" + mixPlayOption +
                ", busiAuthContext=" + busiAuthContext +
                '}';
    }
}
