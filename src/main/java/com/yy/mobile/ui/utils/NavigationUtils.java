/*
 * Static helpers that move the user to another screen, each building an Intent, a route path or a
 * web URL and handing it to one of several launchers. Class-literal intents mostly go through the
 * base navigation helper's animated starts. Plugin pages are reached by action-named intents
 * passed to SmallProxy.startAction3, with an extra that names the entry inside the plugin. Route
 * paths go through ARouter, web pages through the web navigation core, and main-screen moves
 * through NavigationUtilApi. Plugin-backed pages first load their plugin through
 * PluginLoadingDialog and build the intent only in the loader's callback. The class keeps no
 * mutable state, only constant action and extra names.
 */
package com.yy.mobile.ui.utils;

import com.yy.mobile.ui.home.label.LivingLabelPageActivity;
import com.yy.mobile.ui.home.navto.LivingMorePageActivity;
import com.yy.mobile.ui.home.navto.PreviewActivity;
import com.yy.mobile.ui.home.navto.TopicDetailActivity;
import com.yy.mobile.ui.home.navto.TopicListActivity;
import com.yy.mobile.ui.messagenotifycenter.InteractiveMessageActivity;
import com.yy.mobile.ui.messagenotifycenter.MessageCenterActivity;
import com.yy.mobile.ui.messagenotifycenter.MessageHistoryActivity;
import com.yy.mobile.ui.messagenotifycenter.SystemMessageActivity;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.baseapi.AppidPlatform;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.framework.unionapi.IAppIdCore;
import com.yy.mobile.http.httpsparser.HttpsParser;
import com.yy.mobile.main.channellist.IGo2ChannelListAction;
import com.yy.mobile.main.gamecenter.IGameCenterCore;
import com.yy.mobile.newphotopick.BusinessType;
import com.yy.mobile.newphotopick.YImageEngine;
import com.yy.mobile.newphotopick.internal.imageengine.impl.GlideEngine;
import com.yy.mobile.plugin.homeapi.store.HomePageStore;
import com.yy.mobile.plugin.manager.Plugin;
import com.yy.mobile.plugin.manager.loading.PluginLoadingDialog;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.sdkwrapper.login.baidu.IPassLogin;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.mobile.ui.channel.SignDetailsActivity;
import com.yy.mobile.ui.common.PhotoDisplayActivity;
import com.yy.mobile.ui.gallery.GalleryAnchorDetailActivity;
import com.yy.mobile.ui.gallery.GalleryBigPhotoDisplayActivity;
import com.yy.mobile.ui.gallery.GalleryDisplayActivity;
import com.yy.mobile.ui.gallery.GalleryPickPhotoActivity;
import com.yy.mobile.ui.gallery.StaggeredGridActivity;
import com.yy.mobile.ui.messagenotifycenter.MessageDetailActivity;
import com.yy.mobile.ui.popupwebview.JsSupporttedHalfPopupComponent;
import com.yy.mobile.ui.report.ReportActivity;
import com.yy.mobile.ui.setting.AboutActivity;
import com.yy.mobile.ui.setting.MsgNoticeActivity;
import com.yy.mobile.ui.setting.PushSettingActivity;
import com.yy.mobile.ui.setting.SafeCenterActivity;
import com.yy.mobile.ui.setting.VRQrCodeActivity;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebNavigationCore;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.LinkUriProvider;
import com.garvato.core.UriProvider;
import com.garvato.core.gallery.module.CommentInfo;
import com.garvato.core.gallery.module.PhotoInfo;
import com.garvato.core.live.livecore.JoinChannelIntent;
import com.garvato.core.live.livenav.LiveNavInfo;
import com.garvato.core.live.livenav.SubLiveNavItem;
import com.garvato.core.moment.MomentCategory;
import com.garvato.core.moment.MomentInfo;
import com.garvato.core.moment.request.MomentFrom;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.Gender;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 页面跳转工具类
 *
 * Encapsulate all the jumping methods
 */
public class NavigationUtils {


    /**
     * Tag for MLog; toCameraPreviewWithKeys uses it, while other methods here pass the class name
     * as a literal tag.
     */
    public static final String LOG_TAG = "NavigationUtils";

    public static final int ACTION_CODE = 546;


    /**
     * 反馈
     * @param context
     */
    public static void toFeedback(Context context, String appid) {
        // Passes null as the force-jump page, so the feedback route receives only the caller's app
        // id as meaningful data.
        toFeedbackWithPage(context, appid, null);

    }



    /**
     * An intent for an activity named by its class name: these pages' activities use this class
     * in turn, so they are named here rather than linked by class literal. The intent is the same.
     */
    private static Intent activityIntent(Context context, String activityClassName) {
        // setClassName(Context, String) takes the package from the context, so the named class
        // must live in this app's package; a wrong name fails only when the intent is started.
        return new Intent().setClassName(context, activityClassName);
    }

    /**
     * Uses the base helper's core transition animation; the two methods below differ only in
     * request code and animation choice, so a change to launch behaviour for class-literal pages
     * belongs in these three wrappers.
     */
    public static void startIntent(Context context, Intent intent) {
        com.yy.mobile.baseapi.NavigationUtils.startActivityWithCoreAnim(context, intent);
    }

    /**
     * The result comes back under requestCode to whatever the base helper treats as the caller, so
     * the caller must check that same code in its result handler.
     */
    public static void startIntentForResult(Context context, Intent intent, int requestCode) {
        com.yy.mobile.baseapi.NavigationUtils.startActivityForResultWithAnim(context, intent, requestCode);
    }

    /**
     * Default-animation start used by most class-literal intents in this class; toTopicList,
     * toLivingPreview and a few others call activity.startActivity directly and skip it.
     */
    public static void startIntentFromBase(Context context, Intent intent) {
        com.yy.mobile.baseapi.NavigationUtils.startActivityWithDefaultAnim(context, intent);
    }



    /**
     * @param context
     * @param cid
     */
    public static void toMobileLiveGuest(Context context, long cid) {
        // Plugin launch pattern: the action string addresses the plugin's entry point and the KEY
        // extra names the handler inside it, so both strings must match what the plugin registers.
        Intent intent = new Intent(START_ACTION_MOBILE_LIVE);

        intent.putExtra(KEY, "toMobileLiveWithCidOfGuest");
        intent.putExtra("cid", cid);
        // The cast means a non-Activity context throws ClassCastException here, so callers must
        // pass an Activity.
        SmallProxy.startAction3(intent,(Activity) context);
    }

    public static void toPersonalReplay(Context context, long uid) {
        Intent intent = new Intent(START_ACTION_REPLAY);

        intent.putExtra(KEY, "toMobileLivePersonalReplayActivity");
        intent.putExtra("uid", uid);
        SmallProxy.startAction3(intent,(Activity) context);
    }

    public static void toMobileReplayLeave(Context context, boolean isIntentReplay, long praiseNum, long guestNum, long guanzhuNum, long timeLength, long anchorId, int mobileType,
                                           String replayId, String playUrl, String bgImgUrl, String mobileLiveTitle, String title, String errorMsg, long tid, long sid, long timeStart) {
        // First step of a three-level chain: this fills isLiveTurn=false and leaveType=-1, and
        // toMobileReplayLeaveLive then fills isLandscape=false before the full method builds the
        // intent.
        toMobileReplayLeaveLive(context, isIntentReplay, praiseNum, guestNum, guanzhuNum, timeLength, anchorId, mobileType,
                replayId, playUrl, bgImgUrl, mobileLiveTitle, title, errorMsg, false, -1, tid, sid, timeStart);
    }

    /**
     * 回放页面
     * @param context
     * @param isIntentReplay
     */
    public static void toMobileReplayLeaveLive(Context context, boolean isIntentReplay, long praiseNum, long guestNum, long guanzhuNum, long timeLength, long anchorId, int mobileType,
                                               String replayId, String playUrl, String bgImgUrl, String mobileLiveTitle, String title, String errorMsg, boolean isLiveTurn, int leaveType, long tid, long sid, long timeStart) {
        toMobileReplayLeaveFull(context, isIntentReplay, praiseNum, guestNum, guanzhuNum, timeLength, anchorId, mobileType,
                replayId, playUrl, bgImgUrl, mobileLiveTitle, title, errorMsg, isLiveTurn, leaveType, tid, sid, timeStart, false);
    }

    public static void toMobileReplayLeaveFull(Context context, boolean isIntentReplay, long praiseNum, long guestNum, long guanzhuNum, long timeLength, long anchorId, int mobileType,
                                               String replayId, String playUrl, String bgImgUrl, String mobileLiveTitle, String title, String errorMsg, boolean isLiveTurn, int leaveType, long tid, long sid, long timeStart, boolean isLandscape) {
        // All three replay-leave entry points end here and send the same KEY value, so the
        // receiving page tells them apart only by the isLiveTurn, LeaveType and isLandscape
        // extras.
        Intent intent = new Intent(START_ACTION_REPLAY);

        intent.putExtra(KEY, "toMobileReplayLeaveWithLandscapeLive");
        intent.putExtra("isIntentReplay", isIntentReplay);
        intent.putExtra("praiseNum", praiseNum);
        intent.putExtra("guestNum", guestNum);
        intent.putExtra("guanzhuNum", guanzhuNum);
        intent.putExtra("timeLength", timeLength);
        intent.putExtra("anchorId", anchorId);
        intent.putExtra("mobileType", mobileType);
        intent.putExtra("replayId", replayId);
        // Extra names such as playurl, bgImgurl and LeaveType keep their exact casing because the
        // receiving page reads them by these literal strings; renaming either side breaks the
        // hand-off silently.
        intent.putExtra("playurl", playUrl);
        intent.putExtra("bgImgurl", bgImgUrl);
        intent.putExtra("mobileLiveTitle", mobileLiveTitle);
        intent.putExtra("title", title);
        intent.putExtra("errorMsg", errorMsg);
        intent.putExtra("isLiveTurn", isLiveTurn);
        intent.putExtra("LeaveType", leaveType);

        intent.putExtra("tid", tid);
        intent.putExtra("sid", sid);
        intent.putExtra("timeStart", timeStart);
        intent.putExtra("isLandscape", isLandscape);
        SmallProxy.startAction3(intent,(Activity) context);
    }

    public static void toMobileLiveReplay(Context context, String replayId, long uid, String playUrl, String imgUrl, String title, int replayPath) {

        // Defaults replayUseTrueUid to true; callers who need the other behaviour call
        // toMobileLiveReplayFull directly.
        toMobileLiveReplayFull(context, replayId, uid, playUrl, imgUrl, title, replayPath, true);
    }

    public static void toMobileLiveReplayFull(Context context, String replayId, long uid, String playUrl, String imgUrl, String title, int replayPath, boolean replayUseTrueUid) {
        Intent intent = new Intent(START_ACTION_REPLAY);

        intent.putExtra(KEY, "toMobileLiveReplayWithTitle");
        intent.putExtra("replayId", replayId);
        intent.putExtra("uid", uid);
        intent.putExtra("playurl", playUrl);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("title", title);
        intent.putExtra("replayUseTrueUid", replayUseTrueUid);
        // The replay path goes under a key that differs from the parameter name, and the receiver
        // reads it by this key.
        intent.putExtra("toMobileLiveReplayPath", replayPath);
        SmallProxy.startAction3(intent, (Activity) context);
    }


    /**
     * 开播
     *
     * @param context
     */
    public static void toCameraPreview(Context context) {
        Intent intent = new Intent(START_ACTION_MOBILE_LIVE);

        // Same handler name as toCameraPreviewWithKeys; this variant just sends no fromKey or
        // fromValue extras.
        intent.putExtra(KEY, "toCameraPerviewActivity");
        SmallProxy.startAction3(intent,(Activity) context);
    }

    /**
     * @param context
     */
    public static void toMobileLivePricyLeave(Context context, int mobileType, boolean kickoff, boolean isPricyReason, String errorMsg) {
        // Logs the kickoff flag before the launch, so the log shows why the live page was left
        // even if the plugin start fails.
        MLog.info("toMobileLivePricyLeave", "toMobileLivePricyLeave =" + kickoff);
        Intent intent = new Intent(START_ACTION_MOBILE_LIVE);

        intent.putExtra(KEY, "toMobileLivePricyLeave");
        intent.putExtra("mobileType", mobileType);
        intent.putExtra("iskickoff", kickoff);
        intent.putExtra("isPricyReason", isPricyReason);
        intent.putExtra("errorMsg", errorMsg);
        SmallProxy.startAction3(intent,(Activity) context);
    }

    /**
     * @param context
     * @param fromKey
     * @param fromValue
     */
    public static void toCameraPreviewWithKeys(Context context, String fromKey, String fromValue) {
        MLog.info(LOG_TAG, "toCameraPerviewActivity: startAction START_ACTION_MOBILE_LIVE");
        // The keyed variant passes fromKey and fromValue through unchanged, and either may be
        // null.
        Intent intent = new Intent(START_ACTION_MOBILE_LIVE);

        intent.putExtra(KEY, "toCameraPerviewActivity");
        intent.putExtra("fromKey", fromKey);
        intent.putExtra("fromValue", fromValue);
        SmallProxy.startAction3(intent,(Activity) context);
    }


    /**
     * 客服
     *
     * @param context
     * @param mid
     */
    public static void toCustomerService(Context context, String mid) {
        // Builds the help-desk page address from the app status, the current uid, the secondary
        // app id, mid and the web token. For example uid 123 and mid "m1" give
        // "...?ft=app&appid=<status>&uid=123&feedappid=<id>&mid=m1&ticket=<token>".
        StringBuffer buffer = new StringBuffer("https://kf.example/app/im.html").append("?");
        buffer.append("ft=app&appid=" + CoreFactory.getCore(IAppIdCore.class).getAppStatus());
        buffer.append("&uid=" + LoginUtil.getCurrentUid());
        buffer.append("&feedappid=" + AppidPlatform.getSecondaryAppId());
        buffer.append("&mid=" + mid);
        buffer.append("&ticket=" + LoginProtocol.Factory.getInstance().getWebToken());

        // Opens through the short extended overload with the fixed 17, no nav bar, not from the
        // message center, share shown, loading hidden and no bundle.
        openWebViewExtendedShort((Activity) context, buffer.toString(), 17, false, false, true, null);
    }

    /**
     * 客服
     *
     * @param context
     * @param appid
     */
    public static void toServiceWithStatistic(Context context, String appid) {
        // Records the statistic event before building the page address, so the event is sent even
        // if the page then fails to open.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("50206","0006");

        StringBuffer buffer = new StringBuffer("https://kf.example/app/im.html").append("?");
        buffer.append("ft=app&appid=" + CoreFactory.getCore(IAppIdCore.class).getAppStatus());
        buffer.append("&uid=" + LoginUtil.getCurrentUid());
        // feedappid falls back to the secondary app id when appid is null or empty: null gives the
        // secondary id, "abc" gives "abc". Unlike toCustomerService, no mid parameter is added.
        buffer.append("&feedappid=" + (StringUtils.isNullOrEmpty(appid)? AppidPlatform.getSecondaryAppId():appid));
        buffer.append("&ticket=" + LoginProtocol.Factory.getInstance().getWebToken());

        openWebViewExtendedShort((Activity) context, buffer.toString(), 17, false, false, true, null);
    }




    public static void toUserViewDelegate(Context context, long uid) {
        // Pure delegate to toUserView, which routes by ARouter with only the uid extra.
        toUserView(context, uid);
    }


    public static void toPhotoDisplay(Context context, String photoUrl) {
        // PhotoDisplayActivity reads the image address from the photoUrl extra and is started with
        // the default animation.
        Intent intent = new Intent(context, PhotoDisplayActivity.class);
        intent.putExtra("photoUrl", photoUrl);

        startIntentFromBase(context, intent);
    }

    public static void toVideoTopic(Activity activity, String groupTopic, int navId) {
        Intent intent = new Intent(SHENQU_ACTION_SHORTVIDEO_TOPIC);
        intent.putExtra(KEY, "ToActivityVideoTopicGroup");
        // group_topic is added only when it is not blank, so the receiver must treat a missing
        // topic as no group filter; NAV_ID is always sent.
        if(!BlankUtil.isBlank(groupTopic)){
            intent.putExtra("group_topic", groupTopic);
        }
        intent.putExtra("NAV_ID", navId);
        // CLEAR_TOP means that if the topic page is already in the task, the activities above it
        // are finished instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        SmallProxy.startAction3(intent, activity);
    }

    public static void toMeShortVideo(Context context, String key_jump_from_path) {
        Intent intent = new Intent(SHENQU_ACTION_ME_SHORT_VIDEO);
        intent.putExtra(KEY, "ToActivityMeVideo");
        intent.putExtra("key_jump_from_path", key_jump_from_path);
        SmallProxy.startAction3(intent, (Activity) context);
    }

    public static void toMain(Activity activity) {
        // The real navigation lives behind NavigationUtilApi, looked up from CoreApiManager on
        // each call, and this class only forwards the activity.
        CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toMain(activity);
    }

    public static void toMainTabByName(Activity activity, String tabName) {
        NavigationUtilApi navigationUtilApi = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
        navigationUtilApi.toMainTab(activity,tabName);
    }


    /**
     * Resolves the target by its ARouter path string and starts it with the activity as context;
     * the path must match a registered route.
     */
    public static void openRoute(Activity activity, String pathStr) {
        ARouter.getInstance().build(pathStr).navigation(activity);
    }

    public static void openUriRoute(Activity activity,Uri uri){
        // Builds the ARouter postcard from a full Uri, so the route is taken from the Uri's path
        // and its query parameters travel with it.
        ARouter.getInstance().build(uri).navigation(activity);
    }

    public static void openUri(Activity activity, Uri uri) {
        // Same call as openUriRoute; openUriString funnels into this method after trimming its
        // input.
        ARouter.getInstance().build(uri).navigation(activity);
    }

    public static void openRouteWithExtra(Activity activity, String pathStr, Object extra){
        ARouter.getInstance().build(pathStr).navigation(activity);
    }

    public static void openUriWithExtra(Activity activity, Uri uri, Object extra){
        ARouter.getInstance().build(uri).navigation(activity);
    }


    /**
     * 打开网页
     * @param activity
     * @param uriStr
     */
    public static void openUriString(Activity activity,String uriStr){
        // Null or empty input returns without navigating.
        if(TextUtils.isEmpty(uriStr)){
            return;
        }
        Uri uri = Uri.parse(uriStr.trim());
        openUri(activity,uri);
    }

    /**
     * 跳转登录页
     * @param context
     */
    public static void toLogin(Context context) {
        if(!MLog.isDebugMode()) MLog.verbose("login", "toLogin, act = " + context);
        // Login is an ARouter route, so a non-Activity context works here, unlike the request-code
        // variant below.
        ARouter.getInstance().build("/Login/Main").navigation(context);

    }

    public static void toLoginWithFlags(Context context, boolean firstFlag, boolean secondFlag) {
        toLogin(context);
    }

    public static void toLoginCore(Context context, int loginType, String from) {
        // The core is looked up twice; when no login core is registered, the call does nothing and
        // shows no error.
        if (CoreFactory.getCore(ILoginCore.class) != null) {
            CoreFactory.getCore(ILoginCore.class).openLoginPage(context,loginType,from);
        }
    }

    /**
     * 跳转登录页，带请求码
     * @param act
     * @param requestCode
     */
    public static void toLoginForResult(Context act, int requestCode) {
        if(!MLog.isDebugMode()) MLog.verbose("login", "toLogin, act = " + act);

        // ARouter's request-code navigation needs an Activity, hence the cast: a non-Activity
        // context throws ClassCastException, and the login result returns to act under
        // requestCode.
        ARouter.getInstance().build("/Login/Main").navigation((Activity)act, requestCode);
    }

    public static void openExternalUrl(Activity activity, String url) {
        // ACTION_VIEW lets the system pick an app for the address; url must be non-null, because
        // Uri.parse rejects null.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // setFlags replaces any earlier flags, so NEW_TASK is the only flag on this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        startIntentFromBase(activity,intent);
    }


    /**
     * 跳转App渠道市场
     *
     * @param context
     */
    public static void toAppMarket(Context context) {
        // The Activity cast and the start both sit inside the try, so a missing market app and a
        // non-Activity context both end in the toast and error log rather than a crash.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            ActivityCompat.startActivity((Activity) context, intent, null);
        } catch (Exception e) {
            Toast.makeText(context, "\u672a\u68c0\u6d4b\u5230\u6709\u5b89\u88c5\u5e94\u7528\u5e02\u573a", Toast.LENGTH_SHORT).show();
            MLog.error("toAppMarket", "no market installed");
        }
    }

    /**
     * 选择图片
     * @param context
     */
    public static void openImagePicker(Context context, boolean isSupportGif, boolean canPreview, int choseSize) {

        // Only an Activity can start the picker. Other contexts return silently with nothing
        // shown, and choseSize is the request code the result comes back under. The picker has
        // no preview switch, so canPreview is not passed on.
        if (context instanceof Activity) {
            // The chain sets Glide image loading, a limit of one selected image, a camera entry
            // and the mobile-live business type before launching.
            YImageEngine.from((Activity) context).newSelectorFactory().setImageEngine(new GlideEngine()).setMaxSelectable(1).setShowCamera(true).setBusinessType(BusinessType.MOBILE_LIVE).launch(choseSize);

        }

    }


    /**
     * 选择图片
     * @param context
     */
    public static void openImagePickerWithText(Context context, String text, boolean isSupportGif, boolean canPreview, int choseSize) {

        // Same Activity-only rule as openImagePicker; the picker shows no tip text, so text is not
        // passed on.
        if (context instanceof Activity) {
            // Builds exactly the same selector chain as openImagePicker, so the two pickers behave
            // the same.
            YImageEngine.from((Activity) context).newSelectorFactory().setImageEngine(new GlideEngine()).setMaxSelectable(1).setShowCamera(true).setBusinessType(BusinessType.MOBILE_LIVE).launch(choseSize);

        }

    }

    public static void openQrCodePicker(Context context, boolean isSupportGif, boolean canPreview, int choseSize, String text) {

        // Same Activity-only rule. This picker has capture left unset and uses the QR code
        // business type; the picker has no title option, so text is not passed on.
        if (context instanceof Activity) {
            // Unlike the two pickers above, this one has no camera entry because setShowCamera is
            // never called, and it uses the QR code business type.
            YImageEngine.from((Activity) context).newSelectorFactory().setImageEngine(new GlideEngine()).setMaxSelectable(1).setBusinessType(BusinessType.QRCODE).launch(choseSize);

        }

    }


    /**
     * 打开Web
     * @param activity
     * @param httpUrl
     */
    public static void openWebView(Activity activity, String httpUrl) {
        // The (Bundle) null cast picks the overload whose last parameter is a Bundle; without it a
        // bare null would be ambiguous between the web core's overloads.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, httpUrl, 17,false,false,(Bundle) null);

    }

    /**
     * 打开Web
     * @param activity
     * @param httpUrl
     */
    public static void openWebViewWithType(Activity activity, String httpUrl, int type,boolean landScape,boolean startFromMsgCenter) {
        // Adds a fixed false ahead of the null bundle, which selects the seven-argument overload;
        // the caller's type replaces the 17 the simpler methods send.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, httpUrl, type,landScape,startFromMsgCenter,false,null);

    }

    /**
     * 打开Web
     * @param activity
     * @param httpUrl
     */
    public static void openWebViewWithTypeBundle(Activity activity, String httpUrl, int type, boolean landScape, boolean startFromMsgCenter, Bundle bundle) {
        // Same overload and fixed false as openWebViewWithType, but forwards the caller's bundle
        // instead of null.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, httpUrl, type, landScape, startFromMsgCenter, false, bundle);
    }

    /**
     * 打开Web
     * @param activity
     * @param httpUrl
     */
    public static void openWebViewTitledFlags(Activity activity, String httpUrl, String title, boolean isShare, boolean landScape, boolean startFromMsgCenter) {
        // Title and isShare come first in this overload, then the fixed 17 and the caller's two
        // flags, then two fixed false values and a null bundle.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, httpUrl, title, isShare, 17, landScape, startFromMsgCenter,false, false, (Bundle) null);
    }

    /**
     * 打开Web
     * @param activity
     * @param httpUrl
     */
    public static void openWebViewWithTitleFlags(Activity activity, String httpUrl, String title, boolean landScape, boolean startFromMsgCenter) {
        // Uses the six-argument title overload with isShare fixed to true, whereas
        // openWebViewTitledFlags lets the caller choose it.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, httpUrl, title, true, landScape, startFromMsgCenter);
    }

    /**
     * 打开Web
     * @param activity
     * @param httpUrl
     */
    public static void openWebViewThreeFlags(Activity activity, String httpUrl, int type, boolean landScape, boolean startFromMsgCenter, boolean showShare) {
        // The (String) null cast steers the call to the overload whose third parameter is a title
        // string; isShare is fixed to true and the caller's showShare goes in the slot after
        // startFromMsgCenter.
        CoreFactory.getCore(IWebNavigationCore.class).
            toJSSupportedWebView(activity,httpUrl,(String) null,true,type,landScape,startFromMsgCenter,showShare,false,(Bundle) null);

    }

    /**
     * 打开Web
     * @param activity
     * @param httpUrl
     */
    public static void openWebViewWithTag(Activity activity, String httpUrl, int type, boolean landScape, boolean startFromMsgCenter, String tab) {
        // The trailing tab string selects a separate overload that takes no bundle.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, httpUrl, type,landScape,startFromMsgCenter,tab);

    }

    /**
     * 打开Web
     * @param activity
     * @param httpUrl
     */
    public static void openWebViewBundle(Activity activity, String httpUrl, Bundle bundle) {
        // Same as openWebView except that the caller's bundle reaches the page.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, httpUrl, 17,false,false,bundle);
    }


    /**
     * 打开Web
     * @param activity
     * @param httpUrl
     */
    public static void openWebViewWithTitle(Activity activity, String httpUrl, String title) {
        // Short title overload with both trailing flags false.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, httpUrl, title,false,false);
    }


    /**
     * 直接打开web页面
     * @param activity
     * @param httpUrl
     * @param hasNavBar
     * @param startFromMsgCenter
     */
    public static void openWebViewFlags(Activity activity, String httpUrl, boolean hasNavBar, boolean startFromMsgCenter) {
        // hasNavBar and startFromMsgCenter fill the slots openWebView fixes to false; the rest
        // match openWebView.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, httpUrl, 17, hasNavBar, startFromMsgCenter, (Bundle) null);
    }

    /**
     * 直接打开web页面
     * @param activity
     * @param httpUrl
     * @param needShowShare
     * @param shareTitle
     * @param shareContent
     */
    public static void openWebViewWithShare(Activity activity, String httpUrl, boolean needShowShare,String shareTitle,String shareContent) {
        // Overload that carries share title and content; the title is null with isShare true, the
        // fixed 17, and false for the two flags before needShowShare.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, httpUrl,null, true, 17, false, false,needShowShare,shareTitle,shareContent,false,null);
    }

    /**
     * 跳转到反馈
     *
     * @param context
     */
    public static void toFeedbackWithPage(Context context, String appId, String forceJumpPage) {
        // Both extras are set even when null, so the feedback page must tolerate a null app id or
        // force-jump page.
        ARouter.getInstance().build("/PersonalCenter/Feedback").withString("extra_app_id",appId).withString("force_jump_page",forceJumpPage)
                .navigation(context);
    }



    /**
     * 弹出客服页面
     */
    public static void showFeedbackPopup(IComponentRoot componentRoot, String appId, int height, int screenEffect) {
        // Builds the same help-desk address as toCustomerService, with mid set to appId, but shows
        // it in a half-height popup inside componentRoot instead of a full page.
        StringBuffer buffer = new StringBuffer("https://kf.example/app/im.html").append("?");
        buffer.append("ft=app&appid=" + CoreFactory.getCore(IAppIdCore.class).getAppStatus());
        buffer.append("&uid=" + LoginUtil.getCurrentUid());
        buffer.append("&feedappid=" + AppidPlatform.getSecondaryAppId());
        buffer.append("&mid=" + appId);
        buffer.append("&ticket=" + LoginProtocol.Factory.getInstance().getWebToken());

        Bundle bundle = new Bundle();
        // The popup reads its address from the yyweburl bundle key; height and screenEffect go
        // only to the popup constructor.
        bundle.putString("yyweburl", buffer.toString());
        JsSupporttedHalfPopupComponent popupComponent = new JsSupporttedHalfPopupComponent(height,screenEffect);
        componentRoot.showPopupComponent(popupComponent, bundle);

    }

    /**
     * @param context
     */
    public static void toBugReport(Context context) {
        // Same feedback route as toFeedbackWithPage, but marked as the bug-report entry and
        // without an app id.
        ARouter.getInstance().build("/PersonalCenter/Feedback").withBoolean("bug_report_entry",true)
                .navigation(context);
    }


    /**
     * 客服
     *
     * @param context
     * @param appId
     */
    public static void toFeedbackWithFromIds(Context context, String appId, String fromSid, String fromSsid) {

        // Sends the same statistic event as toServiceWithStatistic before building the address.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("50206", "0006");

        StringBuffer buffer = new StringBuffer("https://kf.example/app/im.html").append("?");
        buffer.append("ft=app&appid=" + CoreFactory.getCore(IAppIdCore.class).getAppStatus());
        buffer.append("&uid=" + LoginUtil.getCurrentUid());
        buffer.append("&feedappid=" + (StringUtils.isNullOrEmpty(appId) ? AppidPlatform.getSecondaryAppId() : appId));
        buffer.append("&ticket=" + LoginProtocol.Factory.getInstance().getWebToken());

        // fromSid is appended only when non-empty and not "0". For example fromSid "123" with
        // fromSsid "0" adds only "&fromSid=123".
        if (!TextUtils.isEmpty(fromSid) && !fromSid.equals("0")) {
            buffer.append("&fromSid=" + fromSid);
        }

        if (!TextUtils.isEmpty(fromSsid) && !fromSsid.equals("0")) {
            // The sub-channel id is sent under the name fromSubsid, not fromSsid, because that is
            // the name in the page's query string.
            buffer.append("&fromSubsid=" + fromSsid);
        }

        openWebViewExtendedShort((Activity) context, buffer.toString(), 17, false, false, true, null);
    }

    public static void toAccountWebPage(Context context) {
        // Runs when no pass-login core is registered, or when one is registered but reports no
        // login in progress; otherwise the call returns without opening anything.
        if (CoreFactory.getCore(IPassLogin.class) == null ||
            !CoreFactory.getCore(IPassLogin.class).isLoginInProgress()) {
            StringBuffer buffer = new StringBuffer(UriProvider.indexV2).append("?");
            buffer.append("appid=" + AppidPlatform.getSecondaryAppId());
            buffer.append("&action=1");
            // The ticket is a one-time password for the secondary app id, fetched on each call,
            // and ticketType=2 goes with it.
            buffer.append("&ticket=" + LoginProtocol.Factory.getInstance().getOTP(AppidPlatform.getSecondaryAppId()));
            buffer.append("&ticketType=2");
            buffer.append("&yyuid=" + LoginUtil.getCurrentUid());
            buffer.append("&deviceData=" + LoginProtocol.Factory.getInstance().getDeviceData());
            openWebView((Activity) context, buffer.toString());
        }
    }

    public static void toAccountWebPageExtra(Activity activity, String extra) {
        if (CoreFactory.getCore(IPassLogin.class) == null ||
            !CoreFactory.getCore(IPassLogin.class).isLoginInProgress()) {
            StringBuffer buffer = new StringBuffer(UriProvider.indexV2).append("?");
            buffer.append("appid=" + AppidPlatform.getSecondaryAppId());
            buffer.append("&action=1");
            buffer.append("&ticket=" + LoginProtocol.Factory.getInstance().getOTP(AppidPlatform.getSecondaryAppId()));
            buffer.append("&ticketType=2");
            buffer.append("&yyuid=" + LoginUtil.getCurrentUid());
            buffer.append("&deviceData=" + LoginProtocol.Factory.getInstance().getDeviceData());
            // Same account address as toAccountWebPage with the caller's extra appended raw as
            // extraData, after deviceData.
            buffer.append("&extraData=" + extra);
            openWebView(activity, buffer.toString());
        }

    }

    /**
     * @param activity
     */
    public static void toPassLoginOtpWeb(Activity activity) {
        // Same address and same login-in-progress guard as toAccountWebPage, but takes an Activity
        // directly instead of casting a Context.
        if (CoreFactory.getCore(IPassLogin.class) == null ||
            !CoreFactory.getCore(IPassLogin.class).isLoginInProgress()) {
            StringBuffer buffer = new StringBuffer(UriProvider.indexV2).append("?");
            buffer.append("appid=" + AppidPlatform.getSecondaryAppId());
            buffer.append("&action=1");
            buffer.append("&ticket=" + LoginProtocol.Factory.getInstance().getOTP(AppidPlatform.getSecondaryAppId()));
            buffer.append("&ticketType=2");
            buffer.append("&yyuid=" + LoginUtil.getCurrentUid());
            buffer.append("&deviceData=" + LoginProtocol.Factory.getInstance().getDeviceData());
            openWebView(activity, buffer.toString());
        }
    }

    public static void toAccountWebPageWithBack(Activity activity) {
        if (CoreFactory.getCore(IPassLogin.class) == null ||
            !CoreFactory.getCore(IPassLogin.class).isLoginInProgress()) {
            StringBuffer buffer = new StringBuffer(UriProvider.indexV2).append("?");
            buffer.append("appid=" + AppidPlatform.getSecondaryAppId());
            buffer.append("&action=1");
            buffer.append("&ticket=" + LoginProtocol.Factory.getInstance().getOTP(AppidPlatform.getSecondaryAppId()));
            buffer.append("&ticketType=2");
            buffer.append("&yyuid=" + LoginUtil.getCurrentUid());
            buffer.append("&deviceData=" + LoginProtocol.Factory.getInstance().getDeviceData());

            // The three flags, all set to false, are appended to the same account address the
            // other account methods build.
            buffer.append("&isShowBack=false");
            buffer.append("&isShowPopBack=false");
            buffer.append("&isJumpSuccessed=false");
            Activity curActivity = YYActivityManager.INSTANCE.getCurrentActivity();
            // Opens the page unless the current top activity is the JS web activity itself,
            // matched by exact class name, so a subclass does not count. A null current activity
            // also lets the page open.
            if(curActivity == null || !"com.yy.mobile.ui.common.JsSupportWebAcitivity".equals(curActivity.getClass().getName())) {
                // Opens through the callback variant with isNeedCallback true, unlike the other
                // account methods, which use plain openWebView.
                openWebViewWithCallback(activity, buffer.toString(),true);
            }
        }
    }

    /**
     * 实名认证页面
     * @param activity
     * @param uid
     */
    public static void toCertifySdkPage(Activity activity, long uid) {
        // Builds the certification address with a fixed parameter order ending in sourceType=sdk
        // and the caller's uid as yyuid; unlike the face page it has no in-progress guard.
        String url = new StringBuilder(UriProvider.CERTIFY_SDK_PAGE).append("?").append("appid=YOUR_APP_ID").append("&ticket=")
                .append(LoginProtocol.Factory.getInstance().getToken("YOUR_TICKET_APP_ID")).append("&ticketAppid=YOUR_TICKET_APP_ID").append("&ticketType=0")
                .append("&yyuid=").append(uid).append("&faceCertAllowed=1").append("&useNewZmxy=true")
                .append("&sourceType=sdk").toString();
        MLog.info("NavigationUtils", "toJSSupportedWebView: yyuid = " + uid);
        openWebView(activity, url);
    }

    /**
     * 人脸认证页面
     * @param activity
     * @param uid
     */
    public static void toFaceCertifyPage(Activity activity, long uid) {
        // Guarded by isCertifyInProgress rather than the login check, so the face page opens when
        // no pass-login core exists or no certification is running.
        if (CoreFactory.getCore(IPassLogin.class) == null || !CoreFactory.getCore(IPassLogin.class).isCertifyInProgress()) {
            // The version parameter is the local app version string read from the app context when
            // the address is built.
            String url = new StringBuilder(UriProvider.FACE_CERTIFY_PAGE).append("?").append("appid=").append(265).append("&ticket=")
                    .append(LoginProtocol.Factory.getInstance().getToken("YOUR_TICKET_APP_ID")).append("&ticketAppid=YOUR_TICKET_APP_ID")
                    .append("&ticketType=0").append("&deviceData=").append(LoginProtocol.Factory.getInstance().getDeviceData())
                    .append("&yyuid=").append(uid).append("&version=")
                    .append(VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionString()).append("&faceCertAllowed=")
                    .append(1).append("&useNewZmxy=true").append("&sourceType=tx").append("&certifyReturnUrl=")
                    .append("cretifydemo://cretifysdk/result").append("&auto=true")
                    .append("&userBaiduFaceAuth=true").toString();
            MLog.info("NavigationUtils", "toJSSupportedWebView: yyuid = " + uid);
            openWebView(activity, url);
        }
    }

    /**
     * 打开web页面
     * @param activity
     * @param url
     * @param fullScreen
     * @param hasNavBar
     * @param startFromMsgCenter
     * @param bundle 参数携带
     */
    public static void openWebViewExtended(Activity activity, String url, int fullScreen, boolean hasNavBar,
                                           boolean startFromMsgCenter, boolean showShare, boolean showLoading, Bundle bundle ) {
        // Fixes the title to null and isShare to true, and passes showLoading through;
        // openWebViewExtendedShort is the same call with showLoading fixed to false.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, url,null,true, fullScreen, hasNavBar, startFromMsgCenter,showShare,showLoading,bundle);
    }

    /**
     * 打开web页面
     * @param activity
     * @param url
     * @param fullScreen
     * @param hasNavBar
     * @param startFromMsgCenter
     * @param bundle 参数携带
     */
    public static void openWebViewExtendedShort(Activity activity, String url, int fullScreen, boolean hasNavBar, boolean startFromMsgCenter, boolean showShare, Bundle bundle) {
        // Used by all three help-desk methods above, always with no bundle.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, url,null,true, fullScreen, hasNavBar, startFromMsgCenter,showShare,false,bundle);
    }

    /**
     * 直接打开web页面
     * @param activity
     * @param httpUrl
     * @param isNeedCallback
     */
    public static void openWebViewWithCallback(Activity activity, String httpUrl,boolean isNeedCallback) {
        // Fixed 17 and three false flags, with the caller's callback flag last before the null
        // bundle.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, httpUrl, 17, false, false, false, isNeedCallback,null);
    }

    /**
     * 直接打开web页面
     * @param activity
     * @param httpUrl
     */
    public static void openWebViewPositionShort(Activity activity, String httpUrl, int showViewPostion, int updateTime, int regetUrlTime) {
        // The view position, update time and re-fetch time go through unchanged, with no range
        // check, to the web core.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, httpUrl, 17, false, false, showViewPostion, updateTime, regetUrlTime, null);
    }

    /**
     * 直接打开web页面
     * @param activity
     * @param httpUrl
     */
    public static void openWebViewPositionTextsShort(Activity activity, String httpUrl, int showViewPostion, int updateTime, int regetUrlTime, String shareTitle, String shareContent) {
        // Same as openWebViewPositionShort with share title and content added, and still no
        // bundle.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, httpUrl, 17, false, false, showViewPostion, updateTime, regetUrlTime, shareTitle, shareContent, null);
    }

    /**
     * 直接打开web页面
     * @param activity
     * @param httpUrl
     */
    public static void openWebViewPositionTextsBundle(Activity activity, String httpUrl, int showViewPostion, int updateTime, int regetUrlTime, String shareTitle, String shareContent, Bundle bundle) {
        // Same as openWebViewPositionTextsShort but forwards the caller's bundle.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, httpUrl, 17, false, false, showViewPostion, updateTime, regetUrlTime, shareTitle, shareContent, bundle);
    }

    /**
     * 直接打开web页面
     * @param activity
     * @param httpUrl
     * @param hasNavBar
     * @param startFromMsgCenter
     */
    public static void openWebViewPosition(Activity activity, String httpUrl, int fullScreen, boolean hasNavBar, boolean startFromMsgCenter, int showViewPostion, int updateTime, int regetUrlTime, Bundle bundle) {
        // Position variant where the caller also picks fullScreen, nav bar and message-center
        // flags instead of the fixed 17 and false values.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, httpUrl, fullScreen, hasNavBar, startFromMsgCenter, showViewPostion, updateTime, regetUrlTime,bundle);
    }

    /**
     * 直接打开web页面
     * @param activity
     * @param httpUrl
     * @param hasNavBar
     * @param startFromMsgCenter
     */
    public static void openWebViewPositionTexts(Activity activity, String httpUrl, int fullScreen, boolean hasNavBar, boolean startFromMsgCenter, int showViewPostion, int updateTime, int regetUrlTime, String shareTitle, String shareContent, Bundle bundle) {
        // Adds share title and content to openWebViewPosition; the other arguments keep the same
        // order.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, httpUrl, fullScreen, hasNavBar, startFromMsgCenter, showViewPostion, updateTime, regetUrlTime,shareTitle,shareContent,bundle);
    }

    /**
     * 直接打开web页面,全参数
     * @param activity
     * @param httpUrl
     * @param hasNavBar
     * @param startFromMsgCenter
     */
    public static void openWebViewFull(Activity activity, String httpUrl, String title, boolean isShare, int fullScreen, boolean hasNavBar, boolean startFromMsgCenter, boolean showShare, boolean showTitleBar, Bundle bundle) {
        // Sends empty strings as share title and content, so the share texts are empty rather than
        // null.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, httpUrl, title, isShare, fullScreen, hasNavBar, startFromMsgCenter, showShare, "", "", showTitleBar, bundle);
    }

    /**
     * 直接打开web页面,全参数
     * @param activity
     * @param httpUrl
     * @param hasNavBar
     * @param startFromMsgCenter
     */
    public static void openWebViewFullTexts(Activity activity, String httpUrl, String title, boolean isShare, int fullScreen, boolean hasNavBar, boolean startFromMsgCenter, boolean showShare, String shareTitle, String shareContent,boolean showTitleBar, Bundle bundle) {
        // Full overload with every option supplied by the caller and nothing fixed.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity,httpUrl,title,isShare,fullScreen,hasNavBar,startFromMsgCenter,showShare,shareTitle,shareContent,showTitleBar,bundle);
    }

    /**
     * 直接打开web页面 全参数
     * @param activity
     * @param httpUrl
     * @param hasNavBar
     * @param startFromMsgCenter
     */
    public static void openWebViewFullTag(Activity activity, String httpUrl,String title, boolean isShare,int fullScreen, boolean hasNavBar, boolean startFromMsgCenter, boolean showShare, boolean showTitleBar, String tab) {
        // Tab overload of the full call, with empty share texts and a null bundle.
        CoreFactory.getCore(IWebNavigationCore.class).
            toJSSupportedWebView(activity, httpUrl, title,isShare,fullScreen, hasNavBar, startFromMsgCenter,showShare,showTitleBar,tab,"","",null);
    }

    /**
     * 直接打开web页面 全参数
     * @param activity
     * @param httpUrl
     * @param hasNavBar
     * @param startFromMsgCenter
     */
    public static void openWebViewFullTagsBundle(Activity activity, String httpUrl, String title, boolean isShare, int fullScreen, boolean hasNavBar, boolean startFromMsgCenter, boolean showShare, boolean showTitleBar, String tab, String shareTitle, String shareContent, Bundle bundle) {
        // Same as openWebViewFullTag, but the caller supplies share texts and bundle.
        CoreFactory.getCore(IWebNavigationCore.class).
            toJSSupportedWebView(activity, httpUrl, title,isShare,fullScreen, hasNavBar, startFromMsgCenter,showShare,showTitleBar,tab,shareTitle,shareContent,bundle);
    }


    /**
     * YY普通转入 一级页面
     */
    public static void toJoinChannel(Context context, long sid, long ssid, int yyGeneralType, HashMap<String, String> fromWhere) {
        // When either id equals 10, the user is sent to the service page instead of a channel: sid
        // 10 with ssid 0 opens the service page, while sid 20 with ssid 30 joins the channel.
        if ((sid == 10L) || (ssid == 10L)) {
            // A null appid makes toServiceWithStatistic fall back to the secondary app id.
            toServiceWithStatistic(context, null);
        } else {
            // fromWhere is attached as the join's extended info and yyGeneralType as the channel
            // type before the built intent joins with this context.
            JoinChannelIntent.newBuilder(sid, ssid).setChannelType(yyGeneralType).setExtendInfo(fromWhere).build2().join(context);
        }
    }

    public static void openFullScreenWebView(Activity activity, String httpUrl, Bundle bundle) {
        // Separate full-screen entry on the web core, with no type or flags to choose.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebViewFullScreen(activity, httpUrl,bundle);
    }

    /**
     * 通过yylink分享到IM
     *
     * @param activity
     */
    public static void toMyChatWithYyLinkShare(Activity activity, String title, String content, String url, String imageUrl, int sourceType) {
        // IM plugin intents use my_chat_method_name rather than KEY to name the handler, so they
        // must keep that extra name.
        Intent intent = new Intent(IM_TO_MY_CHAT_ACTIVITY);

        intent.putExtra("my_chat_method_name", "toMyChatActivity_with_yylink");
        intent.putExtra("my_chat_key_share_title", title);
        intent.putExtra("my_chat_key_share_text", content);
        intent.putExtra("my_chat_key_share_url", url);
        intent.putExtra("my_chat_key_share_imageurl", imageUrl);
        intent.putExtra("my_chat_key_share_sourcetype", sourceType);
        SmallProxy.startAction3(intent, activity);
    }

    /**
     * 分享到IM
     *
     * @param activity
     */
    public static void toMyChatWithChannel(Activity activity, boolean start, long sid, long ssid) {
        Intent intent = new Intent(IM_TO_MY_CHAT_ACTIVITY);

        // The start flag is sent as the share marker, together with the channel's sid and ssid.
        intent.putExtra("my_chat_is_share", start);
        intent.putExtra("my_chat_sid", sid);
        intent.putExtra("my_chat_ssid", ssid);
        intent.putExtra("my_chat_method_name", "toMyChatActivity_with_channel");
        SmallProxy.startAction3(intent, activity);
    }

    public static void toPersonalChat(Activity activity, long uid) {
        // The personal chat action sends only the uid and no handler-name extra; the action alone
        // selects the page.
        Intent intent = new Intent(IM_TO_PERSONAL_CHAT_ACTIVITY);

        intent.putExtra("personal_chat_uid", uid);
        SmallProxy.startAction3(intent, activity);
    }

    public static void toPersonalChatWithFlag(Activity activity, long uid, String flag) {
        Intent intent = new Intent(IM_TO_PERSONAL_CHAT_ACTIVITY);

        intent.putExtra("personal_chat_uid", uid);
        intent.putExtra("personal_chat_flag", flag);
        SmallProxy.startAction3(intent, activity);
    }

    public static void toMobileLiveCameraPreview(Activity activity) {
        if(!MLog.isDebugMode()) MLog.verbose("navdebug", "toMobileLiveCameraPerviewViaMain,context=" + activity);

        // The main activity class is read from HomePageStore state at call time, so it follows
        // whatever class that store currently holds.
        Intent intent = new Intent(activity, HomePageStore.INSTANCE.getState().getMainActivityClass());
        intent.putExtra("EXTRA_START_FROM_ANCHOR_PER", 111);
        // CLEAR_TOP with SINGLE_TOP reuses an existing main instance, which gets the extra through
        // onNewIntent instead of being recreated; the start uses no custom animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);

    }


    /**
     * Action names that address plugin entry points through SmallProxy; each must match the action
     * the target plugin registers.
     */
    private static final String START_ACTION_MOBILE_LIVE = "START_ACTION_MOBILE_LIVE";
    private static final String IM_TO_MY_CHAT_ACTIVITY = "IM_TO_MY_CHAT_ACTIVITY";
    private static final String IM_TO_PERSONAL_CHAT_ACTIVITY = "IM_TO_PERSONAL_CHAT_ACTIVITY";
    private static final String START_ACTION_REPLAY = "START_ACTION_REPLAY";
    private static final String SHENQU_ACTION_SHORTVIDEO_TOPIC = "SHENQU_ACTION_SHORTVIDEO_TOPIC";
    private static final String SHENQU_ACTION_ME_SHORT_VIDEO = "SHENQU_ACTION_ME_SHORT_VIDEO";

    /**
     * Extra name whose value tells the plugin which handler method to run for an action.
     */
    private static final String KEY = "KEY";

    public static void toMessageCenter(Context context) {
        // Started with the default animation and no extras.
        startIntentFromBase(context,new Intent(context, MessageCenterActivity.class));
    }

    public static void toMessageHistory(Context context, String data, int type) {
        // The message history activity's own static starter builds the intent from data and type.
        MessageHistoryActivity.start(context, data, type);
    }

    public static void toMessageDetail(Context context, Bundle bundle) {
        // The caller's bundle is copied onto the intent as the detail page's extras.
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtras(bundle);
        startIntentFromBase(context, intent);
    }

    public static void toSystemMessage(Context context) {
        SystemMessageActivity.start(context);
    }

    public static void toOfflinePrivacy(Activity activity) {
        MLog.info("NavigationUtils", "toOfflinePrivacy activity:" + activity);
        // Opens the privacy policy address held in LinkUriProvider through the standard
        // openWebView defaults.
        openWebView(activity, LinkUriProvider.policyUrl);
    }

    public static void toLianMaiFailedWeb(Activity activity) {

        String url = LinkUriProvider.lianMaiUrl;
        MLog.info("NavigationUtils", "toLianMaiFailed url =" + url);
        // Logs the address first, then uses the web core's two-argument overload with its own
        // defaults.
        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, url);

    }

    public static void openUrlChooser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The address is passed through HttpsParser.toHttps before parsing, so the viewing app
        // gets the converted form.
        intent.setData(Uri.parse(HttpsParser.toHttps(url)));
        // createChooser makes the system show an app picker on every call, even when a default
        // browser is set; the null title leaves the system's own title.
        startIntentFromBase(context, Intent.createChooser(intent, null));
    }

    /**
     * 安全中心
     *
     * @param context
     */
    public static void toSafeCenter(Context context) {
        Intent intent = new Intent(context, SafeCenterActivity.class);

        startIntentFromBase(context, intent);
    }




    public static void toUserViewAlias(Context context, long uid) {
        // Delegates to toUserView, which routes with only the uid extra.
        toUserView(context, uid);
    }

    public static void toUserViewFrom(Context context, long uid, int from) {
        toUserView(context, uid);
    }

    /**
     * @param activity
     * @param intent
     * @param needToSetting
     */
    public static void toLoginAndMain2(final Activity activity, final Intent intent, boolean needToSetting) {
        NavigationUtilApi api = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
        // Hands the pending intent and the settings flag to NavigationUtilApi, which decides the
        // login-then-main sequence.
        api.toLoginAndMain(activity, intent, needToSetting);
    }

    public static void toMainWithBundle(Activity activity, Bundle bundle) {
        NavigationUtilApi api = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
        // Bundle variant of toMain, forwarded unchanged to the API.
        api.toMain(activity, bundle);
    }




    public static void toMainExit2(final Activity activity, boolean otherLogin) {
        NavigationUtilApi api = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
        // Forwards the otherLogin flag to the API's exit-to-main path.
        api.toMainExit(activity, otherLogin);
    }


    /**
     * 关于我们
     *
     * @param context
     */
    public static void toAbout(Context context) {
        // Started with the default animation and no extras.
        Intent intent = new Intent(context, AboutActivity.class);

        startIntentFromBase(context, intent);
    }



    /**
     * 分享图片给自己的好友
     *
     * @param activity
     * @param imageUrl
     * @param sourceType
     */
    public static void toMyChatImage(Activity activity, String imageUrl, int sourceType) {
        // Uses the handler name toMyChatActivity_with_imageurl, sending only the image address and
        // source type.
        Intent intent = new Intent(IM_TO_MY_CHAT_ACTIVITY);
        intent.putExtra("my_chat_method_name", "toMyChatActivity_with_imageurl");
        intent.putExtra("my_chat_key_share_imageurl", imageUrl);
        intent.putExtra("my_chat_key_share_sourcetype", sourceType);
        SmallProxy.startAction3(intent, activity);
    }

    public static void toMyChatTab(Activity activity, String data) {
        Intent intent = new Intent(IM_TO_MY_CHAT_ACTIVITY);
        intent.putExtra("my_chat_method_name", "toMyChatTab");
        // data is sent as the tab id to open inside the chat page.
        intent.putExtra("my_chat_tab_id", data);
        SmallProxy.startAction3(intent, activity);
    }

    public static void toBlackListSetting(Context context) {
        // Non-Activity contexts return without doing anything, because startAction3 needs an
        // Activity.
        if (context instanceof Activity) {
            Intent intent = new Intent("IM_TO_BLACK_LIST_SETTING_ACTIVITY");
            SmallProxy.startAction3(intent,(Activity) context);
        }
    }

    public static void toMyMessage(Context context) {
        // Same Activity-only rule as toBlackListSetting; the handler name selects the message
        // list.
        if (context instanceof Activity) {
            Intent intent = new Intent(IM_TO_MY_CHAT_ACTIVITY);
            intent.putExtra("my_chat_method_name", "toMyMessage");
            SmallProxy.startAction3(intent,(Activity) context);
        }
    }

    public static void toPushSetting(Context context) {
        // Started with the default animation and no extras.
        Intent intent = new Intent(context, PushSettingActivity.class);
        startIntentFromBase(context, intent);
    }

    public static void toMsgNotice(Context context) {
        // Started with the default animation and no extras.
        startIntentFromBase(context, new Intent(context, MsgNoticeActivity.class));
    }

    public static void toMainTabByIndex(Activity activity, int index) {
        NavigationUtilApi api = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
        // Index-based counterpart of toMainTabByName, resolved by the API.
        api.toMainTab(activity,index);
    }


    /**
     * 外链
     * @param activity
     * @param url
     */
    public static void toGeneralWebView(Activity activity, String url) {
        // A null activity is logged as a warning and the call returns; a null url is not checked
        // and is sent as is.
        if (activity == null) {
            MLog.warn("toGenaralWebView", "context is null");
            return;
        }
        Intent intent = new Intent("IM_TO_WEB_VIEW_ORIDINAL_ACTIVITY");

        // The plain web page reads its address from the ordinal_url extra.
        intent.putExtra("ordinal_url", url);
        SmallProxy.startAction3(intent, activity);
    }

    public static void toSignDetails(Activity activity) {
        Intent intent = new Intent();
        // setClass on an empty intent is the same as the class-literal constructor used elsewhere.
        intent.setClass(activity, SignDetailsActivity.class);
        startIntentFromBase(activity, intent);
    }


    public static void toTestPluginInfo(Context context) {

        // ARouter route for the plugin info page, with no extras.
        ARouter.getInstance().build("/PersonalCenter/TestPluginInfo").navigation(context);

    }

    public static void toInteractiveMessage(Context context) {
        InteractiveMessageActivity.startAllInteractive(context);
    }

    public static void toGameCenter(Context context) {
        // Does nothing when no game center core is registered.
        if (CoreFactory.getCore(IGameCenterCore.class) != null) {
            CoreFactory.getCore(IGameCenterCore.class).toGameCenter(context);
        }
    }

    /**
     * 去专辑列表
     *
     * @param context
     * @param anchorUid
     * @param anchorName
     * @param albumBaseid
     */
    public static void toStaggeredGrid(Context context, long anchorUid, String anchorName, long albumBaseid) {
        Intent intent = new Intent(context, StaggeredGridActivity.class);
        // Extra names such as key_alum_id are read by StaggeredGridActivity by these exact
        // strings.
        intent.putExtra("key_anchor_id", anchorUid);
        intent.putExtra("key_anchor_name", anchorName);
        intent.putExtra("key_alum_id", albumBaseid);
        startIntentFromBase(context, intent);
    }

    /**
     * 去上传列表
     *
     * @param context
     * @param anchorId
     * @param albumId
     */
    public static void toGalleryPickPhoto(Context context, long anchorId, long albumId, boolean isEnd, int pageId) {
        Intent intent = new Intent(context, GalleryPickPhotoActivity.class);
        intent.putExtra("gallery_photo_anchorid", anchorId);
        intent.putExtra("gallery_photo_alumid", albumId);
        // The end-of-list flag and page number let the picker continue paging from where the
        // caller stopped.
        intent.putExtra("gallery_isend", isEnd);
        intent.putExtra("gallery_pageno", pageId);
        startIntentFromBase(context, intent);
    }

    /**
     * 查看大图
     *
     * @param context
     * @param anchorId
     * @param albumId
     */
    public static void toGalleryBigPhoto(Context context, long anchorId, long albumId, PhotoInfo photoList, int pageId, boolean isEnd, ArrayList<PhotoInfo> bigPhoto) {
        Intent intent = new Intent(context, GalleryBigPhotoDisplayActivity.class);
        // The full list and the tapped photo go under separate keys, so the viewer can open at the
        // tapped photo within the list.
        intent.putExtra("gallery_list_photo", bigPhoto);
        intent.putExtra("sigle_list_photo", photoList);
        intent.putExtra("gallery_big_anchoid", anchorId);
        intent.putExtra("gallery_big_aumbid", albumId);
        intent.putExtra("gallery_pageno", pageId);
        intent.putExtra("gallery_isend", isEnd);
        startIntentFromBase(context, intent);
    }

    /**
     * 个人空间内部跳转
     *
     * @param context
     * @param anchorId
     * @param albumId
     * @param photoId
     * @param playType
     */
    public static void toGalleryAnchorDetail(Context context, long anchorId, long albumId, long photoId, int type, int playType) {
        // Ids, photo id, flag and play type are sent as plain extras;
        // toGalleryAnchorDetailWithPhoto sends a copied PhotoInfo instead of a photo id.
        Intent intent = new Intent(context, GalleryAnchorDetailActivity.class);
        intent.putExtra("gallery_anthor_id", anchorId);
        intent.putExtra("gallery_alum_id", albumId);
        intent.putExtra("gallery_photo_id", photoId);
        intent.putExtra("gallery_anchor_flag", type);
        intent.putExtra("gallery_photo_type", playType);
        startIntentFromBase(context, intent);
    }


    public static void toGalleryFromJson(Context context, String msgText, int type, int playType) {
        Intent intent = new Intent(context, GalleryAnchorDetailActivity.class);

        final String NICK = "nick";
        final String IMLOGO = "imlogo";
        final String UID = "uid";
        final String PRAISENUM = "praiseNum";
        final String TOP = "top";
        final String CONTENT = "content";
        final String LEFT = "left";
        final String COMMENTID = "commentId";

        final String PHOTO_ID = "photoId";
        final String ANCHOR_NICK = "anchorNick";
        final String ANCHOR_IMLOGO = "anchorImlogo";
        final String ANCHOR_ID = "anchorId";
        final String ALBUM_ID = "albumId";

        // Despite the name, this is the charset used to URL-decode the message text before it is
        // parsed as JSON.
        final String JSON = "utf-8";

        try {
            // Null or empty text is logged and the method returns without opening anything.
            if (FP.empty((CharSequence) msgText)) {
                MLog.info("toGalleryNewDetailMsgCenterActivity", "jsonStr=null");
                return;
            }
            // The message is URL-encoded JSON: "%7B%22photoId%22%3A5%7D" decodes to {"photoId":5},
            // giving photoId 5 while the other fields take opt defaults ("" or 0).
            JSONObject jsonObject = new JSONObject(URLDecoder.decode(msgText, JSON));
            MLog.info("toGalleryNewDetailMsgCenterActivity", "jsonObject.size=" + jsonObject.length());
            intent.putExtra("gallery_anthor_id", jsonObject.optString(ANCHOR_ID)); // 该用户 uid
            intent.putExtra("gallery_alum_id", jsonObject.optString(ALBUM_ID));
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.photoAuthorLogo = jsonObject.optString(ANCHOR_IMLOGO);
            photoInfo.photoId = jsonObject.optLong(PHOTO_ID);
            photoInfo.photoAuthorName = jsonObject.optString(ANCHOR_NICK);
            CommentInfo commentInfo = new CommentInfo();
            commentInfo.commentId = jsonObject.optLong(COMMENTID);
            commentInfo.left = jsonObject.optInt(LEFT);
            commentInfo.content = jsonObject.optString(CONTENT);
            commentInfo.commentsMyLogo = jsonObject.optString(IMLOGO);
            commentInfo.top = jsonObject.optInt(TOP);
            commentInfo.praiseNum = jsonObject.optLong(PRAISENUM);
            commentInfo.uid = jsonObject.optLong(UID);
            commentInfo.nickCommentsName = jsonObject.optString(NICK);
            // The single comment is attached only when the new PhotoInfo already has a comments
            // list; otherwise the photo is sent without one.
            if (photoInfo.comments != null) {
                photoInfo.comments.clear();
                photoInfo.comments.add(commentInfo);
            }
            intent.putExtra("gallery_click_photo", photoInfo);
            intent.putExtra("gallery_anchor_flag", type);
            intent.putExtra("gallery_photo_type", playType);
            startIntentFromBase(context, intent);
        } catch (Throwable e) {
            MLog.error(context, "toGalleryNewDetailMsgCenterActivity msgMap " + e + ",jsonstr=" + msgText);
        }
    }


    public static void toVRQrCode(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VRQrCodeActivity.class);
        intent.putExtras(bundle);
        startIntentFromBase(context, intent);
    }

    public static void toUserGallery(Context context, long uid, boolean newStack) {
        // Uses Gender.Unknown when the caller has no gender.
        toUserGalleryWithGender(context, uid, Gender.Unknown,newStack);
    }

    public static void toUserGalleryWithGender(Context context, long uid, Gender gender,boolean newStack) {

        Postcard postcard = ARouter.getInstance().build("/User/Gallery")
                .withLong("userId", uid).withString("gender", gender.name());

        if(newStack){
            // REORDER_TO_FRONT brings an existing gallery instance in the task to the front
            // instead of stacking a new one.
            postcard.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        }
        postcard.navigation(context);
    }



    public static void toPhotoCombine(Context context, PhotoInfo photoInfo, long anchorId, long albumId) {
        Intent intent = new Intent();
        // The target is named only by an action string, so the start fails when no activity
        // declares that action.
        intent.setAction("com.yy.mobile.ui.gallery.PhotoCombineActivity");
        intent.putExtra("photoInfo", photoInfo);
        intent.putExtra("anchorId", anchorId);
        intent.putExtra("albumId", albumId);

        // Any throwable from the start is caught, logged and followed by a toast, so the caller
        // sees no exception.
        try {
            startIntentFromBase(context, intent);
        } catch (Throwable e) {
            MLog.info(context, "had not found activity com.yy.mobile.ui.gallery.PhotoCombineActivity");
            SingleToastUtil.showToast(context, "\u8be5\u6a21\u5757\u6b63\u5728\u66f4\u65b0\u4e2d\uff0c\u656c\u8bf7\u671f\u5f85");
        }
    }

    public static void toGalleryDisplay(Context context, PhotoInfo photoInfo) {
        Intent intent = new Intent(context, GalleryDisplayActivity.class);
        // photoInfo must be non-null; only its photo address is passed on.
        intent.putExtra("photoUrl", photoInfo.photoUrl);
        startIntentFromBase(context, intent);
    }


    public static void toShenquVideoDisplay(Context context, long shenquId, String playurl,
                                            float dpi, HashMap<String, Object> extend) {
        // Delegates with no snapshot address, so the extend map is passed on unchanged.
        toShenquVideoDisplaySnapshot(context, shenquId, playurl, dpi, null, extend);
    }

    /**
     * 播放短视频
     *
     * @param context
     * @param shenquId 作品id
     * @param playurl  作品播放地址
     */
    public static void toShenquVideoDisplaySnapshot(Context context, long shenquId, String playurl,
                                                    float aspect, String snapshoturl, HashMap<String, Object> extend) {
        // The intent is built only after the ShenQu plugin has loaded, inside the loader callback.
        PluginLoadingDialog.Companion.createLoader(context)
                .setPlugin(Plugin.ShenQu)
                .load(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent("SHENQU_ACTION_PLAY");

                        intent.putExtra(KEY, "ToActivityShortVideoDisplay");
                        Bundle bundle = new Bundle();
                        bundle.putString("videoUrl", playurl);
                        bundle.putLong("shenquId", shenquId);
                        // The aspect value is sent under dpi only when positive: 0.5625 is sent,
                        // while 0 or a negative value leaves the extra out.
                        if (aspect > 0f) {
                            bundle.putFloat("dpi", aspect);
                        }
                        HashMap<String, Object> extendMap = extend;
                        // With a snapshot and no extend map, a new map holding only the snapshot
                        // entry is created; with both, the entry is written into the caller's own
                        // map.
                        if (snapshoturl != null) {
                            if (extendMap == null) {
                                extendMap = new HashMap<>();
                            }
                            extendMap.put("extra_key_play_snapshort_url", snapshoturl);
                        }
                        // The extend extra is omitted when there is neither a caller map nor a
                        // snapshot.
                        if (extendMap != null) {
                            bundle.putSerializable("extend", extendMap);
                        }
                        intent.putExtras(bundle);
                        SmallProxy.startAction3(intent, (Activity) context);
                    }
                });

    }

    public static void toVideoRecordWithType(Context context, int type) {
        // Passes null topic and jump path, so neither optional extra is sent.
        toVideoRecord(context, type, (String) null, (String) null);
    }

    /**
     * 跳转到相机
     *
     * @param context
     * @param type
     * @param topicName
     * @param jumpToPath
     */
    public static void toVideoRecord(Context context, int type, String topicName, String jumpToPath) {
        // The callback reads these copies after the plugin loads, which may be after this method
        // has returned.
        final Context context2 = context;
        final int workflowStrategy = type;
        final String fromTopic = topicName;
        final String finalJumpToPath = jumpToPath;
        PluginLoadingDialog.Companion.createLoader(context)
                .setPlugin(Plugin.ShenQu)
                .load(new Runnable() {

                    @Override
                    public void run() {
                        Intent intent = new Intent("SHENQU_ACTION_VIDEO_RECORD");

                        intent.putExtra(KEY, "ToActivityVideoRecord");
                        intent.putExtra("key_camera_workflow_strategy", workflowStrategy);

                        // The topic and jump path extras are added only when non-empty, so the
                        // recorder sees an absent extra rather than an empty string.
                        if (!StringUtils.isNullOrEmpty(fromTopic)) {
                            intent.putExtra("key_from_topic", fromTopic);
                        }

                        if (!StringUtils.isNullOrEmpty(finalJumpToPath)) {
                            intent.putExtra("key_jump_to_path", finalJumpToPath);
                        }
                        SmallProxy.startAction3(intent, (Activity) context2);
                    }
                });

    }

    public static void toChannelList(Context context, long type) {

        IGo2ChannelListAction iGo2ChannelListAction = CoreFactory.getCore(IGo2ChannelListAction.class);

        // A missing channel list core is only logged; a null intent from the core starts nothing.
        if (iGo2ChannelListAction != null) {
            Intent intent = iGo2ChannelListAction.buildChannelListIntent(context, type);
            if (intent != null) {
                startIntentFromBase(context, intent);
            }
        } else {
            MLog.info("NavigationUtils", "iGo2ChannelListAction == null");
        }

    }


    public static void toTopicList(Activity activity) {
        Intent intent = new Intent(activity, TopicListActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing topic list instead of stacking another, and
        // it is started directly without the base helper's animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void toTopicDetail(Context context, int topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        // The topic id is sent under KEY_ID with the default animation.
        intent.putExtra("KEY_ID", topicId);
        startIntentFromBase(context, intent);
    }

    public static void toLivingSubNav(Context context, int pageIndex, LiveNavInfo navInfo, SubLiveNavItem subItem) {
        // Names the activity by string through activityIntent instead of by class literal.
        Intent intent = activityIntent(context, "com.yy.mobile.ui.home.LivingSubNavActivity");
        intent.putExtra("sub_nav_info", subItem);
        intent.putExtra("sub_nav_tab_id", pageIndex);
        intent.putExtra("living_nav_info", navInfo);
        startIntentFromBase(context, intent);
    }

    public static void toReport(long mineUid, long userUid, String filePath, Context context, int source) {
        // Note the parameter order: context comes third, after the two uids and the file path.
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("report_mine_uid", mineUid);
        intent.putExtra("report_user_uid", userUid);
        intent.putExtra("report_file_path", filePath);
        intent.putExtra("source", source);
        startIntentFromBase(context, intent);
    }

    /**
     * 跳转回主界面
     */
    public static void toMainWithUpdate(Activity activity, boolean update) {
        Intent intent = new Intent(activity, HomePageStore.INSTANCE.getState().getMainActivityClass());

        // Clears any activities above the main screen and reuses an existing instance, which gets
        // the update flag as a new intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("MAIN_UPDATE_ID", update);

        startIntentFromBase(activity, intent);
    }

    public static void toMainWithNotification(Context context, String tabName, int flag, NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager) {
        NavigationUtilApi api = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
        // The notification builder and manager are handed on untouched; the API decides whether
        // and how to notify.
        api.toMain(context,tabName,flag,notificationBuilder,notificationManager);
    }



    public static void noOp(Activity activity, String url) {

        //do nothing

    }

    /**
     * 社区列表
     *
     * @param context
     */
    public static void toMomentListNew(final Context context, MomentFrom from) {
        // from is read inside the callback, so a null from fails only after the Moment plugin has
        // loaded.
        PluginLoadingDialog.Companion.createLoader(context)
                .setPlugin(Plugin.Moment)
                .load(new Runnable() {
                    @Override
                    public void run() {
                        ARouter.getInstance().build("/Moment/List/NEW")
                                .withInt("from", from.getStatistic())
                                .navigation(context);
                    }
                });

    }



    public static void toMomentList(final Context context, MomentCategory type, MomentFrom from) {
        PluginLoadingDialog.Companion.createLoader(context)
                .setPlugin(Plugin.Moment)
                .load(new Runnable() {
                    @Override
                    public void run() {
                        // The category goes as a serializable extra alongside the numeric
                        // statistic value of from.
                        ARouter.getInstance().build("/Moment/List")
                                .withSerializable("listCategory", type)
                                .withInt("from", from.getStatistic())
                                .navigation(context);

                    }
                });
    }

    @Deprecated
    public static void toCommentOrReplyLegacy(final Context context, final String commentId) {
        // Deprecated entry that fills MomentFrom.Other and an empty token.
        toCommentOrReply(context, commentId, MomentFrom.Other, "");
    }

    @Deprecated
    public static void toCommentOrReplyById(final Context context, final String commentId, final long uid, final String name) {
        // Deprecated entry that fills MomentFrom.Other and an empty token for the targeted reply.
        toCommentOrReplyFull(context, commentId, uid, name, MomentFrom.Other, "");
    }

    public static void toCommentOrReply(final Context context, final String commentId, MomentFrom from, String token) {
        PluginLoadingDialog.Companion.createLoader(context)
                .setPlugin(Plugin.Moment)
                .load(new Runnable() {
                    @Override
                    public void run() {
                        // Sends comment id, statistic source and token; the Full variant below
                        // also names the user being replied to.
                        ARouter.getInstance().build("/Moment/CommentOrReply")
                                .withString("comment_id", commentId)
                                .withInt("from", from.getStatistic())
                                .withString("token", token)
                                .navigation(context);
                    }
                });
    }

    public static void toCommentOrReplyFull(final Context context, final String commentId, final long uid, final String name, MomentFrom from, String token) {
        PluginLoadingDialog.Companion.createLoader(context)
                .setPlugin(Plugin.Moment)
                .load(new Runnable() {
                    @Override
                    public void run() {
                        // Adds comment_to_uid and comment_to_name so the page opens as a reply to
                        // that user.
                        ARouter.getInstance().build("/Moment/CommentOrReply")
                                .withString("comment_id", commentId)
                                .withLong("comment_to_uid", uid)
                                .withString("comment_to_name", name)
                                .withInt("from", from.getStatistic())
                                .withString("token", token)
                                .navigation(context);
                    }
                });
    }


    @Deprecated
    public static void toMomentDetail(final Context context, final MomentInfo item) {
        // Chain: this passes isFromComment false, and toMomentDetailFlag then passes
        // MomentFrom.Other to the full method.
        toMomentDetailFlag(context, item, false);
    }

    @Deprecated
    public static void toMomentDetailFlag(final Context context, final MomentInfo item, final boolean isFromComment) {
        // Adds MomentFrom.Other as the source and forwards to toMomentDetailFull.
        toMomentDetailFull(context, item, isFromComment, MomentFrom.Other);
    }

    public static void toMomentDetailFull(final Context context, final MomentInfo item, final boolean isFromComment, MomentFrom from) {
        PluginLoadingDialog.Companion.createLoader(context).setPlugin(Plugin.Moment)
                .load(new Runnable() {
                    @Override
                    public void run() {
                        // The whole MomentInfo is sent as a serializable extra, so the detail page
                        // needs no extra fetch to show it.
                        ARouter.getInstance().build("/Moment/Detail")
                                .withSerializable("bundle_data_moment_info", item)
                                .withInt("from", from.getStatistic())
                                .withBoolean("is_from_comment", isFromComment)
                                .navigation(context);
                    }
                });

    }

    @Deprecated
    public static void toMomentDetailById(Context context, String momentId) {
        // Routes by id directly, without first loading the Moment plugin as the other Moment
        // methods do.
        ARouter.getInstance().build("/Moment/Detail").withString("moment_id", momentId).navigation(context);
    }



    @Deprecated
    public static void toMomentPublish(final Context context) {
        PluginLoadingDialog.Companion.createLoader(context)
                .setPlugin(Plugin.Moment)
                .load(new Runnable() {
                    @Override
                    public void run() {
                        // Publish route with no extras, started once the plugin is loaded.
                        ARouter.getInstance().build("/Moment/Publish")
                                .navigation(context);
                    }
                });
    }

    public static void toMomentShare(final Context context, final MomentInfo momentInfo) {
        PluginLoadingDialog.Companion.createLoader(context)
                .setPlugin(Plugin.Moment)
                .load(new Runnable() {
                    @Override
                    public void run() {
                        // The moment is sent under moment_info, the same key the refer route uses.
                        ARouter.getInstance().build("/Moment/Share")
                                .withSerializable("moment_info", momentInfo)
                                .navigation(context);
                    }
                });
    }




    @Deprecated
    public static void toMomentRefer(final Context context, MomentInfo info) {
        // Deprecated entry that fills MomentFrom.Other.
        toMomentReferFrom(context, info, MomentFrom.Other);
    }

    public static void toMomentReferFrom(final Context context, final MomentInfo momentInfo, MomentFrom from) {
        PluginLoadingDialog.Companion.createLoader(context)
                .setPlugin(Plugin.Moment)
                .load(new Runnable() {
                    @Override
                    public void run() {
                        // The Refer route gets the moment and the numeric source, in the same
                        // pattern as the share route plus from.
                        ARouter.getInstance().build("/Moment/Refer")
                                .withSerializable("moment_info", momentInfo)
                                .withInt("from", from.getStatistic())
                                .navigation(context);

                    }
                });
    }

    @Deprecated
    public static void toMomentPage(final Context context) {
        // Routes to the new-list page with MomentFrom.Other.
        toMomentListNew(context, MomentFrom.Other);
    }

    /**
     * 旧版的社区用途页面
     *
     * @param context
     */
    @Deprecated
    public static void toMomentLegacy(final Context context, long bid, long annal, int flag) {
        // Routes to the same list as toMomentPage.
        toMomentPage(context);
    }

    @Deprecated
    public static void toMomentCategory(Context context, MomentCategory type) {
        // Deprecated entry that fills MomentFrom.Other for the chosen category.
        toMomentList(context, type, MomentFrom.Other);
    }


    @Deprecated
    public static void toMomentCategoryPage(final Context context, long anchorId, long cid, int source) {
        PluginLoadingDialog.Companion.createLoader(context).setPlugin(Plugin.Moment)
                .load(new Runnable() {
                    @Override
                    public void run() {
                        MomentCategory category;
                        // source 0 picks the mixed list; any other value picks the single list for
                        // cid, so source 2 with cid 88 gives MOMENT_SINGLE_LIST(88).
                        if (source == 0) {
                            category = MomentCategory.MOMENT_MIX_LIST();
                        } else {
                            category = MomentCategory.MOMENT_SINGLE_LIST(cid);
                        }

                        // toMomentCategory reaches toMomentList, which runs a second plugin loader
                        // from inside this loader's callback.
                        toMomentCategory(context, category);
                    }
                });
    }


    public static void toUserViewSubscribed(final Context context, final long uid,boolean isSubscribed) {
        // Every user-view route sends the uid under extra_anchor_uid; these variants add only the
        // subscribed flag, the tab id, or both.
        ARouter.getInstance().build("/User/View")
                .withLong("extra_anchor_uid", uid)
                .withBoolean("extra_is_subscribed",isSubscribed)
                .navigation(context);
    }

    public static void toUserViewTab(final Context context, final long uid, int tabId) {
        ARouter.getInstance().build("/User/View")
                .withLong("extra_anchor_uid", uid)
                .withInt("extra_tab_id", tabId)
                .navigation(context);
    }

    public static void toUserViewSubscribedTab(final Context context, final long uid,boolean isSubscribed, int tabId) {
        ARouter.getInstance().build("/User/View")
                .withLong("extra_anchor_uid", uid)
                .withBoolean("extra_is_subscribed",isSubscribed)
                .withInt("extra_tab_id", tabId)
                .navigation(context);
    }

    /**
     * @param context
     * @param uid
     */
    public static void toUserView(final Context context, final long uid) {
        // Base user-view route; several aliases above delegate here.
        ARouter.getInstance().build("/User/View").
                withLong("extra_anchor_uid", uid)
                .navigation(context);
    }

    public static void toGalleryAnchorDetailWithPhoto(Context context, long anchorId, long albumId, PhotoInfo photo, int pageId, boolean isEnd, int type, int playType) {
        Intent intent = new Intent(context, GalleryAnchorDetailActivity.class);
        PhotoInfo tempInfo = null;
        try {
            // Works on a copy so the caller's PhotoInfo is left as is; if cloning fails, the stack
            // trace is printed and the method returns with no launch.
            tempInfo = (PhotoInfo) photo.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (tempInfo == null)
            return;
        // photo.comments must be non-null; when it has entries, the copy keeps only the first, so
        // three comments reduce to comments[0].
        if (photo.comments.size() > 0) {
            CommentInfo commentInfo = photo.comments.get(0);
            tempInfo.comments.clear();
            tempInfo.comments.add(commentInfo);
        }
        intent.putExtra("gallery_click_photo", tempInfo);
        intent.putExtra("gallery_anthor_id", anchorId);
        intent.putExtra("gallery_alum_id", albumId);
        // Page number and end flag use this method's own keys, gallery_anthor_pageno and
        // gallery_stagger_isend, rather than the ones the pick and big-photo pages read.
        intent.putExtra("gallery_anthor_pageno", pageId);
        intent.putExtra("gallery_stagger_isend", isEnd);
        intent.putExtra("gallery_anchor_flag", type);
        intent.putExtra("gallery_photo_type", playType);
        startIntentFromBase(context, intent);
    }

    public static void toLivingLabelPage(Activity activity, String label, String from) {
        Intent intent = new Intent(activity, LivingLabelPageActivity.class);
        intent.putExtra("live_tab_label", label);
        intent.putExtra("live_tab_from", from);
        // CLEAR_TOP with SINGLE_TOP reuses an existing label page, which receives the new label
        // through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }


    /**
     * 直播预览页
     *
     * @param activity
     */
    public static void toLivingPreview(Activity activity, int subNavId) {
        if (!MLog.isDebugMode()) MLog.verbose("navdebug", "toLivingPerviewPage,context=" + activity);

        Intent intent = new Intent(activity, PreviewActivity.class);
        // The sub-navigation id goes under expand_id; like the label page, an existing preview
        // page is reused.
        intent.putExtra("expand_id", subNavId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * 手机直播直接跳转-更多页面
     *
     * @param activity
     */
    public static void toLivingMorePage(Activity activity, String dynamicNavName, LiveNavInfo liveNavInfo, SubLiveNavItem subLiveNavItem, int subNavId) {
        Intent intent = new Intent(activity, LivingMorePageActivity.class);
        intent.putExtra("live_tab_name", dynamicNavName);
        intent.putExtra("live_nav_info", liveNavInfo);
        intent.putExtra("live_sub_nav_info", subLiveNavItem);
        // Started directly with no task flags, so each call stacks a new page.
        intent.putExtra("live_module_id", subNavId);
        activity.startActivity(intent);
    }

    /**
     * 手机直播直接跳转-更多页面，带样式与返回地址
     *
     * @param activity
     */
    public static void toLivingMorePageWithStyle(Activity activity, String dynamicNavName, LiveNavInfo liveNavInfo, SubLiveNavItem subLiveNavItem, int fragmentType,
                                                 String style, String deeplinkChannel, String backUrl) {
        Intent intent = new Intent(activity, LivingMorePageActivity.class);
        intent.putExtra("live_tab_name", dynamicNavName);
        intent.putExtra("live_nav_info", liveNavInfo);
        intent.putExtra("live_sub_nav_info", subLiveNavItem);
        intent.putExtra("fragment_type", fragmentType);
        intent.putExtra("deeplink_channel", deeplinkChannel);
        intent.putExtra("back_url", backUrl);
        // Only null-ness of style is checked: any non-null style, even "", sends "1", and null
        // leaves the extra out.
        if (style != null) {
            intent.putExtra("new_subnavfragment_style", "1");
        }
        activity.startActivity(intent);
    }


    public static void toGalleryAnchorDetailList(Context context, long anchorId, long albumId, PhotoInfo photo, ArrayList<PhotoInfo> anchorList, int type, int playType) {
        Intent intent = new Intent(context, GalleryAnchorDetailActivity.class);
        PhotoInfo tempInfo = null;
        try {
            // Same copy-and-trim steps as toGalleryAnchorDetailWithPhoto, with the same null
            // return when cloning fails.
            tempInfo = (PhotoInfo) photo.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (tempInfo == null)
            return;
        if (photo.comments.size() > 0) {
            CommentInfo commentInfo = photo.comments.get(0);
            tempInfo.comments.clear();
            tempInfo.comments.add(commentInfo);
        }
        intent.putExtra("gallery_click_photo", tempInfo);
        intent.putExtra("gallery_anthor_id", anchorId);
        intent.putExtra("gallery_alum_id", albumId);
        // Sent as a parcelable list, so the anchor list is written by PhotoInfo's Parcelable form.
        intent.putParcelableArrayListExtra("gallery_anthor_list", anchorList);
        intent.putExtra("gallery_anchor_flag", type);
        intent.putExtra("gallery_photo_type", playType);

        startIntentFromBase(context, intent);
    }



    public static void unsupportedWspx(Context context) {
        // Every call throws, so no caller may reach this method.
        throw new UnsupportedOperationException("Wspx feature no longer support.");
    }

    public static void toShenquList(Context context, long uid) {
        // Checks the network first; offline callers get a long toast and no plugin start.
        if (NetworkUtils.isNetworkAvailable(context)) {
            Intent intent = new Intent("SHENQU_ACTION_SHENQU_LIST");

            intent.putExtra(KEY, "ToActivityProduction");
            intent.putExtra("QuPaiUid", uid);
            // The uid is sent under the extra name QuPaiUid, which the production list handler
            // reads.
            SmallProxy.startAction3(intent,(Activity) context);
        } else {
            Toast.makeText(context, R.string.str_network_not_capable, Toast.LENGTH_LONG).show();
        }
    }
}
