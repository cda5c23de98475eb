/*
 * Builds a PerformanceConfigData from the config center's key-value map by parsing one JSON text
 * and copying sixteen members onto a fresh object. Each copy but the last passes the field's own
 * current value as the opt fallback, so the object's initial values act as defaults.
 */
package com.garvato.core.config.model;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.garvato.core.qos.PerformanceConfigData;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the "PerformanceConfig" entry: a JSON object whose members are named after the
 * PerformanceConfigData fields without their "m" prefix. A missing entry or member keeps the
 * field's initial value; malformed JSON is logged and skipped.
 */
public class PerformanceConfig$Parser implements DataParser<PerformanceConfigData> {
    @Override
    public PerformanceConfigData parse(Map<String, String> data) {
        PerformanceConfigData r = new PerformanceConfigData();
        // The key matches the config name; a map without it yields the untouched defaults.
        String value = data.get("PerformanceConfig");
        if (value != null) {
            try {
                JSONObject json = new JSONObject(value);
                // org.json optInt truncates a double, so "QosPercentage": 50.9 gives 50; a value
                // that is not a number keeps the fallback.
                r.mQosPercentage = json.optInt("QosPercentage", r.mQosPercentage);
                r.mPerformanceTotalSwitch = json.optBoolean("PerformanceTotalSwitch", r.mPerformanceTotalSwitch);
                r.mAutoRecycleDrawableSwitch = json.optBoolean("AutoRecycleDrawableSwitch", r.mAutoRecycleDrawableSwitch);
                r.mANRSwitch = json.optBoolean("ANRSwitch", r.mANRSwitch);
                r.mANRAllStackSwitch = json.optBoolean("ANRAllStackSwitch", r.mANRAllStackSwitch);
                r.mWebActivityProcess = json.optBoolean("WebActivityProcess", r.mWebActivityProcess);
                r.mUncatchMonitor = json.optBoolean("UncatchMonitor", r.mUncatchMonitor);
                r.mThreadsSwitch = json.optBoolean("ThreadsSwitch", r.mThreadsSwitch);
                r.mHomePagePreload = json.optBoolean("HomePagePreload", r.mHomePagePreload);
                r.mHomePagePreloadIndex = json.optInt("HomePagePreloadIndex", r.mHomePagePreloadIndex);
                r.mLogLevel = json.optInt("LogLevel", r.mLogLevel);
                r.mImageLoadOrigin = json.optBoolean("ImageLoadOrigin", r.mImageLoadOrigin);
                r.mBigImageAutoRecycle = json.optBoolean("BigImageAutoRecycle", r.mBigImageAutoRecycle);
                r.mRecycleImageViewOn = json.optBoolean("RecycleImageViewOn", r.mRecycleImageViewOn);
                r.mBigImageAutoRecycleSizeMultiplier = json.optInt("BigImageAutoRecycleSizeMultiplier", r.mBigImageAutoRecycleSizeMultiplier);
                // Unlike the other members, the fallback here is null, so a missing member clears
                // any initial value.
                r.mPerfCollectConfig = json.optString("PerfCollectConfig", null);
            } catch (Exception e) {
                // Of the calls in the try, only the JSONObject constructor throws on bad text, and
                // it runs before any assignment, so malformed text leaves every field at its
                // initial value.
                Publess.logger().e(e);
            }
        }
        return r;
    }
}
