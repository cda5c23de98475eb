/*
 * Routes a web link either into a half-height window through ARouter or into a full-screen web
 * view, after tagging the link with the channel state and a timestamp. getChannelState combines
 * the mobile-live core, the stored channel state and whether the live template is on top. toWindow
 * uses that state both for the inChannel parameter and for choosing the route. The half-window
 * helpers build a suffix of window parameters with buildWindowParams and pass it into toWindow,
 * which catches and logs any Throwable.
 */
package com.yy.mobile.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateUtil;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApiYYLib;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.mobilelive.IMobileLiveCore;

/**
 * @Description 公用跳转逻辑处理，推荐公用逻辑采用该方法
 */

public class YYJumpWebUtils {
    public static final String LOG_TAG = "YYJumpWebUtils";

    /**
     * The encoded target link becomes the actUrl value, so window parameters appended after it
     * belong to this outer router URI, not to the target link.
     */
    public static final String HALF_WINDOW_URL_PREFIX = "garvato://HalfWindow/openHalfWindow?actUrl=";

    /**
     * 频道状态：0-未在频道；1-在频道直播间；2-手机直播中
     */
    public static int getChannelState() {
        IMobileLiveCore mobileLiveCore = CoreFactory.getCore(IMobileLiveCore.class);
        boolean inMobileLive = mobileLiveCore != null && mobileLiveCore.isConnected();
        ChannelState channelState = YYStore.INSTANCE.getState().getChannelState();
        return inMobileLive ? 2 :
                (channelState == ChannelState.In_Channel && LiveTemplateUtil.INSTANCE.isLiveTemplateOnTop()) ? 1 : 0;
    }

    /**
     * True for state 1 or 2.
     */
    public static boolean isInChannel() {
        return getChannelState() != 0;
    }

    /**
     * 跳转半窗
     * 1. 「频道中」 or 「强制半窗」 -> 半窗
     * 2. 「未在频道」 -> 全屏
     *
     * @param activity      当前页面
     * @param orgUrl        预跳转的原始链接
     * @param isHalfWindow  是否需要半窗展示（true：需要）
     * @param prefix        跳转拼接前缀（half -> 半窗）
     * @param windowParams  其他的窗口扩展参数
     */
    public static void toWindow(Activity activity, String orgUrl, boolean isHalfWindow, String prefix, String windowParams) {
        try {
            // Each call here reads the channel state again, so the logged value, the inChannel
            // parameter and the routing decision are taken at separate moments.
            MLog.info(LOG_TAG, "toWindow isInChannel=" + isInChannel() + " getChannelValue = " + getChannelState() +
                    " isHalfWindow=" + isHalfWindow + " orgUrl=" + orgUrl);

            String finalUrl = buildFinalUrl(orgUrl);

            // A null or empty orgUrl passes through appendChannelParams unchanged and ends the
            // jump here without navigating.
            if (StringUtils.isNullOrEmpty(finalUrl)) {
                return;
            }
            MLog.info(LOG_TAG, "toWindow finalUrl=" + finalUrl);

            // 1.频道中 二次封装半窗跳转 2.未在频道中根据入参是否为半窗进行跳转
            if (isInChannel() || isHalfWindow) {
                // Reached when the state is not 0 or when the caller forces a half window; the
                // activity argument is not used on this path.
                toHalfWindow(prefix, finalUrl, windowParams);
            } else {
                // 未在频道中 全屏 webview 展示活动
                NavigationUtilApiYYLib navigationUtilApiYYLib = CoreFactory.getCore(NavigationUtilApiYYLib.class);
                // Without the navigation core the full-screen jump is skipped silently, and
                // windowParams is never used on this path.
                if(navigationUtilApiYYLib != null){
                    navigationUtilApiYYLib.toJSSupportedWebView(activity,finalUrl);
                }

            }
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(LOG_TAG, "toWindow", e);
        }
    }

    public static String buildFinalUrl(String orgUrl) {
        int state = getChannelState();
        // 链接通用追加参数
        return appendChannelParams(orgUrl, state);
    }

    public static void toHalfWindow(String prefix, String finalUrl,String windowParams) {
        // Uri.encode escapes the target link's own ?, & and # so they stay inside actUrl.
        // windowParams is appended unencoded, so a suffix starting with & (as buildWindowParams
        // produces) adds further router parameters.
        final Uri finalHalfUri = Uri.parse(prefix + Uri.encode(finalUrl) + windowParams);

        ARouter.getInstance().build(finalHalfUri).navigation();
        MLog.info(LOG_TAG, "toHalfWindow finalHalfUri=" + finalHalfUri.toString());

    }

    /**
     * 链接通用追加参数
     *
     * @param inChannel 频道状态：0-未在频道；1-在频道直播间；2-手机直播中
     */
    public static String appendChannelParams(String url, int inChannel) {
        if (StringUtils.isNullOrEmpty(url)) {
            return url;
        }
        String resultUrl = url;

        // inChannel is inserted as the first query parameter, or before the first # when there is
        // no query. With state 1, h/p?a=1 becomes h/p?inChannel=1&a=1, and h/p#x becomes
        // h/p?inChannel=1#x.
        if (!resultUrl.contains("inChannel=")) {
            if (resultUrl.contains("?")) {
                String[] temp = resultUrl.split("[?]", 2);
                resultUrl = temp[0] + "?inChannel=" + inChannel + "&" + temp[1];
            } else if (resultUrl.contains("#")) {
                String[] temp = resultUrl.split("#", 2);
                // #可能出现多次
                resultUrl = temp[0] + "?inChannel=" + inChannel + "#" + temp[1];
            } else {
                resultUrl = resultUrl + "?inChannel=" + inChannel;
            }
        } else if (!resultUrl.contains("inChannel=" + inChannel)) {
            // An existing different value is replaced by dropping the one character after the key:
            // x?inChannel=0&a=1 with state 2 becomes x?inChannel=2&a=1.
            String[] temp = resultUrl.split("inChannel=");
            resultUrl = temp[0] + "inChannel=" + inChannel + temp[1].substring(1);
        }

        // The text timestamp appearing anywhere in the link skips this step. Otherwise the epoch
        // millis go first in the query, so x?inChannel=2&a=1 becomes
        // x?timestamp=T&inChannel=2&a=1.
        if (!resultUrl.contains("timestamp")) {
            String timestamp = String.valueOf(System.currentTimeMillis());
            String[] temp = resultUrl.split("[?]", 2);
            resultUrl = temp[0] + "?timestamp=" + timestamp + "&" + temp[1];
        }
        return resultUrl;
    }

    /**
     * 达到url跳转 支持登录态自动同步
     *
     * @param activity     页面
     * @param orgUrl       原始跳转链接
     * @param windowParams 窗口扩展参数
     */
    public static void toWindowForActivity(Activity activity, String orgUrl, String windowParams) {
        boolean isActivityNull = (null == activity);
        // A null activity forces the half-window route; with an activity present, the channel
        // state alone decides.
        toWindow(activity, orgUrl, isActivityNull, HALF_WINDOW_URL_PREFIX, windowParams);
    }

    /**
     * Each window value that is non-empty in orgUrl's query overrides the matching argument. For
     * example, ?heightRatio=0.5 with the defaults yields
     * &portrait=375&landscape=375&backGroudColor=010101&alpha=1.0&heightRatio=0.5. A null argument
     * is appended as the text null.
     */
    public static String buildWindowParams(String orgUrl, String portrait, String landscape, String backGroudColor, String alpha, String heightRatio) {
        StringBuilder windowParams = new StringBuilder();
        if (!TextUtils.isEmpty(orgUrl)) {
            Uri uri = Uri.parse(orgUrl);
            String temP = uri.getQueryParameter("portrait");
            String temLond = uri.getQueryParameter("landscape");
            String backColor = uri.getQueryParameter("backGroudColor");
            String alp = uri.getQueryParameter("alpha");
            String heig = uri.getQueryParameter("heightRatio");
            portrait = TextUtils.isEmpty(temP) ? portrait : temP;
            landscape = TextUtils.isEmpty(temLond) ? landscape : temLond;
            backGroudColor = TextUtils.isEmpty(backColor) ? backGroudColor : backColor;
            alpha = TextUtils.isEmpty(alp) ? alpha : alp;
            heightRatio = TextUtils.isEmpty(heig) ? heightRatio : heig;
        }
        windowParams.append("&portrait=").append(portrait)
                .append("&landscape=").append(landscape)
                .append("&backGroudColor=").append(backGroudColor)
                .append("&alpha=").append(alpha)
                .append("&heightRatio=").append(heightRatio);
        return windowParams.toString();
    }

    /**
     *  <p>ModuleName: 直播</p>
     *  <p>ApiName: openHalfWindow</p>
     *  <p>Key: heightRatio</p>
     *  半窗显示（内部跳转打底），半窗占比：0.7（70%）
     * @param orgUrl 原始地址
     */
    public static void openHalfWindow(String orgUrl) {
        openHalfWindowWithParams(orgUrl,withDefaultRatio(orgUrl));
    }

    /**
     * 半窗展示，打底 0.7（70%）
     *
     * @param activity 页面
     * @param orgUrl   跳转原链接
     */
    public static void toWindowWithDefaultRatio(Activity activity, String orgUrl) {
        toWindowForActivity(activity, orgUrl, withDefaultRatio(orgUrl));
    }

    /**
     * 半窗显示, heightRatio 在 0 - 1 之间
     *
     * @param activity  页面
     * @param orgUrl    跳转原链接
     * @param heightRatio 半窗占比，取值范围 0 - 1.0
     */
    public static void toWindowWithRatio(Activity activity, String orgUrl, float heightRatio) {
        // String.valueOf turns 0.6f into 0.6, but a heightRatio already in orgUrl's query still
        // wins over this argument.
        toWindowForActivity(activity, orgUrl, withHeightRatio(orgUrl, String.valueOf(heightRatio)));
    }

    /**
     * <p>ModuleName: 直播</p>
     * <p>ApiName: openHalfWindow</p>
     * <p>Key: heightRatio</p>
     * 半窗显示（内部跳转打底），半窗占比：heightRatio
     * heightRatio 范围在 0 - 1 之间
     *
     * @param orgUrl detail 半窗展示 原始地址
     */
    public static void openHalfWindowWithRatio(String orgUrl, float heightRatio) {
        openHalfWindowWithParams(orgUrl, withHeightRatio(orgUrl, String.valueOf(heightRatio)));
    }

    public static void openHalfWindowWithParams(String orgUrl, String windowParams) {
        // Taken from the lifecycle tracker and possibly null, which does not matter because the
        // forced half-window path ignores it.
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        toWindow(activity, orgUrl, true, HALF_WINDOW_URL_PREFIX,windowParams);
    }

    public static String withHeightRatio(String orgUrl, String heightRatio) {
        StringBuilder windowParams = new StringBuilder();
        windowParams.append(buildWindowParams(orgUrl, "375", "375", "010101", "1.0", heightRatio));
        return windowParams.toString();
    }

    public static String withDefaultRatio(String orgUrl) {
        StringBuilder windowParams = new StringBuilder();
        windowParams.append(buildWindowParams(orgUrl, "375", "375", "010101", "1.0", "0.7"));
        return windowParams.toString();
    }

}
