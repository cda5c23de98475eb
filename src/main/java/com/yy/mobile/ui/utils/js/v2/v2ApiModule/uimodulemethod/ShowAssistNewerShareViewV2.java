/*
 * Opens the native share panel from a web page: it parses the JSON options and builds a
 * ShareRequest, choosing the tag list and column count from the shareType and sharePlatform
 * values, then hands the request to ShareApi on the UI thread. The JS method returns at once with
 * a ResultData. The share outcome reaches the page later through the JS callback from the platform
 * listener, with index 0 on success and 1 on error. A content customizer strips text fields for
 * two of the tag platforms when the share type is 2. The context must be an Activity. A user who
 * is not logged in gets the login dialog instead when BaseFragmentApi is available.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.share.BasePlatform;
import com.yy.mobile.share.BasePlatformActionListener;
import com.yy.mobile.share.BaseShareContentCustomizeCallback;
import com.yy.mobile.share.ShareApi;
import com.yy.mobile.share.ShareRequest;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.pullperson.IAnswerCardMainCore;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ShowAssistNewerShareViewV2 {
    public static final String LOG_TAG = "ShowAssistNewerShareViewV2";
    // sharePlatform 中置位的标志对应的分享平台不显示
    public static int HIDE_PLATFORM_FLAG_2 = 0x2;
    public static int HIDE_PLATFORM_FLAG_4 = 0x4;
    public static int HIDE_PLATFORM_FLAG_8 = 0x8;
    public static int HIDE_PLATFORM_FLAG_16 = 0x10;
    public static int HIDE_PLATFORM_FLAG_32 = 0x20;
    public static int HIDE_OPTION_FLAG_128 = 0x80;


    /**
     * The return value never reports the share result: on every early exit and after scheduling
     * the share it is a ResultData with default fields, with code -1 only when building the
     * request threw.
     */
    @JsMethod(description = DESCRIPTION, module = "ui", methodName = "showAssistNewerShareViewV2")
    public String showAssistNewerShareViewV2(@Param(type = ParamType.CONTEXT) Context context,
                                             @Param(type = ParamType.JSON_PARAM) String actInfo,
                                             @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback css) {

        ResultData resultData = new ResultData();
        // An Activity is needed both for the login dialog and for runOnUiThread below; any other
        // context returns the default result without calling back.
        if (context == null || !(context instanceof Activity)) {
            MLog.error(LOG_TAG, "not a activity");
            return JsonParser.toJson(resultData);
        }
        final Activity activity = (Activity) context;

        // The login gate returns early only when the manager and BaseFragmentApi are both present,
        // and the page gets no callback in that case.
        if (!LoginUtil.isLogined() && CoreApiManager.getInstance() != null &&
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
            CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(activity);
            return JsonParser.toJson(resultData);
        }

        // Without ShareApi there is nothing to build tags from or share through, so it returns the
        // default result.
        final ShareApi shareApi = CoreApiManager.getInstance().getApi(ShareApi.class);
        if (shareApi == null) {
            MLog.error(LOG_TAG, "shareapi is null");
            return JsonParser.toJson(resultData);
        }

        // Any Throwable while reading actInfo or building the request, such as null or malformed
        // JSON, lands in the catch at the end and sets code -1; exceptions inside the scheduled
        // Runnable happen later and are not caught here.
        try {
            String content = "";
            String title = "";
            String imageUrl = "";
            String shareImageUrl = "";
            String shareUrl = "";
            String shareType = "";
            String sharePlatform = "";
            final JSONObject params = new JSONObject(actInfo);
            MLog.info(LOG_TAG, "pramObj=" + params.toString());

            // isNull is true both for a missing key and for a JSON null, so either keeps the empty
            // default; get().toString() also accepts numbers, e.g. 5 becomes "5".
            if (!params.isNull("content")) {
                content = params.get("content").toString();
            }
            if (!params.isNull("title")) {
                title = params.get("title").toString();
            }
            if (!params.isNull("imageUrl")) {
                imageUrl = params.get("imageUrl").toString();
            }
            if (!params.isNull("shareImageUrl")) {
                shareImageUrl = params.get("shareImageUrl").toString();
            }
            if (!params.isNull("shareUrl")) {
                shareUrl = params.get("shareUrl").toString();
            }
            if (!params.isNull("shareType")) {
                shareType = params.getString("shareType");
            } else {
                //use -1 ,not show invite code.
                shareType = "-1";
            }
            if (!params.isNull("sharePlatform")) {
                sharePlatform = params.getString("sharePlatform");
            } else {
                //use 12 share type
                // 12= 0000 0000 1100  ，即置位 4 , 8
                sharePlatform = "12";
            }

            // A shareType that is not an integer, e.g. "abc", is treated as -1, the same as
            // leaving it out.
            int shareTypeInt;
            try {
                shareTypeInt = Integer.valueOf(shareType);
            } catch (Throwable t) {
                MLog.error("showAssistNewerShareViewV2", "shareType=" + shareType);
                shareTypeInt = -1;
            }
            // A sharePlatform that does not parse keeps 12, the same value used when the key is
            // missing.
            int sharePlatformInt = 12;
            try {
                sharePlatformInt = Integer.valueOf(sharePlatform);
            } catch (Throwable t) {
                MLog.error("showAssistNewerShareViewV2", "sharePlatformStr=" + sharePlatform);
            }


            final ShareRequest shareRequest = new ShareRequest();
            shareRequest.title = title;
            shareRequest.text = content;
            shareRequest.titleUrl = shareUrl;
            // shareType -1 selects imageUrl; any other integer selects shareImageUrl.
            if (shareTypeInt == -1) {
                //use imageUrl
                shareRequest.imageUrl = imageUrl;
            } else {
                shareRequest.imageUrl = shareImageUrl;
            }
            // Captured for the success listener, which passes it to IAnswerCardMainCore.onCardNotice.
            final String cardUrl = shareUrl;
            // Both url and titleUrl end up as the page's shareUrl.
            shareRequest.url = shareRequest.titleUrl;
            shareRequest.showText = true;
            shareRequest.context = activity;
            shareRequest.notificationIcon = R.drawable.ic_launcher_yy;
            shareRequest.tab = ShareRequest.ShareTab.NORMAL;
            shareRequest.tags = new ArrayList<>();

            // Mapping to maxColumns is 0→1, 1→4, 2→2, and anything else →4. A missing or -1
            // shareType keeps 4 and leaves the invite subtitle unset.
            int inviteType = 4;
            // For example, shareType "2" gives maxColumns 2 with the subtitle set, while "7" falls
            // to the default of 4 but still sets the subtitle.
            if (shareTypeInt != -1) {
                inviteType = shareTypeInt;
                shareRequest.subtitle = "邀好友填邀请码，免费得复活道具";
            }
            switch (inviteType) {
                case 0:
                    shareRequest.maxColumns = 1;
                    break;
                case 1:
                    shareRequest.maxColumns = 4;
                    break;
                case 2:
                    shareRequest.maxColumns = 2;
                    break;
                default:
                    shareRequest.maxColumns = 4;
                    break;
            }

            // 设置是否显示分享平台
            if ((sharePlatformInt & HIDE_PLATFORM_FLAG_2) == HIDE_PLATFORM_FLAG_2) {
                //不显示该平台
            } else {
                // Each set bit hides one platform. The list keeps the order app secret, user agent,
                // package name, app id, app key. For example, the default 12 (0x4|0x8) leaves only
                // getAppSecret(), getAppId() and getAppKey().
                shareRequest.tags.add(shareApi.getAppSecret());
            }
            if ((sharePlatformInt & HIDE_PLATFORM_FLAG_4) == HIDE_PLATFORM_FLAG_4) {
                //不显示该平台
            } else {
                shareRequest.tags.add(shareApi.getUserAgent());
            }
            if ((sharePlatformInt & HIDE_PLATFORM_FLAG_8) == HIDE_PLATFORM_FLAG_8) {
                //不显示该平台
            } else {
                shareRequest.tags.add(shareApi.getPackageName());
            }
            if ((sharePlatformInt & HIDE_PLATFORM_FLAG_16) == HIDE_PLATFORM_FLAG_16) {
                //不显示该平台
            } else {
                shareRequest.tags.add(shareApi.getAppId());
            }
            if ((sharePlatformInt & HIDE_PLATFORM_FLAG_32) == HIDE_PLATFORM_FLAG_32) {
                //不显示该平台
            } else {
                shareRequest.tags.add(shareApi.getAppKey());
            }
            // Bit 0x80 is not a platform; it clears shareRequest.showPanel. For example, 140 =
            // 0x80|0x8|0x4.
            if ((sharePlatformInt & HIDE_OPTION_FLAG_128) == HIDE_OPTION_FLAG_128) {
                shareRequest.showPanel = false;
            }

            // Whichever URL was chosen above, a null or empty value is replaced by a fixed default
            // logo image.
            if (FP.isNullOrEmpty(shareRequest.imageUrl)) {
                MLog.info(LOG_TAG, "no imageurl, use default.");
                shareRequest.imageUrl = "https://web.yystatic.com/public/global/base/image/yylogo.jpg";
            }

            // The share is posted to the UI thread and runs after this method has returned, so the
            // returned ResultData says nothing about it; shareRequest, shareApi and cardUrl are
            // captured as finals for the Runnable and listeners.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    BaseShareContentCustomizeCallback callback = new BaseShareContentCustomizeCallback() {
                        @Override
                        public boolean customizeContent(BasePlatform paramPlatform, BasePlatform.ShareParams paramShareParams) {
                            MLog.info(LOG_TAG, "platformName=" + (paramPlatform.getPlatformName() == null ? "" : paramPlatform.getPlatformName()));
                            // Only for the platforms named by shareApi.getAppId() or getAppKey(): when the share
                            // type is 2, text, title, title url and url are nulled before sending. Other platforms pass
                            // unchanged.
                            if (shareApi != null && paramPlatform.getPlatformName() != null &&
                                    (paramPlatform.getPlatformName().equals(shareApi.getAppId()) || paramPlatform.getPlatformName().equals(shareApi.getAppKey()))) {
                                if (paramShareParams.getShareType() == 2) {
                                    paramShareParams.setText(null);
                                    paramShareParams.setTitle(null);
                                    paramShareParams.setTitleUrl(null);
                                    paramShareParams.setUrl(null);
                                }
                            }
                            return false;
                        }
                    };

                    shareApi.shareContentWithListener(activity, shareRequest, callback, new BasePlatformActionListener() {
                        @Override
                        public void onComplete(BasePlatform baseplatform, int action, HashMap<String, Object> map) {

                            MLog.info(LOG_TAG, "uimodule share ok,.");
                            // 回调
                            JSONObject jsonResult = new JSONObject();
                            try {
                                // onCardNotice runs before the reply is built, so if this call
                                // throws, the page receives a ResultData with code -1 instead of
                                // index 0.
                                CoreFactory.getCore(IAnswerCardMainCore.class).onCardNotice(cardUrl);
                                jsonResult.put("index", 0);
                                jsonResult.put("error", "");
                                if (css != null) {
                                    // JSONObject.quote turns the JSON into one quoted, escaped
                                    // string, so {"index":0,"error":""} arrives as a string
                                    // literal; the catch path below passes raw, unquoted
                                    // ResultData JSON instead.
                                    css.invokeCallback(JSONObject.quote(jsonResult.toString()));
                                }
                            } catch (Exception e) {
                                MLog.error(LOG_TAG, e);
                                ResultData resultData = new ResultData();
                                resultData.code = -1;
                                if (css != null) {
                                    css.invokeCallback(JsonParser.toJson(resultData));
                                }
                            }
                        }

                        @Override
                        public void onCancel(BasePlatform baseplatform, int action) {
                            // Cancelling only logs, so the page's callback is never invoked for a
                            // cancelled share.
                            if (MLog.isDebugEnabled()) {
                                MLog.warn(LOG_TAG, "uimodule share cancel ");
                            }
                        }

                        @Override
                        public void onError(BasePlatform baseplatform, int action, Throwable throwable) {
                            MLog.warn(LOG_TAG, "uimodule share error=%s", throwable);
                            // 出错
                            JSONObject jsonResult = new JSONObject();
                            try {
                                jsonResult.put("index", 1);
                                // A null message makes org.json's put drop the key, so the reply
                                // is just {"index":1}; a null throwable throws here and falls
                                // through to the code -1 reply.
                                jsonResult.put("error", throwable.getMessage());
                                if (css != null) {
                                    css.invokeCallback(JSONObject.quote(jsonResult.toString()));
                                }
                            } catch (Exception e) {
                                MLog.error(LOG_TAG, e);
                                ResultData resultData = new ResultData();
                                resultData.code = -1;
                                if (css != null) {
                                    css.invokeCallback(JsonParser.toJson(resultData));
                                }
                            }
                        }

                    });
                }
            });
        } catch (Throwable e) {
            MLog.error(LOG_TAG, "stop invoke uimodule share,invalid context.");
            // The log text mentions the context, but any failure in the try reaches this branch,
            // including JSON parsing.
            resultData.code = -1;
        }
        return JsonParser.toJson(resultData);
    }

    public static final String DESCRIPTION = "分享";
}
