/*
 * Holds the parsed values of the app's basic server settings. Most parse methods store their
 * block's raw text in CommonPref under a fixed key through keep, for other code to read.
 * parseOldJSBridgeConfig stores a boolean, parseGslbConfig keeps its text in mGslb, and
 * parseLiveGameConfig appends ids to the two exclude lists. None of the plain fields is written by
 * a method here.
 */
package com.garvato.core.config.model;

import com.example.configcenter.Publess;
import com.yy.mobile.util.pref.CommonPref;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's own server settings ("mobyy-base"), filled by AppBasicsConfig$Parser. Blocks read by
 * code outside the config (web views, network) are kept in CommonPref under their config key.
 */
public class AppBasicsData {
    public Map<String, List<String>> mapConfig;
    public int mShowHappyCampTip;
    public String mTabLocation;
    public String mDNSv2;
    public String mOKHttp;
    public String mGridTitle;
    public String mGridIconUrl;
    public String mOnePieceLiveHome;
    public int homePageExposeAndJoinChannelReport;
    public int mBingPhoneSkipCount;
    public int mForceBindPhone;
    public int mPartRegisterForceBindPhone;
    public int mDidNotJoinChannelAfterTheHomePageAppeared;
    public long mDiscoveryHeadLinesRefreshInterval;
    public int isLowEndModel;
    public float advertiseRequestTimeout;
    public int mThreadOptSwitch;
    public int mResizeBitmapConfig;
    public int mWatchDogKillerOpenAbove9;
    public int mWatchDogKillerDebugEnable;
    public int mCrashSdkFdSwitch;
    public int mVideoDecodeSwitch;
    public int memoryOptConfig;
    public int mRxCpuThreadOptSwitch;
    public int mRxIOThreadOptSwitch;
    public int innerClassLeakOpen;
    public int registerByYY;
    public int cancelBaiduByYY;
    public String accountPrivateText;
    public int mWebviewDataOpt;
    public int yalogSwitch;
    public int mRxLeakCpuSwitch;
    public int mRxLeakIOSwitch;
    public int faceVerifyMode;
    public int hwPushOptSwitch;
    public int videoIntroSwitch;
    public int sliLiveSwitch;
    public int dex2oatSwitch;
    public int friendPushSwitch;
    public String mGslb;
    /**
     * Both lists start empty and are only appended to, so parsing the live game config twice adds
     * every id twice.
     */
    public List<Long> mHostExcludeGames = new ArrayList<>();
    public List<Long> mUserExcludeGames = new ArrayList<>();

    /**
     * Writes the raw text under the key with no parsing or check; a later write under the same key
     * replaces it.
     */
    private static void keep(String key, String config) {
        CommonPref.getInstance().putString(key, config);
    }

    public void parseJsSupportScheme(String config) {
        keep("JsSupportSchemeConfig", config);
    }

    public void parseOldJSBridgeConfig(boolean open) {
        // Stored as a boolean rather than as text, unlike the other blocks.
        CommonPref.getInstance().put("OldJSBridgeConfig", open);
    }

    public void parseSickTestSwitcher(String config) {
        keep("SickTestSwitcher", config);
    }

    public void parseCrashSDKFdParams(String config) {
        keep("CrashSdkFdParams", config);
    }

    public void parseWebRedirect(String config) {
        keep("Web_Redirect_Config", config);
    }

    /** {"hostExcludeGames":[ids],"userExcludeGames":[ids]}: plugins closed to hosts / to viewers. */
    public void parseLiveGameConfig(String config) {
        // Trace: {"hostExcludeGames":[12,15]} adds 12 and 15 to mHostExcludeGames and leaves
        // mUserExcludeGames as it was. Malformed JSON is logged and adds nothing. A non-numeric
        // element inside an array is logged too, but the ids read before it stay added.
        try {
            JSONObject object = new JSONObject(config);
            readIds(object.optJSONArray("hostExcludeGames"), mHostExcludeGames);
            readIds(object.optJSONArray("userExcludeGames"), mUserExcludeGames);
        } catch (JSONException e) {
            Publess.logger().e(e);
        }
    }

    private static void readIds(JSONArray array, List<Long> into) throws JSONException {
        // A missing member gives null and is skipped.
        if (array == null) return;
        for (int i = 0; i < array.length(); i++) {
            into.add(array.getLong(i));
        }
    }

    /** Kept as text: DnsHookConfigImp parses it. */
    public void parseGslbConfig(String config) {
        // Held in the field, not in CommonPref.
        mGslb = config;
    }

    public void parseCronetConfig(String config) {
        keep("cronet_config", config);
    }

    public void parseCronetPriorityConfig(String config) {
        keep("cronet_priority_config", config);
    }

    public void parseCronetPersistConfig(String config) {
        keep("cronet_persist_config", config);
    }

    public void parseHttpsConfig(String config) {
        keep("https", config);
    }

    public void parseQuicConfig(String config) {
        keep("quic_config", config);
    }

    public void parseHiidoEventConfig(String config) {
        keep("HiidoEventConfig", config);
    }

    /**
     * Stores its block through keep, like the parse methods, and returns nothing.
     */
    public void getImmersionConfig(String config) {
        keep("immersionWhiteList", config);
    }

    public void getNotchConfig(String config) {
        keep("NotchConfig", config);
    }

    public void parseYYPSupportHttpConfig(String config) {
        keep("YYPSupportHttpConfig", config);
    }
}
