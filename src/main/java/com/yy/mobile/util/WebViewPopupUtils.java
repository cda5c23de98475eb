/*
 * Builds open and close requests for an activity web popup and posts them on RxBus as JSON from
 * OpenActWindowModel. openActWindow adds an optional id query parameter to the link. It sizes the
 * window as getPopupWidth times the width ratio, derives the height from that width, and uses the
 * same size for portrait and landscape. getPopupWidth uses the current activity and the live
 * plugin core's values to pick either a density-scaled screen dimension or a scaled video width.
 */
package com.yy.mobile.util;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;

import com.google.gson.Gson;
import com.yy.mobile.RxBus;
import com.yy.mobile.model.OpenActWindowModel;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.mobilelive.ILivePluginCore;

public class WebViewPopupUtils {
    public static final String TAG = "WebViewPopupUtils";


    /**
     * Logs and returns when link or subId is empty; widthRatio and heightRatio are unboxed, so
     * they must not be null. Example: popup width 360 and widthRatio 0.8 give width 288, and
     * heightRatio 1.25 then gives height 360.
     */
    public static void openActWindow(String subId, String link, Float widthRatio, Float heightRatio, String adId) {
        if (TextUtils.isEmpty(link)) {
            MLog.error(TAG, "#openActWindow url:%s is empty!", link);
            return;
        }
        if (TextUtils.isEmpty(subId)) {
            MLog.error(TAG, "#openActWindow curActId:%s is empty!", subId);
            return;
        }
        OpenActWindowModel actWindowModel = new OpenActWindowModel();
        // subId fills both id fields here and in closeActWindow, so a close request names the same
        // window as its open.
        actWindowModel.actId = subId;
        actWindowModel.actKey = subId;
        StringBuilder stringUrl = new StringBuilder();
        stringUrl.append(link);
        if (!TextUtils.isEmpty(adId)) {
            // A link that already has a query gets "&id=" plus the ad id; otherwise "?id=" starts
            // the query.
            if (link.contains("?")) {
                stringUrl.append("&");
            } else {
                stringUrl.append("?");
            }
            stringUrl.append("id=").append(adId);
        }
        actWindowModel.actUrl = stringUrl.toString();
        // The int casts truncate, so 287.9 becomes 287.
        int actWidth = (int) (getPopupWidth() * widthRatio);
        int actHeight = (int) (heightRatio * actWidth);

        OpenActWindowModel.SizeDimension portraitSize = new OpenActWindowModel.SizeDimension();
        portraitSize.width = actWidth;
        portraitSize.height = actHeight;
        actWindowModel.portrait = portraitSize;

        OpenActWindowModel.SizeDimension landScapeSize = new OpenActWindowModel.SizeDimension();
        landScapeSize.width = actWidth;
        landScapeSize.height = actHeight;
        actWindowModel.landscape = landScapeSize;

        String json = new Gson().toJson(actWindowModel);
        // Logged at error level, like the other messages in this class.
        MLog.error(TAG, "#openActWindow param:%s", json);
        RxBus.getDefault().post(new IWebViewClient_openActWindow_EventArgs(json));
    }

    /**
     * Sends only the ids; the size fields stay unset.
     */
    public static void closeActWindow(String subId) {
        OpenActWindowModel actWindowModel = new OpenActWindowModel();
        actWindowModel.actId = subId;
        actWindowModel.actKey = subId;
        String json = new Gson().toJson(actWindowModel);
        MLog.error(TAG, "#closeActWindow param:%s", json);
        RxBus.getDefault().post(new IWebViewClient_closeActWindow_EventArgs(json));
    }

    /**
     * 获取弹窗网页窗口(宽，dp单位）
     * 无视频窗口尺寸时取屏幕宽高中较小者按density换算
     * 否则为视频宽度除以缩放比例
     *
     * @return 窗口宽度
     */
    public static float getPopupWidth() {
        // Stays 0 when there is no current activity and the video values fall to the screen
        // branch.
        float actWidth = 0;

        Rect displayFrame = new Rect();  //可视窗口区域
        Activity topActivity = YYActivityManager.INSTANCE.getCurrentActivity();
        Window window = null;
        if (topActivity != null) {
            window = topActivity.getWindow();
        }
        if (window != null) {
            window.getDecorView().getWindowVisibleDisplayFrame(displayFrame);
        }
        //视频可视窗口(媒体流)
        int[] videoWindow1 = {
                ICoreManagerBase.getCore(ILivePluginCore.class).getItemCount(),
                ICoreManagerBase.getCore(ILivePluginCore.class).getStatusCode()
        };
        //视频布局的缩放比例
        float scaleRatio = ICoreManagerBase.getCore(ILivePluginCore.class).getScaleRatio();
        // If either core value is zero, the width comes from the screen.
        if (videoWindow1[0] == 0 || videoWindow1[1] == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            if (null != topActivity) {
                if (null != topActivity.getWindowManager() && null != topActivity.getWindowManager().getDefaultDisplay()) {
                    topActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                }
                // A fresh DisplayMetrics has density 0 when getMetrics was skipped, which the zero
                // checks below handle by using raw pixels.
                final float scale = metrics.density;   //手机分辨率/标准分辨率
                int width = ResolutionUtils.getScreenWidth(topActivity);
                int height = ResolutionUtils.getScreenHeight(topActivity);
                // Uses the smaller screen side in either orientation; 1080 by 2340 pixels at
                // density 3 gives 360.
                if (width < height) {
                    if (scale == 0) {
                        actWidth = width;
                    } else {
                        actWidth = width / scale;  //竖屏下使用实际宽度
                    }
                } else {
                    if (scale == 0) {
                        actWidth = height;
                    } else {
                        actWidth = height / scale;
                    }
                }
            }
        } else if (scaleRatio != 0) {
            // Example: a video width of 720 with scale ratio 2 gives 360.
            actWidth = videoWindow1[0] / scaleRatio;
        } else {
            // A zero ratio uses the raw width, avoiding a float division that would give infinity.
            actWidth = videoWindow1[0];
        }
        MLog.error(TAG, "#getWebPopuoWidth width:%f", actWidth);
        return actWidth;
    }
}
