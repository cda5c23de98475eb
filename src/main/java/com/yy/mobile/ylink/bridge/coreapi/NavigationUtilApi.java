/*
 * Declares the app's navigation entry points as abstract methods. They cover the main screen and
 * its tabs, login and phone binding, live and replay pages, profiles, web views, media pickers,
 * chat, and generic URL and Uri routing. The class is marked deprecated, and its
 * ImplementationInfo annotation records an implementing class name and a plugin name. Many names
 * are heavily overloaded, so the method that runs is chosen at compile time by argument count and
 * static types. The comments below work through cases where that choice is easy to get wrong.
 */
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.yy.mobile.annotation.ImplementationInfo;
import com.garvato.core.moment.MomentInfo;

import java.util.HashMap;

@Deprecated
@ImplementationInfo(implClassName = "NavigationUtilApiImpl", pluginName = "main")
public abstract class NavigationUtilApi extends BaseApi {
    public abstract void toMain(Context context);

    public abstract void toMain(Context context, Bundle bundle);

    /**
     * final on an abstract method's parameters is not part of the signature and places no
     * restriction on overriding implementations.
     */
    public abstract void toMain(final Context context, String tabName, final int requestCode, final NotificationCompat.Builder builder, final NotificationManager notificationManager);

    /**
     * Three-argument toLogin resolves by type: toLogin(ctx, true, false) picks this boolean
     * version, while toLogin(ctx, 1, 2) widens the ints to long and picks the uid version below.
     */
    public abstract void toLogin(Context context,boolean hasIcon, boolean entryFromMainTab);

    /**
     * Both ids are long, so the compiler cannot catch them passed in swapped order.
     */
    public abstract void toLogin(Context context, long uid, long hisUid);

    /**
     * The only two-argument toLogin, so toLogin(ctx, null) compiles and binds here.
     */
    public abstract void toLogin(final Context context, final MomentInfo momentInfo);

    public abstract void toLoginFrom(Context context, String from);

    public abstract void toBindPhoneNumberActivity(Activity context, boolean showKiki);

    public abstract void toBindPhoneNumberNewActivity(Activity context);

    public abstract void onTerminal();

    public abstract void toMainExit(Context context, boolean showNotify);

    public abstract void toLoginAndMain(final Context context, final Intent mainIntent, final boolean showNotify);

    /**
     * Parameter order puts uid and sid before the context, unlike most methods here; the two longs
     * are adjacent, so swapping them still compiles.
     */
    public abstract void toUserReportActivity(long uid, long sid, String roomInfo, final Context context, int reportType);

    /**
     * 跳到我的消息页面
     */
    public abstract void toMyMessage(Context context);

    public abstract void toSystemMessageActivity(Context context);

    public abstract void toInteractTab(Activity context, String messageType);

    /**
     * 进入频道页面.
     *
     * @param context
     * @param cid
     */
    public abstract void toMobileLiveWithCidOfGuest(Context context, long cid);

    public abstract void toLivingPerviewPage(Activity context);

    public abstract void toMobileLiveCameraPerviewViaMain(Activity context);

    public abstract void toMainTabLiving(Context context, int livingTabIndex);

    public abstract void toLianMaiFailed(Activity context);

    /**
     * 回放
     */
    public abstract void toMobileLiveReplayWithTitle(Context context, String replayId, long replayLength, String title, String portrait, String uid, int reportType);

    /**
     * 回放
     */
    public abstract void toMobileLiveReplayWithTitle(Context context, String replayId, long replayLength, String title, String portrait, String uid, int reportType, boolean isShowFollowBtn);

    /**
     * 跳转链接
     *
     * @param context
     * @param url
     */
    public abstract void toUrl(Context context, String url);

    /**
     * Overloaded with toMainTab(Context, int) below: toMainTab(ctx, "0") binds here and
     * toMainTab(ctx, 0) binds to the index version.
     */
    public abstract void toMainTab(Context context, String key);

    public abstract void toMain(Context context, String key, Bundle bundle);

    /**
     * 进入主播主页
     *
     * @param context
     * @param anchorUid
     */
    public abstract void toAnchorInfo(Context context, long anchorUid);

    /**
     * 直播中进入主播主页
     *
     * @param context
     * @param anchorId
     */
    public abstract void toAnchorInfo(Context context, long anchorId, boolean isLiving);

    /**
     * 进入主播主页
     *
     * @param context
     * @param anchorId
     */
    public abstract void toAnchorInfo(Context context, long anchorId, int isAttent);

    public abstract void toAnchorOpenLiveFailed(Activity context, long uid, long ssid, long subssid);

    public abstract void toMainTab(Context context, int index);

    /**
     * 打开app内置的浏览器
     *
     * @param context
     * @param url
     */
    public abstract void navToBrower(Context context, String url);

    public abstract void toNewShenquViaMainAnttion(Context activity, String url);

    public abstract void toRealNameCertificateWebView(Activity activity, long uid);

    public abstract void toUnderageCertificateWebView(Activity activity, long uid);

    /**
     * 个人中心主页（统一Profile页）
     *
     * @param cxt
     * @param hisUid
     * @param entrance
     */
    public abstract void toProfile(Context cxt, long hisUid, int entrance);

    /**
     * navTo has String and Uri forms; a bare null in the second slot matches both and fails to
     * compile, so cast it, as in navTo(activity, (Uri) null).
     */
    public abstract void navTo(Activity activity, String url, Object data);

    public abstract void navTo(Activity activity, String url);

    /**
     * The Uri forms mirror the String ones; data is typed Object, so any value, including null,
     * fits the third slot.
     */
    public abstract void navTo(Activity activity, Uri uri, Object data);

    public abstract void navTo(Activity activity, Uri uri);

    /**
     * The same String-or-Uri ambiguity applies to navToUri(activity, null).
     */
    public abstract void navToUri(Activity activity, String uri);

    public abstract void navToUri(Activity activity, Uri uri);

    public abstract void toGenaralWebView(Activity activity, String webViewData);

    /**
     * Eight toJSSupportedWebView overloads start here, told apart by count and type. (activity,
     * data, "x") picks the specialSchemeUrl version, (activity, data, true, false) picks the
     * two-flag version, and (activity, data, "t", true, false) picks the title version.
     */
    public abstract void toJSSupportedWebView(Activity activity, String webViewData, boolean needNavigationBar, String backgroundColor, String statusTextColor);

    public abstract void toJSSupportedWebView(Activity activity, String webViewData);

    public abstract void toJSSupportedWebView(Activity activity, String webViewData, boolean isLightStatusBar, boolean isStatusBarTransparent);

    public abstract void toJSSupportedWebView(Activity activity, String webViewData, String specialSchemeUrl);

    /**
     * The overload after this one takes the same arguments plus specialSchemeUrl, so adding a
     * trailing string switches methods.
     */
    public abstract void toJSSupportedWebView(Activity activity, String webViewData, int funcId, boolean showProgressBar, boolean isLightStatusBar);

    /**
     * @param activity
     * @param webViewData
     * @param showProgressBar 监听页面载入进度，在网页顶部展示进度条
     * @param specialSchemeUrl
     */

    public abstract void toJSSupportedWebView(Activity activity, String webViewData, int funcId, boolean showProgressBar, boolean isLightStatusBar, String specialSchemeUrl);

    /**
     * @param activity
     * @param webViewData   页面地址
     * @param title
     * @param isDarkMode    状态栏字体颜色
     * @param isTransparent 状态栏是否透明
     */
    public abstract void toJSSupportedWebView(Activity activity, String webViewData, String title, boolean isDarkMode, boolean isTransparent);

    /**
     * @param activity
     * @param webViewData
     * @param title
     * @param order       是否是点单H5页面
     * @param isDarkMode    状态栏字体颜色
     * @param isTransparent 状态栏是否透明
     */

    public abstract void toJSSupportedWebView(Activity activity, String webViewData, String title, boolean order, boolean isDarkMode, boolean isTransparent);

    public abstract void toFeedBack(Context context, String url);

    /**
     * 编辑视频
     *
     * @param context
     * @param filePath
     * @param isRecordVideo
     * @param isPublish
     * @param requestCode
     */
    public abstract void toEditPickActivityForResult(Context context, String filePath, boolean isRecordVideo, boolean isPublish, int requestCode);

    /* 选照片
     *
     * @param context
     * @param requestCode
     */
    public abstract void toChoosePhotoActivityForResult(Activity context, int requestCode);

    /**
     * 查看大图
     *
     * @param context
     * @param data
     */
    public abstract void toMultiPhotoDisplayActivity(Activity context, String data);

    /**
     * 跳到视频播放页
     *
     * @param context
     * @param data
     */
    public abstract void toPurePlayVideo(Activity context, String data);

    /**
     * Seventeen positional parameters with runs of adjacent longs (anchorUid, cid, sid, subSid,
     * currentUid) and of Strings; the compiler cannot catch a swap within a run, so callers must
     * follow this exact order.
     */
    public abstract void toMobileReplayLeave(Context context, boolean joinChannel, long anchorUid, long cid, long sid, long subSid, long currentUid, int currentDeviceType, String currentAppName, String currentServerData, String currentClientVer, String anchorNick, String anchorPortraitUrl, String liveName, long isVideo, long startTime, long videoId);

    public abstract void toMobileLivePricyLeave(Context context, int privacyStatus, boolean livePattern, String pwdData);

    public abstract void toMeVideo(Context context, String data);

    public abstract void toUserInfo(Activity context, long uid);

    public abstract void toFeedBackWithTopCid(Context context, String type, String entrance, String topCid);

    public abstract void toVideoTopicGroupActivity(Activity activity, String topic, int topicId);

    /**
     * The longer form adds aspectRatio and cover between path and context_data; the map is typed
     * HashMap, so a plain Map variable must be converted or cast first.
     */
    public abstract void toShortVideoDisplayActivity(Context context, long videoId, String path, float aspectRatio, String cover, HashMap<String, Object> context_data);

    public abstract void toShortVideoDisplayActivity(Context context, long videoId, String path, HashMap<String, Object> context_data);

    public abstract void toPersonPage(Activity context, long uid);

    public abstract void toMyChatMessage(Activity context, String data);

    public abstract void toPlayPreviewVideo(Activity context, String url);

    /**
     * The map here is HashMap<String, String>, unlike the <String, Object> maps of the short-video
     * methods, so the two cannot share one map instance.
     */
    public abstract void toChannelFilterFeedback(Context context, long entrance, long anchorUid, int channelVariety, HashMap<String, String> map);

    public abstract void toPersonalChat(Activity activity, long chatUid);

    /**
     * Same as the two-argument toPersonalChat plus a message string; a null message still binds
     * here because the arity differs.
     */
    public abstract void toPersonalChat(Activity activity, long chatUid, String chatMessage);

    public abstract void toGameCenter(Context context);

    public abstract void toSearchGameActivity(Context context, int from, String key);

    public abstract void toSafeCenterActivity(Context context);

    /**
     * 铭牌选择界面
     */
    public abstract void toSignDetail(Activity activity);

    /**
     * 系消接口，包含一个系消类型和跳转链接
     *
     * @param activity
     * @param params   tab       系消类型
     *                 linkurl   跳转链接
     */
    public abstract void toRecommendResultActivity(Context activity,String params);

    public abstract void toNearbyTab(Context context);

    public abstract void toUnicomWspxActivity(Context context);

    public abstract void toNewPersonPageActivity(Context context, long uid, boolean isSignIn, int entrance);

    public abstract void toQrcodePhotoPickActivityForResult(Context context, boolean isFromCamera, boolean isFromMainLive, int inputFrom, String buttonText);

    public abstract void toPhotoPickActivityForResult(Context context, boolean isRecordVideo, boolean isPublish, int requestCode);

    public abstract void toShareMomentActivity(Context context, MomentInfo momentInfo);

    /**
     * toCameraPerviewActivity(ctx) binds here; the overload at the end of the class adds anchorUid
     * and coverUrl strings.
     */
    public abstract void toCameraPerviewActivity(Context context);

    public abstract void toInteractiveMessageActivity(Context context, int position);

    public abstract void splashAdToMain(Context context, String adUrl);

    public abstract void slideStartActivity(Context context, Intent intent);

    /**
     * Same arguments as slideStartActivity plus a trailing request int.
     */
    public abstract void slideStartActivityForResult(Context context, Intent intent, int request);

    public abstract void toCameraPerviewActivity(Context context, String anchorUid, String coverUrl);
}
