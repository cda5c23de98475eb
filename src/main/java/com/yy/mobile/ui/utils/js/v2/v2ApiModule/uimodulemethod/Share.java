/*
 * Exposes share-related JS methods of the ui module: opening the share page, launching a WX mini
 * program, and starting WX one-time subscriptions with or without a result callback. Each method
 * reads its options from a JSON string and forwards them to a core service: IJsMethodDiversity,
 * ShareApi via CoreApiManager, or IWXChannelCore. The subscribe methods fall back to
 * YYActivityManager's current Activity when the context is not one. Two private helpers prepare a
 * share request's image, using a default logo when no url is set or decoding a base64 data url to
 * a file.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.main.js.IJsMethodDiversity;
import com.yy.mobile.share.BaseLaunchWxMiniprogramCallback;
import com.yy.mobile.share.BasePlatform;
import com.yy.mobile.share.ShareApi;
import com.yy.mobile.share.ShareRequest;
import com.yy.mobile.ui.webview.delegate.UIDelegate;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.media.MediaStoreUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.wxchannel.IWXChannelCore;

import org.json.JSONObject;

import tv.athena.util.common.FileIOUtils;

public class Share {

    public static final String TAG = "JsMethodShare";

    public static final String SHARE_PAGE_DESCRIPTION = "弹出分享页面";

    public static final String LAUNCH_WX_MINI_PROGRAM_DESCRIPTION = "拉起微信小程序";

    public static final String WX_SUBSCRIBE_DESCRIPTION = "拉起微信一次性订阅";
    public static final String WX_SUBSCRIBE_FOR_RESULT_DESCRIPTION = "拉起微信一次性订阅,回调结果";

    public static final String WX_AUTH_CALLBACK_DESCRIPTION = "微信授权，授权成功回调";

    public String shareText;

    @JsMethod(
            methodName = "share",
            module = "ui",
            description = Share.SHARE_PAGE_DESCRIPTION)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                         @Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {

        ResultData resData = new ResultData();
        Activity activity = null;

        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        UIDelegate uiDelegate = null;
        if (uiJsParam != null) {
            uiDelegate = uiJsParam.getUiDelegate();
        }

        // The method needs either an Activity context or a UIDelegate from uiJsParam. With
        // neither, code -1 is sent through the callback wrapped in single quotes and also returned
        // unquoted.
        if (activity == null && uiDelegate == null) {
            MLog.debug(TAG, "stop invoke uimodule share,contextHolder is null.");
            resData.code = -1;
            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(resData) + "'");
            }
            return JsonParser.toJson(resData);
        }

        // jsonParam and the callback go unparsed to the IJsMethodDiversity core, and its string is
        // returned as is.
        return ICoreManagerBase.getCore(IJsMethodDiversity.class).share(context, jsonParam, callback);
    }

    @JsMethod(
            methodName = "launchWeChatMiniProgram",
            module = "ui",
            description = Share.LAUNCH_WX_MINI_PROGRAM_DESCRIPTION)
    public void launchWxMiniProgram(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                           @Param(type = ParamType.CONTEXT) Context context,
                           @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
                           @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        MLog.debug(TAG, "jsonParam value is " + jsonParam);
        MLog.debug(TAG, "uiJsParam value is " + uiJsParam);
        // Unlike the subscribe methods, there is no fallback to the current Activity here, so a
        // non-Activity context passes null on.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        try {
            JSONObject paramObj = new JSONObject(jsonParam);
            MLog.info(TAG, "paramObj=" + paramObj);

            String userName = "YOUR_MINI_PROGRAM_USER_NAME";
            int miniProgramType = 0;
            String path = "/pages/index/index?origin_channel=app_ios&url=%2fpages%2fwebView%2fwebView" +
                    "%3furl%3dhttps%3a%2f%2fwap.example%2fshow";

            // isNull is true for both a missing key and an explicit null, so either case keeps the
            // default. Any other userName or path value is turned into text with toString, so a
            // number is accepted too.
            if (!paramObj.isNull("userName")) {
                userName = paramObj.get("userName").toString();
            }

            if (!paramObj.isNull("miniProgramType")) {
                // getInt throws if miniProgramType is present but not numeric. That ends the
                // method in the catch below without any launch.
                miniProgramType = paramObj.getInt("miniProgramType");
            }

            if (!paramObj.isNull("path")) {
                path = paramObj.get("path").toString();
            }

            // These are copied into effectively final locals because the anonymous callback below
            // captures them.
            String finalUserName = userName;
            int finalMiniProgramType = miniProgramType;
            String finalPath = path;
            // The three values are applied only when ShareApi calls onLaunch with its ShareParams.
            // That call also marks the request as a mini-program launch.
            CoreApiManager.getInstance().getApi(ShareApi.class).launchWxMiniProgram(activity ,new BaseLaunchWxMiniprogramCallback() {

                @Override
                public void onLaunch(BasePlatform.ShareParams shareParams) {
                    shareParams.setWxMiniProgramType(finalMiniProgramType);
                    shareParams.setWxPath(finalPath);
                    shareParams.setWxUserName(finalUserName);
                    shareParams.setLaunchMiniProgram(true);
                }
            });
            MLog.debug(TAG, "userName value is " + userName + "  miniProgramType value is " + miniProgramType + "  path value is " + path);
        } catch (Exception e) {
            // Any parse or launch error is only printed. This method never invokes the JS
            // callback.
            e.printStackTrace();
        }
    }


    @JsMethod(
            methodName = "wxSubscribe",
            module = "ui",
            description = Share.WX_SUBSCRIBE_DESCRIPTION)
    public void wxSubscribe(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                            @Param(type = ParamType.CONTEXT) Context context,
                            @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
                            @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        MLog.info(TAG, "jsonParam value is " + jsonParam);
        MLog.info(TAG, "uiJsParam value is " + uiJsParam);
        // When the context is not an Activity, the Activity currently tracked by YYActivityManager
        // is used instead.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity)context;
        } else {
            activity = YYActivityManager.INSTANCE.getCurrentActivity();
        }

        try {
            JSONObject paramObj = new JSONObject(jsonParam);
            MLog.info(TAG, "paramObj=" + paramObj);

            // scene 0, an empty templateId and an empty reserved are sent when the keys are absent
            // or null. A present but non-numeric scene throws, so the call ends in the catch
            // without starting a subscription.
            int scene = 0;
            String templateId = "";
            String reserved = "";

            if (!paramObj.isNull("scene")) {
                scene = paramObj.getInt("scene");
            }

            if (!paramObj.isNull("templateId")) {
                templateId = paramObj.getString("templateId");
            }

            if (!paramObj.isNull("reserved")) {
                reserved = paramObj.get("reserved").toString();
            }

            // The callback is not passed on here. wxSubscribeForResult is the variant that hands
            // it to the channel core.
            CoreFactory.getCore(IWXChannelCore.class).startWxSubscribe(activity, scene, templateId, reserved);
        } catch (Exception e) {
            MLog.error(TAG, e);
        }
    }

    @JsMethod(
            methodName = "wxSubscribeForResult",
            module = "ui",
            description = Share.WX_SUBSCRIBE_FOR_RESULT_DESCRIPTION)
    public void wxSubscribeForResult(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                            @Param(type = ParamType.CONTEXT) Context context,
                            @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
                            @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        MLog.info(TAG, "wxSubscribeForResult jsonParam value is " + jsonParam);
        MLog.info(TAG, "uiJsParam value is " + uiJsParam);

        // resData is used only when parsing or the channel call throws, to send code -1 to the
        // page.
        ResultData resData = new ResultData();
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity)context;
        } else {
            activity = YYActivityManager.INSTANCE.getCurrentActivity();
        }

        try {
            JSONObject paramObj = new JSONObject(jsonParam);
            MLog.info(TAG, "paramObj=" + paramObj);

            int scene = 0;
            String templateId = "";
            String reserved = "";
            // subscribeConfigId defaults to 0 and subscribeConfigCode to an empty string. Like the
            // wxSubscribe fields, they keep these defaults when the keys are missing or null.
            int subscribeConfigId = 0;
            String subscribeConfigCode = "";

            if (!paramObj.isNull("scene")) {
                scene = paramObj.getInt("scene");
            }

            if (!paramObj.isNull("templateId")) {
                templateId = paramObj.getString("templateId");
            }

            if (!paramObj.isNull("reserved")) {
                reserved = paramObj.get("reserved").toString();
            }

            if (!paramObj.isNull("subscribeConfigId")) {
                subscribeConfigId = paramObj.getInt("subscribeConfigId");
            }

            if (!paramObj.isNull("subscribeConfigCode")) {
                subscribeConfigCode = paramObj.getString("subscribeConfigCode");
            }

            // The callback goes to openWxChannel, so on success any reply to the page comes from
            // the channel core.
            CoreFactory.getCore(IWXChannelCore.class).openWxChannel(activity, subscribeConfigId, subscribeConfigCode, scene, templateId, reserved, callback);
        } catch (Exception e) {
            // On failure the page gets the serialised ResultData with code -1.
            resData.code = -1;
            String result = JsonParser.toJson(resData);
            callback.invokeCallback(result);
            MLog.error(TAG, e);
        }
    }

    /**
     * Fills in shareInfo's image in place. An empty imageUrl gets a default url plus the bundled
     * logo decoded from resources. A url containing ;base64, is written to a file and replaced by
     * imagePath. Any other url is left untouched, and a base64 image that decodes to no bytes or
     * fails to save keeps its original url.
     */
    private void prepareImage(ShareRequest shareInfo, Activity activity) {
        if (FP.empty((CharSequence) shareInfo.imageUrl)) {
            //获取不到分享图片, 使用默认图片
            MLog.info(TAG, "no imageUrl, use default.");
            shareInfo.imageUrl = "https://static.example/public/global/base/image/logo.jpg";
            shareInfo.imageData = BitmapFactory.decodeResource(activity.getResources(), R.drawable.mn_yy_bear_logo);
        } else if (shareInfo.imageUrl.contains(";base64,")) {
            //base64格式的图片
            MLog.info(TAG, "imageUrl is base64");
            String h5ShareImagePath = saveBase64Image(shareInfo.imageUrl, null);
            if (!TextUtils.isEmpty(h5ShareImagePath)) {
                shareInfo.imagePath = h5ShareImagePath;//设置分享图片地址
                shareInfo.imageUrl = "";
            }
        }
    }

    /**
     * Decodes the part of a data url after the first comma, for example everything after
     * "data:image/png;base64,". It writes the bytes under the configured root directory as the
     * current millis plus .jpeg and returns that path. If the data is empty or the write fails, it
     * returns an empty string.
     */
    private String saveBase64Image(String resource, Activity activity) {
        //解码base64字符串
        String batImgUrl = resource.substring(resource.indexOf(",") + 1, resource.length());
        byte[] data = Base64.decode(batImgUrl, Base64.DEFAULT);
        if(data.length == 0){
            return "";
        }
        //保存图片
        String imgName = System.currentTimeMillis()+".jpeg";
        String savePath = BasicConfig.getInstance().getRootDir()
                .getAbsolutePath()+"/"+imgName;
        boolean saveBitmapResult = FileIOUtils.writeFileFromBytes(savePath,data);

        //保存到本地相册
        if(activity != null && saveBitmapResult) {
            try {
                MediaStoreUtils.insertImage(activity,savePath,imgName,"");
            }catch (Exception e){
                MLog.error("WebUtils", "saveBase64ImgToLocal error!", e);
            }
        }
        return saveBitmapResult ? savePath:"";
    }
}
