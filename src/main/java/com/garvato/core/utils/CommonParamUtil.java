/*
 * Builds the common parameters attached to requests: platform, OS and app versions, carrier and
 * network type, model, channel, uid, hdid, app id, and encrypted subscriber and network
 * identifiers. Values that stay fixed while running are read once into a shared ParamValues and
 * reused, while carrier, network type, uid and hdid are looked up on each call. The uid comes from
 * the login API when logged in, otherwise from lastLoginUid. registerLoginListeners seeds
 * lastLoginUid from saved account preferences and keeps it current through login, logout and
 * kick-off events on the RxBus. Each builder passes its finished map through
 * MiscUtils.removePrivacyParams.
 */
package com.garvato.core.utils;

import android.os.Build;
import android.text.TextUtils;

import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.AppidPlatform;
import com.yy.mobile.bizmodel.login.LoginUtilHomeApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.ui.utils.MiscUtils;
import com.yy.mobile.util.AppMetaDataUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.preload.PreloadStore;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * CommonParams 公参工具类
 */
public class CommonParamUtil {

    public static final String TAG = "CommonParamUtil";
    /**
     * Uid sent when the login API reports not logged in. It is 0 after a logout or kick-off event,
     * otherwise the uid from the last login event or from saved account info.
     */
    public static long lastLoginUid;

    /**
     * Created on first use by any builder and kept for the process; its fields cache values that
     * do not change while running.
     */
    public static ParamValues values;

    /**
     * 获取param参数
     *
     * @return
     */
    public static Map<String, String> getCommonParams() {
        HashMap<String, String> param = new HashMap<String, String>();
        // Lazy creation on the first call; later calls reuse the fields already cached in it.
        if (values == null) values = new ParamValues();
        param.put("os", values.getPlatform());
        param.put("osVersion", values.getOsVersion());
        param.put("yyVersion", values.getYyVersion());
        // Carrier and network type are looked up on each call rather than cached, so they follow
        // network changes.
        param.put("ispType", String.valueOf(getIspType()));
        param.put("netType", String.valueOf(getNetType()));
        param.put("model", values.getModel());
        param.put("channel", values.getChannel());
        // Example: when logged out after a kick-off this gives "0"; when logged in it gives the
        // login API's valid uid regardless of lastLoginUid.
        param.put("uid",
                String.valueOf(LoginUtilHomeApi.isLoggedIn() ? LoginUtilHomeApi
                        .getValidUid() : CommonParamUtil.lastLoginUid));
        // Subscriber id and network name go out encrypted under the keys y0 and y1; an empty value
        // is sent as an empty string instead of being encrypted.
        param.put("y0", encodeValue(values.getOperator()));
        param.put("sdkVersion", values.getSdkVersion());
        param.put("y1", encodeValue(values.getNetworkName()));
        param.put("hdid", getHdid());
        param.put("appid", AppidPlatform.getPrimaryAppId());

        // Runs last so the privacy filtering sees the finished map.
        MiscUtils.removePrivacyParams(param);

        return param;
    }


    /**
     * Same fields as getCommonParams but as a RequestParam, with platform and model encrypted
     * under y12 and y11 instead of plain os and model, plus yv set to "1".
     */
    public static RequestParam getRequestParams() {
        DefaultRequestParam param = new DefaultRequestParam();
        // A throw while filling stops at that field; the params put so far are still returned and
        // removePrivacyParams is skipped.
        try {
            if (values == null) values = new ParamValues();
            param.put("y12", MiscUtils.encryptText(values.getPlatform()));
            param.put("osVersion", values.getOsVersion());
            param.put("yyVersion", values.getYyVersion());
            param.put("ispType", String.valueOf(getIspType()));
            param.put("netType", String.valueOf(getNetType()));
            param.put("y11", MiscUtils.encryptText(values.getModel()));
            param.put("channel", values.getChannel());
            param.put("uid", String.valueOf(LoginUtilHomeApi.isLoggedIn() ? LoginUtilHomeApi
                    .getValidUid() : CommonParamUtil.lastLoginUid));
            param.put("y0", encodeValue(values.getOperator()));
            param.put("sdkVersion", values.getSdkVersion());
            param.put("y1", encodeValue(values.getNetworkName()));
            param.put("hdid", getHdid());
            param.put("appid", AppidPlatform.getPrimaryAppId());
            param.put("yv", "1");

            MiscUtils.removePrivacyParams(param);

        } catch (Throwable error) {
            MLog.error(TAG, "[rowan] getAuthCore null");
        }
        return param;
    }

    /**
     * param和RequestParam中的os字段取值是明文
     *
     * @return
     */
    @Deprecated
    public static RequestParam getLegacyRequestParams() {
        // Same as getRequestParams except that os and model are plain text and yv is not sent.
        DefaultRequestParam param = new DefaultRequestParam();
        try {
            if (values == null) values = new ParamValues();
            param.put("os", values.getPlatform());
            param.put("osVersion", values.getOsVersion());
            param.put("yyVersion", values.getYyVersion());
            param.put("ispType", String.valueOf(getIspType()));
            param.put("netType", String.valueOf(getNetType()));
            param.put("model", values.getModel());
            param.put("channel", values.getChannel());
            param.put("uid", String.valueOf(LoginUtilHomeApi.isLoggedIn() ? LoginUtilHomeApi
                    .getValidUid() : CommonParamUtil.lastLoginUid));
            param.put("y0", encodeValue(values.getOperator()));
            param.put("sdkVersion", values.getSdkVersion());
            param.put("y1", encodeValue(values.getNetworkName()));
            param.put("hdid", getHdid());
            param.put("appid", AppidPlatform.getPrimaryAppId());

            MiscUtils.removePrivacyParams(param);

        } catch (Throwable error) {
            MLog.error(TAG, "[rowan] getAuthCore null");
        }
        return param;
    }

    /**
     * Empty or null input gives "" rather than an encrypted value.
     */
    public static String encodeValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            return MiscUtils.encryptText(value);
        } else {
            return "";
        }
    }


    /**
     * 添加dlInfo
     * RequestParam 中DL信息
     *
     * @param param
     * @return
     */
    public static boolean addDlInfo(RequestParam param) {
        // Returns true only when a non-empty dlInfo was found and added to param; otherwise param
        // is left untouched.
        String dlInfo = PreloadStore.getDlInfo();
        if (!TextUtils.isEmpty(dlInfo)) {
            param.put("dlInfo", dlInfo);
            return true;
        }
        return false;
    }

    /**
     * 获取hdid
     *
     * @return
     */
    public static String getHdid() {
        return MiscUtils.getHdid3();
    }

    /**
     * 获取运营商类型
     *
     * @return
     */
    public static int getIspType() {
        // Maps the carrier name to a code: "CMCC" gives 1, "UNICOM" 2, "CTL" 3, and any other name
        // 4.
        String s = NetworkUtils.getCarrierName(BasicConfig.getInstance().getAppContext());
        int ret;
        if (s.equals("CMCC")) {
            // mobile
            ret = 1;
        } else if (s.equals("UNICOM")) {
            // unicom
            ret = 2;
        } else if (s.equals("CTL")) {
            ret = 3;
        } else {
            ret = 4;
        }
        return ret;
    }

    /**
     * Queried fresh on each call, unlike ParamValues.getNetworkName, which keeps the first
     * non-empty result.
     */
    public static String getNetworkName() {
        return NetworkUtils.queryMacAddress(BasicConfig.getInstance().getAppContext());
    }

    /**
     * 获取网络类型
     *
     * @return
     */
    public static int getNetType() {
        // Gives 2 when NetworkUtils.getNetworkType returns 1, and 1 for any other value.
        int netType = 1;
        if (NetworkUtils.getNetworkType(BasicConfig.getInstance().getAppContext()) == 1) {
            netType = 2;
        }
        return netType;
    }

    /**
     * 隐藏公参
     */
    private static class ParamValues {

        /**
         * Each getter fills its field on first read and returns the stored value afterwards. An
         * empty result is not kept, so the lookup runs again on the next call.
         */
        public String model;

        public String channel;

        public String operator;

        public String networkName;

        public String platform;

        public String osVersion;

        public String sdkVersion;

        public String yyVersion;

        /**
         * Platform defaults to the fixed string "android".
         */
        public String getPlatform() {
            if (TextUtils.isEmpty(platform)) {
                platform = "android";
            }
            return platform;
        }

        public String getOsVersion() {
            if (TextUtils.isEmpty(osVersion)) {
                osVersion = Build.VERSION.RELEASE;
            }
            return osVersion;
        }

        public String getSdkVersion() {
            if (TextUtils.isEmpty(sdkVersion)) {
                // sdkVersion and yyVersion both come from the same local version name.
                sdkVersion = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
            }
            return sdkVersion;
        }

        public String getYyVersion() {
            if (TextUtils.isEmpty(yyVersion)) {
                yyVersion = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
            }
            return yyVersion;
        }

        public String getModel() {
            if (TextUtils.isEmpty(model)) {
                model = CommonParamUtil.getModel();
            }
            return model;
        }

        public String getChannel() {
            if (TextUtils.isEmpty(channel)) {
                channel = AppMetaDataUtil.getChannelId(BasicConfig.getInstance().getAppContext());
            }
            return channel;
        }

        public String getOperator() {
            if (TextUtils.isEmpty(operator)) {
                // Stored raw here; the builders encrypt it through encodeValue before sending.
                operator = TelephonyUtils.getSubscriberId(BasicConfig.getInstance().getAppContext());
            }
            return operator;
        }

        public String getNetworkName() {
            if (TextUtils.isEmpty(networkName)) {
                networkName = NetworkUtils.queryMacAddress(BasicConfig.getInstance().getAppContext());
            }
            return networkName;
        }

    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Subscribes to login, logout and kick-off events, then seeds lastLoginUid from the
     * AccountInfo preferences. The subscriptions are never disposed, so calling this again adds
     * another set of listeners.
     */
    public static void registerLoginListeners() {
        // 添加监听器，初始化params
        RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class).subscribe(new Consumer<IAuthClient_onLoginSucceed_EventArgs>() {
            @Override
            public void accept(IAuthClient_onLoginSucceed_EventArgs loginSucceed_eventArgs) throws Exception {
                setLastLoginUid(loginSucceed_eventArgs.getUid());
            }
        }, RxUtils.errorConsumer("CommonParamUtil"));
        RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class).subscribe(new Consumer<IAuthClient_onLogout_EventArgs>() {
            @Override
            public void accept(IAuthClient_onLogout_EventArgs onLogout_eventArgs) throws Exception {
                setLastLoginUid(0L);
            }
        }, RxUtils.errorConsumer("CommonParamUtil"));
        RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class).subscribe(new Consumer<IAuthClient_onKickOff_EventArgs>() {
            @Override
            public void accept(IAuthClient_onKickOff_EventArgs onKickOff_eventArgs) throws Exception {
                setLastLoginUid(0L);
            }
        }, RxUtils.errorConsumer("CommonParamUtil"));
        // userId defaults to 0 when nothing is saved.
        long uid = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), "AccountInfo", 0)
                .getLong("userId", 0);
        boolean isLogout = CommonPref.getInstance().getBoolean("last_state_logout", false);
        boolean isKickoff = CommonPref.getInstance().getBoolean("has_been_kickoff", false);
        // Example: a saved userId of 123 with neither flag set gives lastLoginUid 123. If
        // last_state_logout or has_been_kickoff is true, lastLoginUid keeps its current value.
        if (!isLogout && !isKickoff) {
            lastLoginUid = uid;
            MLog.info(TAG, "getLastLoginedUid: " + uid);
        } else {
            MLog.info(TAG, "getLastLoginedUid:" + uid + "isLogout:" + isLogout + "isKickoff:" + isKickoff);
        }
    }

    /**
     * Returns the value just stored.
     */
    public static long setLastLoginUid(long loginedId) {
        CommonParamUtil.lastLoginUid = loginedId;
        return CommonParamUtil.lastLoginUid;
    }

}
