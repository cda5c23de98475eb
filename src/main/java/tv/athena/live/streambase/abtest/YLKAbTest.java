/*
 * Holds integer A/B test values keyed by this enum's own constants and pushes each value that is
 * set to the Thunder engine as a network strategy parameter. Each constant owns a separate map, so
 * values set through INSTANCE are visible only through INSTANCE.
 */
package tv.athena.live.streambase.abtest;

import java.util.HashMap;
import java.util.Map;

import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.thunder.ThunderCompat;
import tv.athena.live.streambase.thunder.ThunderManager;

public enum YLKAbTest {

    /**
     * 用于v6环境一些ab测
     */
    INSTANCE,
    IPV6,
    SIGNAL_IPV6;

    public static final String TAG = "YLKAbTest";

    public Map<YLKAbTest, Integer> mAbTestIntegerMap = new HashMap<>();

    public Integer getAbTestValue(YLKAbTest abTest) {
        Integer value = mAbTestIntegerMap.get(abTest);
        YLKLog.info(TAG, "getAbTestValue, value: %s, map: %s", value, mAbTestIntegerMap);
        return value;
    }

    public void setAbTest(YLKAbTest abTest, int value) {
        mAbTestIntegerMap.put(abTest, value);
        // The value is sent as a network strategy config whatever key is given, and the engine's
        // return code is only logged.
        int ret = ThunderManager.getInstance().setCompatParameter(ThunderCompat.makeNetworkStrategyConfig(value));
        YLKLog.info(TAG, "setAbTest called with: abTest = [" + abTest + "], value = [" + value + "], map: " + mAbTestIntegerMap + ", result: " + ret);
    }

}
