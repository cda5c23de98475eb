/*
 * Handles the JS call downLoadAndOpen: given a package name it launches that app if it is
 * installed, and otherwise hands a download request for the URL to the page's UI delegate. The
 * flow needs both an Activity context and a UIDelegate. It then parses the JSON parameter, tries
 * the launch, checks the URL and finally builds a DownLoadFileInfo for UIDelegate.onDownloadFile.
 * Each outcome is written into one ResultData, which goes to the optional callback in single
 * quotes and is returned as bare JSON. A successful launch also sends an ad statistics event
 * through reportAdStatistics.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.mobile.baseapi.AppidPlatform;
import com.yy.mobile.baseapi.HostId;
import com.yy.mobile.baseapi.HostVersion;
import com.yy.mobile.ui.webview.delegate.UIDelegate;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.basechannel.IChannelLinkCore;
import com.garvato.core.download.AdertHiidoInfo;
import com.garvato.core.download.DownLoadFileInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.live.streambase.utils.JsonUtils;

/**
 * <p>打开（如果存在）或下载APP</p>
 */
public class DownLoadAndOpen {
    public static final String tag = "DownLoadAndOpen";
    public static final String description = "打开（如果存在）或下载APP";

    @JsMethod(methodName = "downLoadAndOpen", description = description, module = "ui")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsonParam,
        @Param(type = ParamType.CONTEXT) Context context,
        @Param(type = ParamType.JS_PARAM) UiJsParam uiParam,
        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        if (!MLog.isDebugMode()) {
            MLog.verbose(tag, "shobal downLoadOrOpenApp");
        }

        ResultData resultData = new ResultData();
        // Only an Activity is used to start the launch intent, so any other context is treated
        // like a missing one.
        Activity activity = (context != null && context instanceof Activity) ? (Activity) context : null;
        UIDelegate delegate = null;
        if (uiParam != null) {
            delegate = uiParam.getUiDelegate();
        }
        // Code -1 covers three cases: no Activity or delegate here, a launch that throws, and an
        // empty download URL; JSON errors use -2.
        if (null == activity || null == delegate) {
            MLog.error(tag, "stop invoke uimodule downLoadAndOpen,contextHolder is null.");
            resultData.code = -1;
            if (null != callback) {
                callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
            }
            return JsonParser.toJson(resultData);
        }
        // The "" defaults mean that a field which is absent or JSON null stays empty instead of
        // failing the parse.
        String downLoadUrl = "";
        String packageName = "";
        String iconUrl = "";
        String fileName = "";
        String fileDescription = "";
        String mimeType = "";
        String adId = "";
        String adType = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonParam);
            // downLoadUrl is read with getString and no isNull check, so a missing key throws
            // JSONException and yields code -2, whereas the other fields fall back to "".
            downLoadUrl = jsonObject.getString("downLoadUrl");
            packageName = jsonObject.isNull("packageName") ? "" : jsonObject.getString("packageName");
            iconUrl = jsonObject.isNull("iconUrl") ? "" : jsonObject.getString("iconUrl");
            fileName = jsonObject.isNull("fileName") ? "" : jsonObject.getString("fileName");
            fileDescription =
                jsonObject.isNull("fileDescription") ? "" : jsonObject.getString("fileDescription");
            mimeType = jsonObject.isNull("fileType") ? "" : jsonObject.getString("fileType");
            adId = jsonObject.isNull("ad_id") ? "" : jsonObject.getString("ad_id");
            adType = jsonObject.isNull("ad_type") ? "" : jsonObject.getString("ad_type");
            if (!FP.isNullOrEmpty(packageName)) {
                // getPackageInfo throws when the app is not installed, falling through to the download
                try {
                    activity.getPackageManager().getPackageInfo(packageName, 0);
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                    // An installed app without a launch intent returns the default result without
                    // starting anything, reporting statistics or downloading.
                    if (intent != null) {
                        reportAdStatistics(adId, adType);
                        activity.startActivity(intent);
                        resultData.msg = "start app!";
                    }
                    if (null != callback) {
                        callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                    }

                    return JsonParser.toJson(resultData);
                } catch (PackageManager.NameNotFoundException e) {
                    MLog.info(tag, "not install pn=" + packageName);
                } catch (Throwable e) {
                    MLog.error(tag, "open app failed pn=" + packageName + ", " + e);
                    resultData.code = -1;
                    resultData.msg = "open app failed!";
                    if (null != callback) {
                        callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                    }
                    return JsonParser.toJson(resultData);
                }
            }

            if (FP.isNullOrEmpty(downLoadUrl)) {
                resultData.code = -1;
                resultData.msg = " url is null!";
                MLog.info(tag, "[downLoadOrOpenApp].[error url is null]");
                if (null != callback) {
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }
                return JsonParser.toJson(resultData);
            }

            // The last path segment names the stored file: "dl/games/demo.apk" gives "demo.apk",
            // and a URL with no separator falls back to the current time in milliseconds as text.
            // File.separatorChar is '/' on Android.
            int linkWordPosition = downLoadUrl.lastIndexOf(File.separatorChar);
            String storageName = System.currentTimeMillis() + "";
            if (linkWordPosition != -1) {
                storageName = downLoadUrl.substring(linkWordPosition + 1);
            }
            MLog.info(tag, "downLoadUrl =" + downLoadUrl + ",packageName=" + packageName + ",storageName=" +
                    storageName + ",fileName=" + fileName);

            // An empty fileType defaults to the Android package archive MIME type, so a request
            // without it is treated as an APK.
            mimeType = FP.isNullOrEmpty(mimeType) ? "application/vnd.android.package-archive" : mimeType;
            // adId and adType from the page travel with the download info.
            DownLoadFileInfo info = new DownLoadFileInfo(fileDescription, fileName, downLoadUrl, iconUrl, fileName, mimeType,adId,adType);
            delegate.onDownloadFile(info);
        } catch (JSONException je) {
            resultData.msg = je.getMessage();
            resultData.code = -2;
            MLog.info(tag, "[downLoadOrOpenApp].[error] " + je.getMessage());
        }
        if (null != callback) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }

        return JsonParser.toJson(resultData);
    }

    /**
     * Builds one statistics record for an ad-driven app launch: the ad data from AdertHiidoInfo as
     * JSON, encoded with Base64Utils, plus the app id, host version and host id, OS details and
     * the current channel's top and sub channel ids. It then reports the record under
     * "webmobchannelad" through HiidoSDK.
     */
    private void reportAdStatistics(String adId, String adType) {
        StatisContent statisContent = new StatisContent();
        statisContent.put("event_id", "1002");
        statisContent.put("data", Base64Utils.encodeToString(JsonUtils.toJson(new AdertHiidoInfo(2, StringUtils.safeParseLong(adId),
                adType)).getBytes(), 2));
        statisContent.put("appid", AppidPlatform.getSecondaryAppId());
        statisContent.put("host_version", HostVersion.getVersion());
        statisContent.put("host_id", HostId.getHostId());
        statisContent.put("os", "android");
        statisContent.put("os_version", Build.VERSION.RELEASE);
        // Both channel ids come from the channel the user is currently in, read twice from
        // IChannelLinkCore.
        statisContent.put("sid", CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().topSid);
        statisContent.put("ssid", CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().subSid);
        HiidoSDK.instance().reportStatisticContent("webmobchannelad", statisContent);
    }

}
