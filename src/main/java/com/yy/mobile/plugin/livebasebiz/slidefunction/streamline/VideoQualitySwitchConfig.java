/*
 * Holds three guidance limits (close frequency, appear frequency and appear total) in one shared
 * instance, created through the holder idiom. loadConfig sends an asynchronous request. On a
 * parsable response it reads the first element of the "data" array, stores the values in the
 * fields and also saves them in CommonPref. On a parse exception or a request error it reloads the
 * last saved values instead. Until a callback has run, the getters return 0.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.streamline;

import android.text.TextUtils;

import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.EnvUriSetting;
import com.garvato.core.utils.CommonParamUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoQualitySwitchConfig {
    public static final String KEY_APPEAR_TOTAL = "VideoQualitySwitchConfig_appearTotal";
    public int appearFrequency;
    public int closeFrequency;
    public int appearTotal;
    public static final String TAG = "VideoQualitySwitchConfig";
    public static final String KEY_APPEAR_FREQUENCY = "VideoQualitySwitchConfig_appearFrequency";
    public static final String KEY_CLOSE_FREQUENCY = "VideoQualitySwitchConfig_closeFrequency";

    private VideoQualitySwitchConfig() {

    }

    /**
     * The JVM initializes Holder on the first call, so the single instance is created lazily and
     * only once.
     */
    public static VideoQualitySwitchConfig getInstance() {
        return Holder.getInstance();
    }

    public int getCloseFrequency() {
        return closeFrequency;
    }

    public int getAppearFrequency() {
        return appearFrequency;
    }

    public int getAppearTotal() {
        return appearTotal;
    }

    /**
     * The request is asynchronous, so the fields change later, in a callback, and not when this
     * method returns.
     */
    public void loadConfig() {
        RequestParam param = CommonParamUtil.getLegacyRequestParams();
        String url = getConfigUrl();
        RequestManager.getInstance().queryString(url, param, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // An empty response returns early and leaves the fields as they were, without
                // reading the saved values.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                MLog.info(TAG, "response = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    // An empty "data" array also returns early and keeps the current values.
                    if (jsonArray.length() == 0) {
                        return;
                    }
                    // A missing or non-numeric key falls back to 0, and that 0 is saved too,
                    // replacing the stored value.
                    closeFrequency = jsonArray.getJSONObject(0).optInt("closeFrequency", 0);
                    appearFrequency = jsonArray.getJSONObject(0).optInt("appearFrequency", 0);
                    appearTotal = jsonArray.getJSONObject(0).optInt("appearTotal", 0);
                    // The values are saved so that a later failed request or parse can fall back
                    // to them.
                    CommonPref.getInstance().putInt(KEY_CLOSE_FREQUENCY, closeFrequency);
                    CommonPref.getInstance().putInt(KEY_APPEAR_FREQUENCY, appearFrequency);
                    CommonPref.getInstance().putInt(KEY_APPEAR_TOTAL, appearTotal);
                    MLog.info(TAG, "json parse success, closeFrequency = " + closeFrequency + ", appearFrequency = " + appearFrequency + ", appearTotal = " + appearTotal);
                } catch (Exception t) {
                    // Any exception thrown while parsing, for example when the first element is
                    // not an object, ends here and restores the saved values, which default to 0.
                    closeFrequency = CommonPref.getInstance().getInt(KEY_CLOSE_FREQUENCY, 0);
                    appearFrequency = CommonPref.getInstance().getInt(KEY_APPEAR_FREQUENCY,0);
                    appearTotal = CommonPref.getInstance().getInt(KEY_APPEAR_TOTAL, 0);
                    MLog.errorWithThrowableTag(TAG, "json parse error, use cached value, closeFrequency = " + closeFrequency + ", appearFrequency = " + appearFrequency + ", appearTotal = " + appearTotal, t);
                }
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                // A failed request takes the same fallback as a parse error.
                closeFrequency = CommonPref.getInstance().getInt(KEY_CLOSE_FREQUENCY, 0);
                appearFrequency = CommonPref.getInstance().getInt(KEY_APPEAR_FREQUENCY,0);
                appearTotal = CommonPref.getInstance().getInt(KEY_APPEAR_TOTAL, 0);
                MLog.errorWithThrowableTag(TAG, "RequestError, use cached value, closeFrequency = " + closeFrequency + ", appearFrequency = " + appearFrequency + ", appearTotal = " + appearTotal, error);
            }
        });
    }

    public static String getConfigUrl() {
        String url;
        // The test environment uses a different host with the same path.
        if (EnvUriSetting.getUriSetting().isTestEnv()) {
            url = "https://wtest-material.live.example/material/weakNetwork/clarityGuidance";
        } else {
            url = "https://w-material.live.example/material/weakNetwork/clarityGuidance";
        }

        return url;
    }

    private static final class Holder {
        public static final VideoQualitySwitchConfig Instance = new VideoQualitySwitchConfig();

        public static VideoQualitySwitchConfig getInstance() {
            return Instance;
        }
    }
}
