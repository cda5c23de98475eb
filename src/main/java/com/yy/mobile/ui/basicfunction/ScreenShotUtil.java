/*
 * Builds a share screenshot of a live room by drawing cached video frames first and a snapshot of
 * the page's views on top of them. getLiveTemplateBitmap is the entry point and lets only live
 * template activities through to composeScreenShot. In audio mode composeScreenShot returns the
 * plain view snapshot. Otherwise it makes a canvas the size of the screen, has drawVideoRects
 * paint the first stream and, in single mode, the second, then draws the view snapshot over
 * everything. The second stream's frame comes from the static screenShotBitmap, which only
 * captureSecondBitmap fills, on a background thread; it must have finished before a second frame
 * can appear.
 */
package com.yy.mobile.ui.basicfunction;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat;
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity;
import com.yy.mobile.basicliveapi.delegate.CameraApiDelegate;
import com.yy.mobile.livebasebiz.media.IMediaCoreCacheApi;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.media.IMediaCoreForAudience;

/**
 * 截图 合成 分享
 */
public class ScreenShotUtil {
    public static final String TAG = "ScreenShotUtil";

    /**
     * Written from the capture thread and read in drawVideoRects with no synchronisation, so a
     * read can see null or an older frame; nothing in this class clears it.
     */
    public static Bitmap screenShotBitmap;

    public static void captureSecondBitmap() {
        // getVideoEnable may return null, and Boolean.FALSE.equals(null) is false, so a capture
        // starts only on an explicit false, which is the same single mode in which drawVideoRects
        // draws this frame.
        Boolean isMixture = AudienceVideoManager.getInstance().getVideoEnable();
        if (Boolean.FALSE.equals(isMixture)) {
            try {
                MLog.info(TAG, "getSecondBitmap async");
                // The method returns before the frame exists; the try block covers only creating
                // and starting the thread, so errors inside takeScreenShot are not caught here.
                new Thread(() -> screenShotBitmap = CameraApiDelegate.getInstance().takeScreenShot()).start();
            } catch (Exception e) {
                MLog.error(TAG, "onTake error");
            }
        }
    }

    public static Bitmap getLiveTemplateBitmap(Activity activity) {
        if (activity == null || !(activity instanceof LiveTemplateActivity)) {
            return null;
        }

        return composeScreenShot(activity);
    }

    public static boolean isMultiVideoAudience() {
        // A video codec value of 2 or more is taken to mean more than one video stream.
        return CoreFactory.getCore(IMediaCoreForAudience.class) != null
                && CoreFactory.getCore(IMediaCoreForAudience.class).getVideoCodec() >= 2;
    }

    public static boolean isLandscape(Activity activity) {
        Resources resources = activity.getResources();
        if (resources == null) {
            return false;
        }
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 获取截屏的视图
     */
    public static Bitmap getActivitySnapshot(Activity activity) {
        MLog.info(TAG, "getSnapShotFromActivity");
        // Gives the template container, or the decor view when the container is absent; null only
        // when the lookup throws.
        View view = findScreenContainerView(activity);
        if (view == null) {
            return null;
        }
        // Renders the view tree into its drawing cache; each exit after this point destroys that
        // cache again.
        view.buildDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();

        if (bitmap == null) {
            view.destroyDrawingCache();
            return null;
        }
        bitmap.setHasAlpha(true);
        int cutTop = 0;
        int cutLeft = 0;

        // With offsets of 0 and the bitmap's own size, none of the bounds checks in cropBitmap
        // fire, so the whole cached image is kept.
        bitmap = cropBitmap(bitmap, cutLeft, cutTop, bitmap.getWidth(), bitmap.getHeight());
        view.destroyDrawingCache();
        return bitmap;
    }

    public static boolean isSecondVideoVisible() {
        return MediaVideoViewSiteCompat.getInstance().isWiderThanTall();
    }

    /**
     * 第一路视频 和 第二路视频
     */
    public static Bitmap composeScreenShot(Activity activity) {
        // drawVideoRects reads this same value again and unboxes it, so a null state is turned
        // away here.
        if (AudienceVideoManager.getInstance().getVideoEnable() == null) {
            MLog.error(TAG, "isMixture = null");
            return null;
        }

        Bitmap firstBitmap = getCachedVideoBitmap(0);
        Bitmap mainActivityBitmap = getActivitySnapshot(activity);

        // Outside audio mode a cached first-stream frame is required; without one the result is
        // null.
        if ((firstBitmap == null && AudienceVideoEnableManager.getInstance().isV1Enabled())
                || mainActivityBitmap == null) {
            MLog.error(TAG, "surfaceViewBitmap or mainActivityBitmap is null");
            return null;
        }

        // 音频模式下用appView截屏
        if (!AudienceVideoEnableManager.getInstance().isV1Enabled() && mainActivityBitmap != null) {
            MLog.info(TAG, "current mode = audio mode");
            return mainActivityBitmap;
        }

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Marks the snapshot as having alpha, so where it is transparent the video frames drawn
        // under it show through.
        mainActivityBitmap.setHasAlpha(true);

        //横屏的时候 无法用dm的宽和高。
        if (isLandscape(activity)) {
            // Here the canvas takes the snapshot's size instead: a 2340x1080 snapshot gives a
            // 2340x1080 canvas.
            dm.widthPixels = mainActivityBitmap.getWidth();
            dm.heightPixels = mainActivityBitmap.getHeight();
        }

        Bitmap bitmap = createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);

        if (bitmap == null) {
            MLog.error(TAG, "checkCreateBitmap bitmap = null");
            return null;
        }

        // The drawing order matters: video frames first, then the view snapshot over them; the
        // other way round, the video would hide the page.
        Canvas canvas = new Canvas(bitmap);
        Rect mainActivityRect = new Rect();
        // The rect runs from (0,0) across the whole canvas, so the snapshot is scaled to fill it.
        mainActivityRect.right = dm.widthPixels;
        mainActivityRect.bottom = dm.heightPixels;

        //分别绘制第一路画面rect和第二路画面 rect
        //多路跟单路情况下，第一路分别处理
        drawVideoRects(activity, canvas, firstBitmap);

        //整体截屏逻辑不区分多路和单路
        //主页面全屏绘制
        canvas.drawBitmap(mainActivityBitmap, null, mainActivityRect, null);

        return bitmap;
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        Bitmap bitmap = null;
        // A negative size skips creation; a zero size makes the platform throw
        // IllegalArgumentException, which is logged, so both give null.
        if (width >= 0 && height >= 0) {
            try {
                bitmap = Bitmap.createBitmap(width, height, config);
            } catch (IllegalArgumentException e) {
                MLog.info(TAG, "IllegalArgumentException +", e.toString());
            }
        }
        return bitmap;
    }

    /**
     * to crop a subset of original bitmap
     *
     * @return Bitmap result of cropping the original bitmap
     */
    public static Bitmap cropBitmap(final Bitmap inputBitmap, int startX, int startY, int width,
                                    int height) {
        if (inputBitmap == null) {
            return null;
        }

        Bitmap bitmap = null;
        // check size
        if (startX + width > inputBitmap.getWidth()) {
            startX = 0;
            width = inputBitmap.getWidth();

        }

        if (startY + height > inputBitmap.getHeight()) {
            startY = 0;
            height = inputBitmap.getHeight();
        }

        // Any other rejection, such as a negative start, is caught, and the result is null.
        try {
            bitmap = Bitmap.createBitmap(inputBitmap, startX, startY, width, height);
        } catch (Throwable t) {
            MLog.info(TAG, "IllegalArgumentException +", t.toString());
        }
        return bitmap;
    }

    /**
     * 获取截屏的view container，
     * 找不到时使用DecorView
     *
     * @param activity 当前host activity
     * @return view
     */
    public static View findScreenContainerView(Activity activity) {
        try {
            // A null activity or a missing window throws inside the try, and the result is null.
            View containerView = activity.getWindow().getDecorView()
                    .findViewById(R.id.bm_channel_template_container);
            if (containerView == null) {
                containerView = activity.getWindow().getDecorView();
            }
            return containerView;
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getCachedVideoBitmap(int index) {
        if (IMediaCoreCacheApi.getInstance() != null) {
            return IMediaCoreCacheApi.getInstance().getSnapshot(index);
        }
        return null;
    }

    public static void drawVideoRects(Activity activity, Canvas canvas, Bitmap firstBitmap) {
        Boolean isMixture = AudienceVideoManager.getInstance().getVideoEnable();
        MLog.info(TAG, "drawFirstRect, isMixture = " + isMixture);
        MediaVideoViewSite site;
        //重建第一路画面rect
        Rect firstVideoRect = new Rect();
        site = CoreFactory.getCore(IMediaVideoBasicCore.class).getSite();
        MediaVideoViewSite site2 = MediaVideoViewSiteCompat.getInstance().getAuxiliaryVideoViewFrame();
        // In mixture mode one frame holds both streams. Its rect starts at the first site and is
        // widened by the second video's width: for a first site at (0,100), 540x960, and a second
        // 540 wide, the rect is (0,100)-(1080,1060).
        if (isMixture) {
            if (site != null) {
                MLog.debug(TAG, "firstVideoViewPosInfo: " + site.toString());
                firstVideoRect.left = site.getViewX();
                firstVideoRect.top = site.getViewY();
                firstVideoRect.right = firstVideoRect.left + site.getVideoWidth();
                firstVideoRect.bottom = firstVideoRect.top + site.getVideoHeight();
            }
            //重建第二路画面rect
            if (site2 != null && isMultiVideoAudience()) {
                MLog.debug(TAG, "secondVideoViewPosInfo: " + site2.toString());
                firstVideoRect.right += site2.getVideoWidth();
            }

            // firstBitmap is used here without a check; composeScreenShot only calls this method
            // when V1 is enabled, and in that case it has already made sure the frame is not null.
            MLog.info(TAG, "drawFirstRect rect=" + firstVideoRect.toString() + " " + firstBitmap.getHeight()
                    + " " + firstBitmap.getWidth());
            //绘制第一路画面
            canvas.drawBitmap(firstBitmap, null, firstVideoRect, null);
        } else {
            // 单路情况下，第一路视频和第二路视频分别对应自己的顶点和宽/高位置
            //重建第一路画面rect
            if (site != null) {
                MLog.debug(TAG, "firstVideoViewPosInfo: " + site.toString());
                firstVideoRect.left = site.getViewX();
                firstVideoRect.top = site.getViewY();
                firstVideoRect.right = firstVideoRect.left + site.getVideoWidth();
                firstVideoRect.bottom = firstVideoRect.top + site.getVideoHeight();
                MLog.info(TAG, "drawFirstRect rect=" + firstVideoRect.toString() + " " + firstBitmap.getHeight()
                        + " " + firstBitmap.getWidth());
                //绘制第一路画面
                canvas.drawBitmap(firstBitmap, null, firstVideoRect, null);
            }

            //重建第二路画面rect
            if (site2 != null) {
                MLog.debug(TAG, "secondVideoViewPosInfo: " + site2.toString());
                firstVideoRect.left = site2.getViewX();
                firstVideoRect.right = firstVideoRect.left + site2.getVideoWidth();

                // Drawn only once captureSecondBitmap's thread has stored a frame; before that
                // this area shows only the view snapshot.
                if (screenShotBitmap != null) {
                    MLog.info(TAG, "drawSecondRect rect=" + firstVideoRect.toString() + " " + screenShotBitmap.getHeight()
                            + " " + screenShotBitmap.getWidth());
                    //绘制第二路画面rect
                    canvas.drawBitmap(screenShotBitmap, null, firstVideoRect, null);
                }
            }
        }
    }
}
