/*
 * Static helpers that ask other plugins to navigate or act by building an Intent and passing it,
 * with an Activity, to SmallWrapper.startAction. Most calls use the action ACTION_KEY_NAVIGATION
 * and put a command string under an extra of the same name, with the arguments under further
 * extras. The replay and short-video calls use their own actions and put a command under KEY
 * instead. The receiver reads the extras by these exact names, so renaming a key or command string
 * stops that route from matching. The Key interface collects extra names for replay and live
 * pages.
 */
package com.yy.mobile.plugin.homeapi.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yy.mobile.plugin.homeapi.SmallWrapper;
import com.yy.mobile.plugin.manager.Plugin;
import com.yy.mobile.plugin.manager.loading.PluginLoadingDialog;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.slipchannel.SlipParam;
import com.garvato.core.live.livedata.HomeItemInfo;
import com.garvato.core.live.livenav.LiveNavInfo;
import com.garvato.core.live.livenav.SubLiveNavItem;

import java.util.ArrayList;
import java.util.HashMap;

public class NavigationUtils {
    public static final String logTag = "NavigationUtils";


    /**
     * Extra name under which the replay and short-video intents carry their command string.
     */
    public static final String KEY = "KEY";

    public static final String START_ACTION_REPLAY = "START_ACTION_REPLAY";


    /**
     * Command sent under KEY for the replay route; the field is not final, so an assignment
     * elsewhere changes what every later replay intent carries.
     */
    public static String mobileLiveReplayWithTitleKey = "toMobileLiveReplayWithTitle";
    public static String mobileLiveReplayWithTypeKey = "toMobileLiveReplayWithType";

    /**
     * The exp argument is forwarded unchanged as the int extra exp alongside the
     * TO_LIVE_PREVIEW_PAGE command.
     */
    public static void toLivingPreviewPage(Activity act, int exp) {
        MLog.info(logTag, "toLivingPerviewPage act:" + act);
        Intent intent = new Intent("ACTION_KEY_NAVIGATION");
        intent.putExtra("ACTION_KEY_NAVIGATION", "TO_LIVE_PREVIEW_PAGE");
        intent.putExtra("exp", exp);
        SmallWrapper.startAction(intent, act, null);
    }

    public static void toJsSupportedWebView(Activity act, String url) {
        MLog.info(logTag, "toJSSupportedWebView act:" + act);
        Intent intent = new Intent("ACTION_KEY_NAVIGATION");
        intent.putExtra("ACTION_KEY_NAVIGATION", "TO_JS_SUPPORTED_WEB_VIEW");
        intent.putExtra("url", url);
        SmallWrapper.startAction(intent, act, null);
    }

    /**
     * Same as toJsSupportedWebView except for the command, which selects a full-screen web view.
     */
    public static void toJsSupportedWebViewFullScreen(Activity act, String url) {
        MLog.info(logTag, "toJSSupportedWebViewFullScreen act:" + act);
        Intent intent = new Intent("ACTION_KEY_NAVIGATION");
        intent.putExtra("ACTION_KEY_NAVIGATION", "TO_JS_SUPPORTED_WEB_VIEW_FULLSCREEN");
        intent.putExtra("url", url);
        SmallWrapper.startAction(intent, act, null);
    }

    /**
     * Unlike most helpers here it logs nothing; uid travels as a long extra, so the receiver must
     * read it as a long.
     */
    public static void toPersonPage(Activity act, long uid) {
        Intent intent = new Intent("ACTION_KEY_NAVIGATION");
        intent.putExtra("ACTION_KEY_NAVIGATION", "TO_PERSON_PAGE");
        intent.putExtra("uid", uid);
        SmallWrapper.startAction(intent, act, null);
    }

    /**
     * Both flags travel as boolean extras beside the TO_LOGIN command.
     */
    public static void toLogin(Activity act, boolean showBack, boolean isKicked) {
        MLog.info(logTag, "toLogin act:" + act);
        Intent intent = new Intent("ACTION_KEY_NAVIGATION");
        intent.putExtra("ACTION_KEY_NAVIGATION", "TO_LOGIN");
        intent.putExtra("showBack", showBack);
        intent.putExtra("isKicked", isKicked);
        SmallWrapper.startAction(intent, act, null);
    }

    /**
     * The bundle's entries are copied first and the command is written after, so a bundle carrying
     * its own ACTION_KEY_NAVIGATION entry still ends up with TO_LOGIN.
     */
    public static void toLoginWithBundle(Activity act, Bundle bundle) {
        Intent intent = new Intent("ACTION_KEY_NAVIGATION");
        intent.putExtras(bundle);
        intent.putExtra("ACTION_KEY_NAVIGATION", "TO_LOGIN");
        SmallWrapper.startAction(intent, act, null);
    }

    /**
     * Carries the tab id and both navigation objects under snake_case keys; living_nav_info
     * differs from the live_nav_info name used by showChooseLocationDialog, so each receiver must
     * read its own key.
     */
    public static void toSubNavActivity(Activity act, int subNavTabId, LiveNavInfo liveNavInfo, SubLiveNavItem subNavItem) {
        MLog.info(logTag, "toSubNavActivity act:" + act);
        Intent intent = new Intent("ACTION_KEY_NAVIGATION");
        intent.putExtra("ACTION_KEY_NAVIGATION", "TO_SUB_NAV");
        intent.putExtra("sub_nav_tab_id", subNavTabId);
        intent.putExtra("living_nav_info", liveNavInfo);
        intent.putExtra("sub_nav_info", subNavItem);
        SmallWrapper.startAction(intent, act, null);
    }

    /**
     * Sends the display name, both navigation objects and moduleId under camelCase keys, unlike
     * the snake_case keys of toSubNavActivity.
     */
    public static void toLivingMorePage(Activity act, String name, LiveNavInfo liveNavInfo, SubLiveNavItem subLiveNavInfo, int moduleId) {
        MLog.info(logTag, "toLivingMorePage act:" + act);
        Intent intent = new Intent("ACTION_KEY_NAVIGATION");
        intent.putExtra("ACTION_KEY_NAVIGATION", "TO_LIVING_MORE_PAGE");
        intent.putExtra("name", name);
        intent.putExtra("liveNavInfo", liveNavInfo);
        intent.putExtra("subLiveNavInfo", subLiveNavInfo);
        intent.putExtra("moduleId", moduleId);
        SmallWrapper.startAction(intent, act, null);
    }

    /**
     * url is set before ext is merged, so an ext entry named url or ACTION_KEY_NAVIGATION replaces
     * those values; a null ext just sends the plain web-view request.
     */
    public static void toJsSupportedWebViewWithBundle(Activity act, String url, Bundle ext) {
        MLog.info(logTag, "toJSSupportedWebView act:" + act);
        Intent intent = new Intent("ACTION_KEY_NAVIGATION");
        intent.putExtra("ACTION_KEY_NAVIGATION", "TO_JS_SUPPORTED_WEB_VIEW");
        intent.putExtra("url", url);
        if (ext != null)
            intent.putExtras(ext);
        SmallWrapper.startAction(intent, act, null);
    }

    /**
     * Uses the START_ACTION_REPLAY action with the command under KEY, and the two-argument
     * startAction rather than the three-argument form with null used above; replayType goes out as
     * an int under toMobileLiveReplayPath.
     */
    public static void toMobileLiveReplayWithTitle(Activity act, String replayId, long replayUid, String replayUrl,
                                                   String imageUrl, String tilte, int replayType) {
        MLog.info(logTag, "toMobileLiveReplayWithTitle act:" + act);
        Intent intent = new Intent(START_ACTION_REPLAY);
        intent.putExtra(KEY, mobileLiveReplayWithTitleKey);
        intent.putExtra(Key.REPLAY_ID, replayId);
        intent.putExtra(Key.UID, replayUid);
        intent.putExtra(Key.PLAYURL, replayUrl);
        intent.putExtra(Key.IMG_URL, imageUrl);
        intent.putExtra(Key.TITLE, tilte);
        intent.putExtra(Key.TO_MOBILE_LIVE_REPLAY_PATH, replayType);

        SmallWrapper.startAction(intent, act);
    }

    /**
     * command is an int chosen by the caller and travels as given beside the SlipParam object
     * under slipParam.
     */
    public static void sendSlipParam(Activity act, int command, SlipParam slipParam) {
        Intent intent = new Intent("ACTION_KEY_NAVIGATION");
        intent.putExtra("ACTION_KEY_NAVIGATION", "SEND_SLIP_PARAM");
        intent.putExtra("command", command);
        intent.putExtra("slipParam", slipParam);
        SmallWrapper.startAction(intent, act);
    }

    public static void sendHomeItemInfo(Activity act, HomeItemInfo homeItemInfo) {
        Intent intent = new Intent("ACTION_KEY_NAVIGATION");
        intent.putExtra("ACTION_KEY_NAVIGATION", "LIVE_PLUGIN_CORE_SEND_STATIC");
        intent.putExtra("homeItemInfo", homeItemInfo);
        SmallWrapper.startAction(intent, act);
    }

    /**
     * 请求订阅
     */
    public static void requestSubscribe(long uid, Activity act) {
        Intent intent = new Intent("ACTION_KEY_NAVIGATION");
        intent.putExtra("ACTION_KEY_NAVIGATION", "REQUEST_SUBSCRIBE");
        intent.putExtra("subscribeUid", uid);
        SmallWrapper.startAction(intent, act);
    }

    /**
     * 展示选择地址对话框
     */
    public static void showChooseLocationDialog(Context context, LiveNavInfo liveNavInfo, SubLiveNavItem subNavItem) {
        MLog.info(logTag, "showChooseLocationDialog context:" + context);
        Intent intent = new Intent("ACTION_KEY_NAVIGATION");
        intent.putExtra("ACTION_KEY_NAVIGATION", "SHOW_CHOOSE_LOCATION");
        intent.putExtra("live_nav_info", liveNavInfo);
        intent.putExtra("live_sub_nav_info", subNavItem);
        // The context is cast to Activity when the intent is sent, so a non-Activity Context such
        // as the application context throws ClassCastException after the intent is built.
        SmallWrapper.startAction(intent, (Activity) context);
    }

    /**
     * send liveUids to LiveCore Plugin
     */
    public static void sendLiveUidsByLiveCore(ArrayList<Long> liveUids, String currentIds, int moduleId, String type) {
        MLog.info(logTag, "sendLiveUidsByLiveCore");
        Intent intent = new Intent("ACTION_KEY_NAVIGATION");
        intent.putExtra("ACTION_KEY_NAVIGATION", "LIVE_CORE_SEND_LIVE_UIDS");
        // currentIds is sent under the biz key rather than a key of its own name.
        intent.putExtra("biz", currentIds);
        intent.putExtra("moduleId", moduleId);
        intent.putExtra("type", type);
        ArrayList<Long> liveUid = liveUids;
        // The list goes out through the Serializable overload of putExtra, since ArrayList is
        // Serializable.
        intent.putExtra("uids", liveUid);
        // No Activity is passed in; the one YYActivityManager reports as current at call time is
        // used instead.
        SmallWrapper.startAction(intent, YYActivityManager.INSTANCE.getCurrentActivity());
    }

    public static void sendNoticeRequest() {
        Intent intent = new Intent("ACTION_KEY_NAVIGATION");
        intent.putExtra("ACTION_KEY_NAVIGATION", "SEND_NOTICE_REQUEST");
        // Sent with no Activity at all, since the method takes none.
        SmallWrapper.startAction(intent, null);
    }

    public static void resumeLivingPagerFragment(Activity act) {
        Intent intent = new Intent("ACTION_KEY_NAVIGATION");
        intent.putExtra("ACTION_KEY_NAVIGATION", "LIVING_PAGER_FRAGMENT_RESUME");
        SmallWrapper.startAction(intent, act);
    }
    public static void setHomeLiveNearBySelectedLocation(Activity act, String selectedCityName, String selectedCityCode) {
        MLog.info(logTag, "setHomeLiveNearBySelectedLocation act:" + act);
        Intent intent = new Intent("ACTION_KEY_NAVIGATION");
        intent.putExtra("ACTION_KEY_NAVIGATION", "SET_HOME_LIVE_NEARBY_SELECTED_LOCATION");
        intent.putExtra("name", selectedCityName);
        intent.putExtra("code", selectedCityCode);
        SmallWrapper.startAction(intent, act);
    }

    /**
     * 加载插件
     *
     * @param act      上下文
     * @param pluginId 插件id
     */
    public static void loadPluginById(Activity act, String pluginId) {
        MLog.info(logTag, "loadPluginById act:" + act);
        Intent intent = new Intent("ACTION_KEY_NAVIGATION");
        intent.putExtra("ACTION_KEY_NAVIGATION", "LOAD_PLUGIN_BY_ID");
        intent.putExtra("pluginId", pluginId);
        SmallWrapper.startAction(intent, act);
    }

    /**
     * 进入短视频播放预览页面
     *
     * @param ssid           短视频的ssid
     * @param url            短视频的物理地址
     * @param dpi            分辨率
     * @param snapShortUrl 短视频截图地址
     */
    public static void toShenquShortVideoDisplay(Context context, long ssid, String url, float dpi,
                                                 String snapShortUrl, HashMap<String, Object> extend) {
        // The Runnable below reads these final copies, so the intent is built from the values
        // given here whenever the ShenQu loader runs it.
        final HashMap<String, Object> extend1 = extend;
        final String url1 = url;
        final float dpi1 = dpi;
        final long ssid1 = ssid;
        final String snapShortUrl1 = snapShortUrl;
        final Context context1 = context;
        PluginLoadingDialog.Companion.createLoader(context).setPlugin(Plugin.ShenQu).load(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent("SHENQU_ACTION_PLAY");
                intent.putExtra(KEY, "ToActivityShortVideoDisplay");
                Bundle bundle = new Bundle();
                bundle.putString("videoUrl", url1);
                bundle.putLong("shenquId", ssid1);
                // A dpi of zero or less, for example 0f or -1f, is left out of the bundle, so the
                // receiver sees no dpi key at all.
                if (dpi1 > 0)
                    bundle.putFloat("dpi", dpi1);
                HashMap<String, Object> extendMap = extend1;
                // A snapshot URL forces an extend map. With extend null and a snapshot URL set, a
                // new map holding just that URL is sent. With a caller map, the URL is added into
                // that same map, so the caller sees the change.
                if (snapShortUrl1 != null) {
                    if (extendMap == null) {
                        extendMap = new HashMap<>();
                    }
                    extendMap.put("extra_key_play_snapshort_url", snapShortUrl1);
                }
                // extend is left out only when both the caller map and the snapshot URL are null.
                if (extendMap != null) {
                    bundle.putSerializable("extend", extendMap);
                }
                intent.putExtras(bundle);
                // context1 must be an Activity, or this cast throws inside the Runnable.
                SmallWrapper.startAction(intent, (Activity) context1);
            }
        });
    }

    /**
     * Extra names for live and replay intents; toMobileLiveReplayWithTitle uses six of them.
     */
    public interface Key {
        public static final String FROM_KEY = "fromKey";
        public static final String FROM_VALUE = "fromValue";

        public static final String UID = "uid";
        public static final String CID = "cid";
        public static final String TID = "tid";
        public static final String SID = "sid";
        public static final String TITLE = "title";

        public static final String IMG_URL = "imgUrl";
        public static final String REPLAY_ID = "replayId";
        public static final String PLAYURL = "playurl";
        public static final String TO_MOBILE_LIVE_REPLAY_PATH = "toMobileLiveReplayPath";
        /**
         * Holds the same string as TO_MOBILE_LIVE_REPLAY_PATH, so both names read and write one
         * extra.
         */
        public static final String TO_MOBILE_LIVE_REPLAY_PATH_2 = "toMobileLiveReplayPath";
        public static final String BG_IMG_URL = "bgImgurl";
        public static final String MOBILE_TYPE = "mobileType";
        public static final String CTYPE = "ctype";
        public static final String PROGRAM_ID = "programId";
        public static final String MOBILE_LIVE_TITLE = "mobileLiveTitle";

        public static final String SCREEN_SHOOT_URL = "screenShootUrl";
        public static final String IS_CAMERA_FRONT = "isCameraFront";
        public static final String IS_LANDSCAPE = "isLandscape";
        public static final String ERROR_MSG = "errorMsg";

        public static final String IS_GREEN_CHANNEL = "is_green_channle";
        public static final String CHANNEL_TYPE = "channelType";
        public static final String ISKICKOFF = "iskickoff";
        public static final String PLAY_ENTRANCE = "play_entrance";
        public static final String IS_INTENT_REPLAY = "isIntentReplay";
        public static final String PRAISE_NUM = "praiseNum";
        public static final String GUEST_NUM = "guestNum";
        public static final String GUANZHU_NUM = "guanzhuNum";
        public static final String TIME_LENGTH = "timeLength";
        public static final String ANCHOR_ID = "anchorId";

        public static final String RESULT_CODE = "resultCode";
        public static final String IS_PRICY_REASON = "isPricyReason";
        public static final String IS_LIVE_TURN = "isLiveTurn";

        public static final String TIME_START = "timeStart";
        public static final String LEAVE_TYPE = "LeaveType";

        public static final int INT_ZERO = 0;
        public static final int INT_ONE = 1;
    }

}
