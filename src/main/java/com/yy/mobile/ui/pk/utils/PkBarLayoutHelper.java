/*
 * Computes the bottom padding for the PK bar and pushes it to the view through onPkCountChanged.
 * init stores the context and view, binds events, and computes the padding once. Later, a video
 * site change, a play status of PLAYING, or a decode-size change recomputes it. The padding comes
 * from the video's position when the stream has several videos, or one video that is not wider
 * than tall. Otherwise it stays at the fixed 260dp default. onDestroy unbinds the events.
 */
package com.yy.mobile.ui.pk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.WindowManager;

import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat;
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.livebizwrapper.utils.CommonUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.videosize.VideoDecodeSizeChangeEvent;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.pk.intf.IMultiMicPkView;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.media.IMediaCoreForAudience;

/**
 * Pk Bar 位置
 */
public class PkBarLayoutHelper extends EmptyEventCompat {
    /**
     * TAG is static but not final, so reassigning it changes the log tag for every instance.
     */
    public static String TAG = "PkBarLayoutHelper";
    public Context context;
    public IMultiMicPkView view;
    /**
     * screenWidth and screenHeight are refreshed by initScreenSize at the start of each
     * updatePadding. getVideoPaddingFromSite reads them afterwards.
     */
    public int screenWidth;
    public int screenHeight;
    public EventBinder eventBinder;
    //默认padding
    public static final int defaultPadding = ScreenUtil.getInstance().dpToPx(260);

    /**
     * The context and view must be assigned before updatePadding runs. With a null view the
     * padding is computed but never delivered. With a null context the screen sizes are not
     * refreshed.
     */
    public void init(Context context, IMultiMicPkView view) {
        this.context = context;
        this.view = view;
        onEventBind();

        MLog.info(TAG, "onCreate PkBarLayoutHelper");
        updatePadding();
    }

    /**
     * Treats any gap between the visible frame height and the real screen height minus the status
     * bar as a shown navigation bar. For example, with a 2340px screen and an 80px status bar, a
     * visible height of 2260 gives false and 2130 gives true. A context that is not an Activity
     * returns false.
     */
    public boolean isNavBarShown(Context context) {
        if (context == null) return false;
        Rect rect = new Rect();
        try {
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        return rect.height() == getScreenHeight() - statusBarHeight ? false : true;
    }

    public void onDestroy() {
        onEventUnBind();
    }

    private int getDefaultPadding() {
        return defaultPadding;
    }


    /**
     * Returns 0 whenever isNavBarShown is false, including when the context is null or is not an
     * Activity.
     */
    private int getNavBarHeight() {
        if (isNavBarShown(context)) {
            return CommonUtils.getNavigationBarHeight(context);
        }
        return 0;
    }

    /**
     * getDefaultVideoPadding always returns -1, so this always falls through to the site-based
     * padding.
     */
    private int getVideoPadding() {
        int videoMargin = getDefaultVideoPadding();
        if (videoMargin < 0) {
            videoMargin = getVideoPaddingFromSite();
        }
        return videoMargin;
    }

    /**
     * 获取屏幕高度和宽度
     */
    private void initScreenSize() {
        if (context == null) return;
        screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        screenHeight = getScreenHeight();
        try {
            int decorHeight = ((LiveTemplateActivity) context).getWindow().getDecorView().getMeasuredHeight();
            MLog.info(TAG, "initScreenWidthAndHeight decorHeight = " + decorHeight);
            if (decorHeight > screenHeight) {
                screenHeight = decorHeight;
            }
        } catch (Exception e) {
            MLog.error(TAG, e.getMessage());
        }
        MLog.info(TAG, "initScreenWidthAndHeight getScreenWidth = " + screenWidth + " screenHeight = " + screenHeight);
    }

    private int getDefaultVideoPadding() {
        return -1;
    }

    //监听video位置，根据video位置调整 PkBar 所在位置
    public void onMediaVideoViewSiteChange(MediaVideoViewSiteChangeEvent event) {
        MLog.info(TAG, "onMediaVideoViewSiteChange");
        updatePadding();
    }

    /**
     * Starts from the default padding. Multi-video streams, and single-video streams that are not
     * wider than tall, replace it with the site-based padding. Wide single video and no video keep
     * 260dp.
     */
    public void updatePadding() {
        initScreenSize();
        MLog.info(TAG, "calculate Bottom Padding");
        int padding = getDefaultPadding();

        // A codec value of 2 or more counts as multi-video and exactly 1 as single video. Any
        // other value, such as 0, takes the "not Video stream" branch.
        if (isMultiVideo()) {
            MLog.info(TAG, "is Multi Video");
            padding = getVideoPadding();
        } else if (isSingleVideo()) {
            if (!isFullScreen()) {
                MLog.info(TAG, "is Single Video not fullScreen");
                padding = getVideoPadding();
            }
        } else {
            MLog.info(TAG, "not Video stream");
        }
        // When view is null the computed padding is only logged.
        if (view != null) {
            MLog.info(TAG, "padding=" + padding);
            this.view.onPkCountChanged(padding);
        }
    }

    private boolean isFullScreen() {
        return MediaVideoViewSiteCompat.getInstance().isWiderThanTall();
    }


    private boolean isMultiVideo() {
        return CoreFactory.getCore(IMediaCoreForAudience.class).getVideoCodec() >= 2;
    }

    private boolean isSingleVideo() {
        return CoreFactory.getCore(IMediaCoreForAudience.class).getVideoCodec() == 1;
    }

    /**
     * 根据视频所在位置调整
     */
    private int getVideoPaddingFromSite() {
        // Fallback used when no video site is known: screen height minus width minus 25dp. For
        // example, 2340 - 1080 - 75 (25dp at 3x density) = 1185.
        int padding = screenHeight - screenWidth - ScreenUtil.getInstance().dpToPx(25);
        MediaVideoViewSite site = CoreFactory.getCore(IMediaVideoBasicCore.class).getSite();
        if (site != null) {
            // The space below the video, minus 54dp, the status bar and the nav bar. For example,
            // 2340 - 200 (viewY) - 810 (videoHeight) - 162 - 80 - 0 = 1088. Nothing keeps the
            // result from being negative.
            padding = (screenHeight - site.getViewY() - site.getVideoHeight() - ScreenUtil.getInstance().dpToPx(54) - ScreenUtil.getStatusBarHeight() - getNavBarHeight());
            // The log line calls isNavBarShown and getNavBarHeight again, which repeats the
            // window-frame measurement.
            MLog.info(TAG, "onMediaVideoViewSite padding:" + padding + " isShowNavBar:" + isNavBarShown(context) + " NavBarHeight:" + getNavBarHeight());
        }
        return padding;
    }

    /**
     * 获取当前屏幕高度，包括虚拟按键等底部bar
     */
    public int getScreenHeight() {
        // Uses the application context, so it works even when this helper's context is null.
        WindowManager wm = (WindowManager) BasicConfig.getInstance().getAppContext().getSystemService(Context.WINDOW_SERVICE);

        Point point = new Point();
        // getRealSize, available from API 17, includes system bars. Older devices fall back to
        // getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else { // pre v17
            wm.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }


    public void onVideoPlayStatusChanged(AudienceVideoPlayStatusEvent event) {
        MLog.info(TAG, "onVideoPlayStatusChanged called with: event = [" + event + "]");

        // Only PLAYING triggers a recompute. Every other status is ignored.
        switch (event.playStatus) {
            case PLAYING:
                updatePadding();
                break;
            default:
                break;
        }
    }

    public void onVideoDecodeSizeChange(VideoDecodeSizeChangeEvent event) {
        MLog.info(TAG, "onVideoDecodeSizeChange: " + event.getVideoSizeInfo().toString());
        updatePadding();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. Its one-shot bindEvent keeps repeated onEventBind
        // calls from subscribing twice.
        if (eventBinder == null) {
            eventBinder = new PkBarLayoutHelper$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // A null binder, which happens when unbinding without a prior bind, is skipped.
        EventBinder binder = this.eventBinder;
        if (binder != null) {
            binder.unBindEvent();
        }
    }

}
