/*
 * Reads a sampling switch from an experiment SDK through reflection and caches it in the static
 * sampleSwitch. fetchSampleSwitch looks up the app's layer config, stores its action value and
 * reports whether it is zero. isSampleEnabled only re-reads the cached field, so it stays true
 * until a fetch stores a non-zero action.
 */
package satellite.yy.com.utils;

import java.lang.reflect.Method;

import org.json.JSONObject;

import satellite.yy.com.lifecycle.ISatelliteContext;
import satellite.yy.log.SLog;

/**
 * 获取abtest实验信息
 */

public class ABTestUtil {
    public static final String REPORT_KEY_SUFFIX = "_satellite_report_key";

    public static final String ACTION_KEY = "action";

    // 采样开关：0上报，非0不上报
    public static int sampleSwitch;

    /**
     *
     * @param context 用于获取appId，拼接实验层的key
     * @return 后台配置的action非0时返回false，其他情况（含未配置或出错）返回true
     */
    public static boolean fetchSampleSwitch(ISatelliteContext context) {
        try {
            Class<?> clazz = Class.forName("com.yy.abtest.YYABTestSDK");
            Method method = clazz.getDeclaredMethod("getLayerInstance");
            method.setAccessible(true);
            Object proxySDKInvoker = method.invoke(clazz);

            // 通过反射读取该实验层的配置
            Class<?> getLayerConfigClazz = Class.forName("com.yy.abtest.core.YYABTestClient");
            Method getLayerConfigMethod = getLayerConfigClazz
                    .getDeclaredMethod("getLayerConfig", String.class);
            // The layer key is the app id plus the suffix; for example, app id 123 gives
            // 123_satellite_report_key.
            Object layerConfig = getLayerConfigMethod.invoke(proxySDKInvoker, context.getAppId() +
                    REPORT_KEY_SUFFIX);
            JSONObject json = (JSONObject) layerConfig;
            SLog.debug("ABTestUtil", "getSampleSwitch result : " + layerConfig);

            // If the action key is absent, or any exception is thrown (such as a null config or
            // one that is not a JSONObject), sampleSwitch keeps its old value and the method
            // returns true.
            if (json.has(ACTION_KEY)) {
                sampleSwitch = json.getInt(ACTION_KEY);
                return sampleSwitch == 0;
            }
        } catch (Exception e) {
            SLog.debug("ABTestUtil", "getSampleSwitch exception : " + e);
        }

        return true;
    }

    /**
     * 如果能取到值用后台的为准，系统不能取到默认采样上报所有数据
     */
    public static boolean isSampleEnabled() {
        return (sampleSwitch == 0);
    }
}
