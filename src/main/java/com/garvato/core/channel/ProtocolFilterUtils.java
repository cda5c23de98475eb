/*
 * Decides from a map of string configuration switches whether a protocol message should be
 * filtered on this client. Each check reads one key: a platform bit mask, JSON version ranges for
 * a whitelist and a blacklist, or anchor and user type flags chosen by the live core's connection
 * state. The platform and version checks return a caller-given default when the map, key or JSON
 * entry is absent or unreadable. shouldInterceptProtocol combines them with OR under a false
 * default, so only present, parseable switches can cause interception.
 */
package com.garvato.core.channel;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议过滤相关的工具类
 */
public class ProtocolFilterUtils {
    public static final String TAG = "ProtocolFilterUtils";
    /**
     * Config map keys; the two version keys hold JSON text, the rest hold integer strings.
     */
    public static final String PLATFORM_TYPE_KEY = "__config_platform_type__";
    public static final String ANCHOR_TYPE_KEY = "__config_channel_anchor_type__";
    public static final String USER_TYPE_KEY = "__config_channel_user_type__";
    public static final String WHITE_VERSION_KEY = "__config_white_version__";
    public static final String BLACK_VERSION_KEY = "__config_black_version__";

    public static int PLATFORM_TYPE_1 = 1;
    public static int PLATFORM_TYPE_2 = 2;

    public static int PLATFORM_FLAG_1 = 1;//0x00000001
    public static int PLATFORM_FLAG_2 = 1 << 1;//0x00000002
    public static int PLATFORM_FLAG_4 = 1 << 2;//0x00000004
    // 如果出相应的开关缺失，则使用默认值替代
    public static final int DEFAULT_FLAG = 1;

    //从不拦截
    public static boolean isInterceptNever(Map<String, String> configs, boolean isDefVal) {
        return false;
    }

    /**
     * 各项拦截判断(缺省配置视为拦截)全部成立时返回true
     */
    public static boolean shouldAllowProtocol(Map<String, String> configs) {
        return isInterceptNever(configs, true)
                && isInterceptByPlatform(configs, true)
                && isInterceptByWhiteVersion(configs, true)
                && isInterceptByBlackVersion(configs, true);
    }

    /**
     * 任一拦截判断(缺省配置视为不拦截)成立时返回true
     *
     * @return 拦截, 返回true
     */
    public static boolean shouldInterceptProtocol(Map<String, String> configs) {
        // isInterceptNever is always false and adds nothing to the OR, so the verdict rests on the
        // platform and version checks.
        return isInterceptNever(configs, false)
                || isInterceptByPlatform(configs, false)
                || isInterceptByWhiteVersion(configs, false)
                || isInterceptByBlackVersion(configs, false);
    }

    /**
     * 按平台类型判断是否拦截：未配置或解析失败时返回默认值
     */
    public static boolean isInterceptByPlatform(Map<String, String> configs, boolean isDefVal) {
        if (FP.isNullOrEmpty(configs)) {
            return isDefVal;
        }

        if (!configs.containsKey(PLATFORM_TYPE_KEY)) {
            return isDefVal;
        }

        // -1 marks both a parse failure and a configured value of -1; either way the default is
        // returned.
        int flag = -1;
        try {
            flag = Integer.valueOf(configs.get(PLATFORM_TYPE_KEY));
        } catch (Throwable e) {
            MLog.error(TAG, "isInterceptProtocolByPlatform: error=" + e);
        }
        if (flag == -1) {
            return isDefVal;
        }
        // Intercepts when bit 0 is clear: a value of 6 gives 6 & 1 = 0 and returns true, while 3
        // gives 1 and returns false.
        return (flag & PLATFORM_FLAG_1) != PLATFORM_FLAG_1 ? true : false;
    }

    /**
     * 按白名单版本判断是否拦截：当前版本低于min或高于max时拦截
     */
    public static boolean isInterceptByWhiteVersion(Map<String, String> configs, boolean isDefVal) {
        if (FP.isNullOrEmpty(configs)) {
            return isDefVal;
        }

        if (!configs.containsKey(WHITE_VERSION_KEY)) {
            return isDefVal;
        }
        String min = "";
        String max = "";
        try {
            // Only the object under key "1" is read; optString yields an empty string for a
            // missing min or max, which leaves that side of the range open.
            JSONObject json = new JSONObject(configs.get(WHITE_VERSION_KEY));
            if (!json.has("1")) {
                return isDefVal;
            }
            json = json.optJSONObject("1");
            min = json.optString("min");
            max = json.optString("max");
        } catch (JSONException e) {
            MLog.error(TAG, "isInterceptProtocolByWhiteVersion: " + e);
            return isDefVal;
        }
        //取当前版本
        VersionUtil.Ver currentVer = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext());
        // From here on, an unreadable current or bound version returns false whatever isDefVal is,
        // unlike the missing-config cases above.
        if (currentVer == null) {
            MLog.error(TAG, "isInterceptProtocolByWhiteVersion: currentVer null");
            return false;
        }
        if (!FP.isNullOrEmpty(min)) {
            //最小版本号
            VersionUtil.Ver vminVer = VersionUtil.parseVersion(min);
            if (vminVer == null) {
                MLog.error(TAG, "isInterceptProtocolByWhiteVersion: minVer null");
                return false;
            }
            // The allowed window is inclusive: with min 7.0 and max 7.5, version 7.2 or 7.5
            // passes, while 6.9 or 7.6 is intercepted.
            if (currentVer.isOlderThan(vminVer)) {
                return true;
            }
        }
        if (!FP.isNullOrEmpty(max)) {
            //最大版本号
            VersionUtil.Ver vmaxVer = VersionUtil.parseVersion(max);

            if (vmaxVer == null) {
                MLog.error(TAG, "isInterceptProtocolByWhiteVersion: maxVer null");
                return false;
            }
            if (currentVer.isNewerThan(vmaxVer)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 按黑名单版本判断是否拦截：当前版本在min和max之间时拦截
     */
    public static boolean isInterceptByBlackVersion(Map<String, String> configs, boolean isDefVal) {
        if (FP.isNullOrEmpty(configs)) {
            return isDefVal;
        }

        if (!configs.containsKey(BLACK_VERSION_KEY)) {
            return isDefVal;
        }
        String min = "";
        String max = "";
        try {
            JSONObject json = new JSONObject(configs.get(BLACK_VERSION_KEY));
            if (!json.has("1")) {
                return isDefVal;
            }
            json = json.optJSONObject("1");
            min = json.optString("min");
            max = json.optString("max");
        } catch (JSONException e) {
            MLog.error(TAG, "isInterceptProtocolByBlackVersion: " + e);
            return isDefVal;
        }

        //取当前版本
        VersionUtil.Ver currentVer = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext());
        if (currentVer == null) {
            MLog.error(TAG, "isInterceptProtocolByBlackVersion: currentVer = null");
            return false;
        }

        // The reverse of the whitelist: leaving the window on either side allows the message, so
        // min 7.0 and max 7.5 intercept 7.0 through 7.5 and pass 6.9 or 7.6.
        if (!FP.isNullOrEmpty(min)) {
            //最小版本号
            VersionUtil.Ver vminVer = VersionUtil.parseVersion(min);
            if (vminVer == null) {
                MLog.error(TAG, "isInterceptProtocolByBlackVersion: minVer null");
                return false;
            }
            if (currentVer.isOlderThan(vminVer)) {
                return false;
            }
        }
        if (!FP.isNullOrEmpty(max)) {
            //最大版本号
            VersionUtil.Ver vmaxVer = VersionUtil.parseVersion(max);

            if (vmaxVer == null) {
                MLog.error(TAG, "isInterceptProtocolByBlackVersion: maxVer null");
                return false;
            }

            if (currentVer.isNewerThan(vmaxVer)) {
                return false;
            }
        }

        // Reached when the current version is inside the window, including when both bounds are
        // empty, so an entry with neither min nor max intercepts every version.
        return true;
    }

    /**
     * key不存在，或其值的最低位为1时返回true
     */
    public static boolean isFlagEnabled(Map<String, String> configs, String key) {
        // configs must not be null, as containsKey is called on it without a check. DEFAULT_FLAG
        // doubles as the bit-0 mask: "3" gives 3 & 1 = 1 and returns true, while "2" gives 0 and
        // returns false.
        boolean isPlatformConfigsContain = true;
        boolean isDefaultVal = false;
        int fenbianlv = DEFAULT_FLAG;
        if (configs.containsKey(key) == false) {
            isPlatformConfigsContain = false;
            fenbianlv = DEFAULT_FLAG;
        } else {
            fenbianlv = StringUtils.safeParseInt(configs.get(key)) & DEFAULT_FLAG;
        }

        if (fenbianlv == DEFAULT_FLAG || !isPlatformConfigsContain) {
            isDefaultVal = true;
        } else {
            isDefaultVal = false;
        }
        return isDefaultVal;
    }

    /**
     * 按主播/用户类型开关判断
     */
    public static boolean isInterceptByAnchorType(Map<String, String> configs) {
        // Uses the anchor key while the live core reports a connection and the user key otherwise;
        // an absent key yields true through isFlagEnabled.
        IMobileLiveCore liveCore = CoreFactory.getCore(IMobileLiveCore.class);
        if (liveCore.isConnected()) {
            //取主播类型开关
            return isFlagEnabled(configs, ANCHOR_TYPE_KEY);
        } else {
            return isFlagEnabled(configs, USER_TYPE_KEY);
        }
    }
}
