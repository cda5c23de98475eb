/*
 * Exposes device and app facts to web pages as "device" module JS methods. Each reads a value from
 * Android, a core service or a utility and JSON-encodes it. It passes the same text to the
 * optional callback, wrapped in single quotes, and back as the return value. Network and carrier
 * values come from DeviceJsUtil as codes. deviceInfo gathers most of the single values plus login
 * and channel data into one JSON object, with JSON null as its failure result.
 */
package com.yy.mobile.webviewbiz.method.device;

import android.os.Build;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.google.gson.JsonNull;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.AppMetaDataUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.basechannel.IChannelLinkCore;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import org.json.JSONObject;

public class ApplicationInfo {
    public static final String TAG = "ApplicationInfo";
    public static final String APP_VERSION_DESCRIPTION = "获取当前APP版本";
    public static final String APP_BUILD_DESCRIPTION = "获取当前APP build号";
    public static final String SYSTEM_NAME_DESCRIPTION = "获取手机系统名";
    public static final String SYSTEM_VERSION_DESCRIPTION = "获取手机系统版本号";
    public static final String NETWORK_STATUS_DESCRIPTION = "获取网络环境状态";
    public static final String HDID_DESCRIPTION = "获取海度ID";
    public static final String DEVICE_MAC_DESCRIPTION = "获取网卡MAC地址";
    public static final String DEVICE_NAME_DESCRIPTION = "获取手机设备名称";
    public static final String IMEI_DESCRIPTION = "获取国际移动设备识别码";
    public static final String IMSI_DESCRIPTION = "获取国际移动用户识别码";
    public static final String CARRIER_DESCRIPTION = "获取当前手机的运营商";
    public static final String CARRIER_NAME_DESCRIPTION = "获取当前手机的运营商名称";
    public static final String DEVICE_INFO_DESCRIPTION = "设备信息，相当与上述设备相关接口的集合";

    @JsMethod(methodName = "appVersion", module = "device", description = APP_VERSION_DESCRIPTION)
    public String appVersion(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callBack) {
        // This reports the human-readable version name, while appBuild reports the numeric version
        // code.
        String appVersion = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        if (callBack != null) {
            callBack.invokeCallback("\'" + JsonParser.toJson(appVersion) + "'");
        }
        return JsonParser.toJson(appVersion);
    }

    @JsMethod(methodName = "appBuild", module = "device", description = APP_BUILD_DESCRIPTION)
    public String appBuild(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callBack) {
        // The integer code becomes a string first, so the page receives a JSON string such as
        // "123" rather than a number.
        String appBuild = String.valueOf(VersionUtil.getVersionCode(BasicConfig.getInstance().getAppContext()));
        if (callBack != null) {
            callBack.invokeCallback("\'" + JsonParser.toJson(appBuild) + "'");
        }
        return JsonParser.toJson(appBuild);
    }

    @JsMethod(methodName = "systemName", module = "device", description = SYSTEM_NAME_DESCRIPTION)
    public String systemName(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callBack) {

        if (callBack != null) {
            callBack.invokeCallback("\'" + JsonParser.toJson("Android") + "\'");
        }
        return JsonParser.toJson("Android");
    }

    @JsMethod(methodName = "systemVersion", module = "device", description = SYSTEM_VERSION_DESCRIPTION)
    public String systemVersion(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callBack) {

        if (callBack != null) {
            // Build.VERSION.RELEASE is the user-visible Android release string, not the numeric
            // API level.
            callBack.invokeCallback("\'" + JsonParser.toJson(Build.VERSION.RELEASE) + "\'");
        }
        return JsonParser.toJson(Build.VERSION.RELEASE);
    }

    @JsMethod(methodName = "networkStatus", module = "device", description = NETWORK_STATUS_DESCRIPTION)
    public String networkStatus(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callBack) {

        if (callBack != null) {
            // Prefixing "" turns the int code into a String. A NetworkUtils type of 1 yields code
            // 2 and goes out as the JSON string "2" rather than a number.
            callBack.invokeCallback("\'" + JsonParser.toJson("" + DeviceJsUtil.getNetworkStatusCode()) + "\'");
        }
        return JsonParser.toJson("" + DeviceJsUtil.getNetworkStatusCode());
    }

    @JsMethod(methodName = "hdid", module = "device", description = HDID_DESCRIPTION)
    public String hdid(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callBack) {
        // The hdid is fetched from the statistic core on every call; nothing here caches it.
        String hdid = CoreFactory.getCore(IHiidoStatisticCore.class).getHdid();

        if (callBack != null) {
            callBack.invokeCallback("\'" + JsonParser.toJson(hdid) + "\'");
        }
        return JsonParser.toJson(hdid);
    }

    @JsMethod(methodName = "deviceMac", module = "device", description = DEVICE_MAC_DESCRIPTION)
    public String deviceMac(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callBack) {
        String deviceMac = NetworkUtils.getMacAddress(BasicConfig.getInstance().getAppContext());

        if (callBack != null) {
            callBack.invokeCallback("\'" + JsonParser.toJson(deviceMac) + "\'");
        }
        return JsonParser.toJson(deviceMac);
    }

    @JsMethod(methodName = "deviceName", module = "device", description = DEVICE_NAME_DESCRIPTION)
    public String deviceName(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callBack) {
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "jsdebug name=" + android.os.Build.DEVICE);
        }
        if (callBack != null) {
            callBack.invokeCallback("\'" + JsonParser.toJson(android.os.Build.DEVICE) + "\'");
        }
        return JsonParser.toJson(android.os.Build.DEVICE);
    }

    @JsMethod(methodName = "imei", module = "device", description = IMEI_DESCRIPTION)
    public String imei(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callBack) {

        //get subscriberId to imei
        String imei = TelephonyUtils.getSubscriberId(BasicConfig.getInstance().getAppContext());
        if (callBack != null) {
            // The callback text is built with JSONObject.quote, which turns null into an empty
            // quoted string, whereas the return value goes through JsonParser.toJson.
            callBack.invokeCallback("\'" + JSONObject.quote(imei) + "\'");
        }
        return JsonParser.toJson(imei);
    }

    @JsMethod(methodName = "imsi", module = "device", description = IMSI_DESCRIPTION)
    public String imsi(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callBack) {
        String imsi = TelephonyUtils.getImei(BasicConfig.getInstance().getAppContext());
        if (callBack != null) {
            callBack.invokeCallback("\'" + JsonParser.toJson(imsi) + "\'");
        }
        return JsonParser.toJson(imsi);
    }

    @JsMethod(methodName = "carrier", module = "device", description = CARRIER_DESCRIPTION)
    public String carrier(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callBack) {
        if (callBack != null) {
            // The page gets 1, 2 or 3 for the three recognised carriers and 65535 otherwise, each
            // sent as a string, for example "65535".
            callBack.invokeCallback("\'" + JsonParser.toJson("" + DeviceJsUtil.getCarrierCode()) + "\'");
        }
        return JsonParser.toJson("" + DeviceJsUtil.getCarrierCode());
    }

    @JsMethod(methodName = "carrierName", module = "device", description = CARRIER_NAME_DESCRIPTION)
    public String carrierName(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callBack) {
        if (callBack != null) {
            callBack.invokeCallback("\'" + JsonParser.toJson(DeviceJsUtil.getCarrierName()) + "\'");
        }
        return JsonParser.toJson(DeviceJsUtil.getCarrierName());
    }

    @JsMethod(methodName = "deviceInfo", module = "device", description = DEVICE_INFO_DESCRIPTION)
    public String deviceInfo(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callBack) {
        try {
            JSONObject jo = new JSONObject();
            // yyId stays 0 when the user core returns no UserInfo for this uid.
            long uid = LoginUtil.getCurrentUid();
            long yyId = 0L;
            UserInfo userInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(uid);
            if (userInfo != null) {
                yyId = userInfo.yyId;
            }

            // Both sids stay empty strings unless the store reports In_Channel and the link core
            // returns current ChannelInfo. When filled, they are converted to strings, so the
            // field type is a string either way.
            String topSid = "";
            String subSid = "";

            ChannelState channelState = YYStore.INSTANCE.getState().getChannelState();
            if (channelState == ChannelState.In_Channel) {
                ChannelInfo info = CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo();
                if (info != null) {
                    topSid = String.valueOf(info.topSid);
                    subSid = String.valueOf(info.subSid);
                }
            }

            jo.put("uid", uid);
            jo.put("imid", yyId);
            jo.put("system", "Android");
            jo.put("systemVersion", Build.VERSION.RELEASE);
            // Unlike the appVersion method, this field carries the numeric version code.
            // networkStatus and carrier below are also put as numbers here rather than as strings.
            jo.put("appVersion", VersionUtil.getVersionCode(BasicConfig.getInstance().getAppContext()));
            jo.put("networkStatus", DeviceJsUtil.getNetworkStatusCode());
            jo.put("carrier", DeviceJsUtil.getCarrierCode());
            jo.put("carrierName", DeviceJsUtil.getCarrierName());
            jo.put("deviceName", android.os.Build.DEVICE);
            // imei and imsi are filled from the same TelephonyUtils calls as the imei and imsi
            // methods, so both paths report matching values.
            jo.put("imei", TelephonyUtils.getSubscriberId(BasicConfig.getInstance().getAppContext()));
            jo.put("imsi", TelephonyUtils.getImei(BasicConfig.getInstance().getAppContext()));
            jo.put("deviceMac", NetworkUtils.getMacAddress(BasicConfig.getInstance().getAppContext()));
            jo.put("hdid", CoreFactory.getCore(IHiidoStatisticCore.class).getHdid());
            jo.put("channelSource", AppMetaDataUtil.getChannelId(BasicConfig.getInstance().getAppContext()));
            jo.put("channelTopSid", topSid);
            jo.put("channelSubSid", subSid);

            MLog.info(TAG, "web get app info:" + jo);
            if (callBack != null) {
                // The object's own text is sent, not passed through JsonParser, so this path
                // yields a JSON object where the single-value methods yield JSON strings.
                callBack.invokeCallback("\'" + jo.toString() + "\'");
            }
            return jo.toString();
        } catch (Exception e) {
            // Any exception while gathering, such as a failing core lookup, is logged and answered
            // with JSON null through both the callback and the return value.
            MLog.errorWithThrowable(TAG, e);
            if (callBack != null) {
                callBack.invokeCallback("\'" + JsonParser.toJson(new JsonNull()) + "\'");
            }
            return JsonParser.toJson(new JsonNull());
        }
    }
}
