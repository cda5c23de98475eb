/*
 * Builds a report screenshot by drawing captured video stream frames onto a display-sized ARGB
 * bitmap, then drawing the activity's decor-view snapshot over them. getScreenshot picks the
 * layout from the activity's simple class name. Before drawing, it stores the channel template id
 * in the shared static templateId, which getTopOffset and getLandscapeSingleVideoBitmap later
 * read. The snapshot has alpha enabled and is drawn last, so the frames underneath show through
 * its transparent areas. Every path returns the plain snapshot when V1 video is disabled (audio
 * mode), and returns null when a required piece cannot be produced.
 */
package com.yy.mobile.ui.report;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.screenshot.AudienceScreenshotManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.basechannel.IChannelLinkCore;
import com.garvato.core.media.IMediaCoreForAudience;

public class ReportScreenShot {
    public static final String logTag = "ReportScreenShot";

    /**
     * Shared across calls and only written by getScreenshot for the template activity, which
     * replaces a null id with an empty string. It must stay non-null because getTopOffset switches
     * on it. Other activities reuse whatever value the last template visit left.
     */
    public static String templateId = "";

    public static final String mixtureTemplateId = "33554524";
    public static final String singleTemplateId = "33554521";
    /**
     * Top offsets are in dp and are converted to pixels with DensityUtil.dpToPx before use.
     */
    public static final int liveTopOffset = 80;
    public static final int templateTopOffset = 100;
    public static final int noOffset = 0;

    /**
     * Counts as multi-video only when the audience media core exists and reports a codec value of
     * 2 or more.
     */
    public static boolean isMultiVideoMode() {
        return CoreFactory.getCore(IMediaCoreForAudience.class) != null && CoreFactory.getCore(IMediaCoreForAudience.class).getVideoCodec() >= 2;
    }

    public static Bitmap getLiveScreenshot(Activity activity) {
        if (activity == null) {
            MLog.error(logTag, "getScreenSnapMobileLive: activity = null");
            return null;
        }
        MLog.info(logTag, "getScreenSnapMobileLive");
        // Gives up unless at least one video stream is listed.
        if (VideoStreamCompat.getInstance().getVideoStreamListSize() <= 0) {
            MLog.error(logTag, "getScreenSnapMobileLive: no video stream");
            return null;
        }
        Bitmap surfaceViewBitmap = getVideoStreamBitmap(1);
        Bitmap snapShot = getActivitySnapshot(activity);
        // Audio mode is checked before the frame null check, so a snapshot is returned even when
        // no video frame could be captured.
        if (!AudienceVideoEnableManager.getInstance().isV1Enabled() && null != snapShot) {
            MLog.info(logTag, "getScreenSnapMobileLive: current mode = audio mode");
            return snapShot;
        }
        if (null == surfaceViewBitmap || null == snapShot) {
            MLog.error(logTag, "surfaceViewBitmap = " + surfaceViewBitmap + ", mainActivityBitmap = " + snapShot);
            return null;
        }

        final DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        //截图的窗口需要设置透明
        snapShot.setHasAlpha(true);

        Bitmap bitmap = createBitmapSafe(outMetrics.widthPixels, outMetrics.heightPixels, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            MLog.error(logTag, "checkCreateBitmap bitmap = null");
            return null;
        }

        Canvas canvas = new Canvas(bitmap);

        Rect destRectf = new Rect();
        destRectf.right = outMetrics.widthPixels;
        destRectf.bottom = outMetrics.heightPixels;

        // video area: right half of the screen, 3/4 of the screen width tall
        Rect videoRect = new Rect();
        int offSetY = DensityUtil.dpToPx(activity, getTopOffset(activity));
        videoRect.top = offSetY;
        // Example: a screen 1080 px wide with an 80 dp offset at density 3 gives top 240 and
        // bottom 240 + 810 = 1050, spanning columns 540 to 1080.
        videoRect.bottom = videoRect.top + (int) (outMetrics.widthPixels * 3 / 4.0f);
        videoRect.right = outMetrics.widthPixels;
        videoRect.left = outMetrics.widthPixels >> 1;

        canvas.drawBitmap(surfaceViewBitmap, null, videoRect, null);
        // The source and destination rects are the same, so the snapshot is copied unscaled onto
        // the composite, covering the video except where it is transparent.
        canvas.drawBitmap(snapShot, destRectf, destRectf, null);

        return bitmap;
    }

    public static Bitmap getScreenshot(Activity activity) {
        if (activity == null) {
            return null;
        }
        String classSimpleName = activity.getClass().getSimpleName();
        MLog.info(logTag, "activity.SimpleName() = " + classSimpleName);
        // templateId must be refreshed before the landscape path runs, because both the mixture
        // check and getTopOffset depend on it.
        if ("LiveTemplateActivity".equalsIgnoreCase(classSimpleName)) {
            if (CoreFactory.getCore(IChannelLinkCore.class) != null) {
                templateId = CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().templateid;
                if (templateId == null) {
                    templateId = "";
                }
            }
            return getLandscapeSingleVideoBitmap(activity);
        } else if ("MobileLiveActivity".equalsIgnoreCase(classSimpleName)) {
            return getLiveScreenshot(activity);
        }
        // Any other activity falls back to the landscape single-video layout with the current
        // templateId.
        MLog.warnTagged(logTag, "getScreenSnapShot from %s", classSimpleName);
        return getLandscapeSingleVideoBitmap(activity);
    }

    public static Bitmap getLandscapeSingleVideoBitmap(Activity activity) {
        MLog.info(logTag, "getEntLandscapeSingleVideoBitmap");
        if (activity == null) {
            return null;
        }
        Bitmap surfaceViewBitmap = getVideoStreamBitmap(0);
        Bitmap mainActivityBitmap = getActivitySnapshot(activity);
        if (!AudienceVideoEnableManager.getInstance().isV1Enabled() && null != mainActivityBitmap) {
            MLog.info(logTag, "getScreenSnapShotAll: current mode = audio mode");
            return mainActivityBitmap;
        }
        // A missing piece is only logged here. A null frame is later skipped by drawFirstRect, and
        // a null snapshot returns null after the canvas bitmap is created.
        if (null == surfaceViewBitmap || null == mainActivityBitmap) {
            MLog.error(logTag, "surfaceViewBitmap = " + surfaceViewBitmap + ", mainActivityBitmap = " + mainActivityBitmap);
        }
        final DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        // The video-enable flag serves as the mixture flag. A null value aborts, and drawFirstRect
        // re-reads it on its own.
        Boolean isMixture = AudienceVideoManager.getInstance().getVideoEnable();
        if (null == isMixture) {
            MLog.error(logTag, "isMixture = null");
            return null;
        }

        // The mixture template delegates entirely, and that method captures its own snapshot and
        // frames again.
        if (mixtureTemplateId.equals(templateId)) {
            return getMultiLiveVideoBitmap(activity, isMixture);
        }

        Bitmap bitmap = createBitmapSafe(outMetrics.widthPixels, outMetrics.heightPixels, Bitmap.Config.ARGB_8888);

        if (bitmap == null) {
            MLog.error(logTag, "checkCreateBitmap bitmap = null");
            return null;
        }
        if (mainActivityBitmap == null) {
            return null;
        }
        //截图的窗口设置需要透明
        mainActivityBitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);

        Rect destRectf = new Rect();
        destRectf.right = outMetrics.widthPixels;
        destRectf.bottom = outMetrics.heightPixels;

        drawFirstRect(activity, outMetrics, canvas, surfaceViewBitmap);
        // A second stream is drawn only in multi-video mode without mixture, matching the
        // half-width first rect that drawFirstRect uses in the same case.
        if (isMultiVideoMode() && !isMixture) {
            drawSecondRect(outMetrics, canvas);
        }
        canvas.drawBitmap(mainActivityBitmap, destRectf, destRectf, null);
        return bitmap;
    }

    /**
     * The drawing cache is built, read, cropped to the display size, and then destroyed.
     * Destruction must come after the crop, which reads from the cache bitmap, and it also runs on
     * the null-cache path.
     */
    public static Bitmap getActivitySnapshot(Activity activity) {
        MLog.info(logTag, "getSnapShotFromActivity");
        if (activity == null) {
            return null;
        }
        final View decorView = activity.getWindow().getDecorView();

        if (decorView == null) {
            return null;
        }
        decorView.buildDrawingCache();
        decorView.setDrawingCacheEnabled(true);
        Bitmap bitmap = decorView.getDrawingCache();
        if (bitmap == null) {
            decorView.destroyDrawingCache();
            return null;
        }
        bitmap.setHasAlpha(true);

        final DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        Bitmap croppingbitmap = cropBitmapSafe(bitmap, 0, 0, outMetrics.widthPixels, outMetrics.heightPixels);
        decorView.destroyDrawingCache();
        return croppingbitmap;
    }

    /**
     * Returns false, treating the screen as portrait, when the activity or its resources are null.
     */
    public static boolean isLandscape(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity.getResources() == null) {
            return false;
        }
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Negative sizes return null without calling Bitmap.createBitmap. A zero size passes this
     * check, but createBitmap rejects it with IllegalArgumentException, which is caught and also
     * yields null.
     */
    public static Bitmap createBitmapSafe(int width, int height, Bitmap.Config config) {
        Bitmap bitmap = null;
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            bitmap = Bitmap.createBitmap(width, height, config);
        } catch (IllegalArgumentException e) {
            MLog.errorWithObject(logTag, "IllegalArgumentException +", e.toString());
        }
        return bitmap;
    }


    /**
     * When the requested area overruns the source on an axis, that axis falls back to the whole
     * source from offset 0. Example: a 1080×1920 source with a request of 0,0,1080,2000 becomes
     * 0,0,1080,1920. Any Throwable from createBitmap, such as one from a negative offset, yields
     * null.
     */
    public static Bitmap cropBitmapSafe(Bitmap source, int x, int y, int width, int height) {
        if (source == null) {
            return null;
        }
        if (x + width > source.getWidth()) {
            width = source.getWidth();
            x = 0;
        }
        if (y + height > source.getHeight()) {
            height = source.getHeight();
            y = 0;
        }
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(source, x, y, width, height);
        } catch (Throwable e) {
            MLog.errorWithObject(logTag, "IllegalArgumentException +", e.toString());
        }
        return bitmap;
    }

    public static Bitmap getVideoStreamBitmap(int index) {
        return AudienceScreenshotManager.getInstance().captureScreenshot(index);
    }

    /**
     * Stream 0 starts at the top offset. In landscape it fills to the bottom of the screen;
     * otherwise it is three quarters of the width tall. Example: portrait, 1080 px wide, zero
     * offset gives rows 0 to 810. It is half the width wide in multi-video non-mixture mode and
     * full width otherwise.
     */
    public static void drawFirstRect(Activity activity, DisplayMetrics outMetrics, Canvas canvas, Bitmap surfaceViewBitmap) {
        if (activity == null || surfaceViewBitmap == null) {
            return;
        }
        boolean isMultiVideoMode = isMultiVideoMode();
        Boolean isMixture = AudienceVideoManager.getInstance().getVideoEnable();
        if (null == isMixture) {
            MLog.error(logTag, "isMixture = null");
            return;
        }
        MLog.info(logTag, "drawFirstRect, isMixture = " + isMixture);
        boolean isLandscape = isLandscape(activity);
        Rect destRectfTop = new Rect();
        int offSetY = DensityUtil.dpToPx(activity, getTopOffset(activity));
        destRectfTop.top = offSetY;
        destRectfTop.bottom = isLandscape ? outMetrics.heightPixels : destRectfTop.top + (int) (outMetrics.widthPixels * 3 / 4.0f);
        if (isMultiVideoMode && !isMixture) {
            destRectfTop.right = outMetrics.widthPixels >> 1;
        } else {
            destRectfTop.right = outMetrics.widthPixels;
        }
        canvas.drawBitmap(surfaceViewBitmap, null, destRectfTop, null);
    }

    /**
     * The checks run in this order: live activity or a null activity gives liveTopOffset,
     * landscape gives noOffset, and then templateId chooses. The mixture template gives
     * templateTopOffset, the single template gives noOffset, and any other id, including the empty
     * one, gives liveTopOffset.
     */
    public static int getTopOffset(Activity activity) {
        if (activity == null) {
            return liveTopOffset;
        }
        if ("MobileLiveActivity".equalsIgnoreCase(activity.getClass().getSimpleName())) {
            return liveTopOffset;
        } else if (isLandscape(activity)) {
            return noOffset;
        }
        switch (templateId) {
            case mixtureTemplateId:
                return templateTopOffset;
            case singleTemplateId:
                return noOffset;
            default:
                return liveTopOffset;
        }
    }

    /**
     * Stream 1 fills the right half from the top of the screen (Rect's default top of 0) to the
     * bottom. A missing frame leaves that area empty.
     */
    public static void drawSecondRect(DisplayMetrics outMetrics, Canvas canvas) {
        Bitmap surfaceViewBitmapBottom = getVideoStreamBitmap(1);
        if (surfaceViewBitmapBottom == null) {
            MLog.error(logTag, "secondBitmap = null");
            return;
        }
        Rect destRectfBottom = new Rect();
        destRectfBottom.left = outMetrics.widthPixels >> 1;
        destRectfBottom.right = outMetrics.widthPixels;
        destRectfBottom.bottom = outMetrics.heightPixels;
        canvas.drawBitmap(surfaceViewBitmapBottom, null, destRectfBottom, null);
    }


    /**
     * With mixture, stream 0 is drawn as a square, screen-width wide, below the top offset.
     * Otherwise streams 0 to 8 fill a 3×3 grid, and one missing frame makes the whole result null.
     */
    public static Bitmap getMultiLiveVideoBitmap(Activity activity, boolean isMixture) {
        MLog.info(logTag, "getMultiLiveVideoBitmap");
        if (activity == null) {
            return null;
        }
        Bitmap mainActivityBitmap = getActivitySnapshot(activity);
        Bitmap surfaceViewBitmap = getVideoStreamBitmap(0);
        if (!AudienceVideoEnableManager.getInstance().isV1Enabled() && null != mainActivityBitmap) {
            MLog.info(logTag, "getMultiLiveVideoBitmap: current mode = audio mode");
            return mainActivityBitmap;
        }
        if (null == mainActivityBitmap || null == surfaceViewBitmap) {
            MLog.error(logTag, "mainActivityBitmap = " + mainActivityBitmap + " ,surfaceViewBitmap = " + surfaceViewBitmap);
            return null;
        }

        final DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        //截图的窗口设置需要透明
        mainActivityBitmap.setHasAlpha(true);

        Bitmap bitmap = createBitmapSafe(outMetrics.widthPixels, outMetrics.heightPixels, Bitmap.Config.ARGB_8888);

        if (bitmap == null) {
            MLog.error(logTag, "checkCreateBitmap bitmap = null");
            return null;
        }

        Canvas canvas = new Canvas(bitmap);
        if (isMixture) {
            Rect destRectf = new Rect();
            destRectf.left = 0;
            destRectf.right = outMetrics.widthPixels;
            int offSetY = DensityUtil.dpToPx(activity, getTopOffset(activity));
            destRectf.top = offSetY;
            destRectf.bottom = destRectf.top + outMetrics.widthPixels;
            canvas.drawBitmap(surfaceViewBitmap, null, destRectf, null);
        } else {
            for (int i = 0; i < 9; i++) {
                surfaceViewBitmap = getVideoStreamBitmap(i);
                if (surfaceViewBitmap == null) {
                    MLog.error(logTag, "surfaceViewBitmap = " + surfaceViewBitmap);
                    return null;
                }

                Rect videoRect = new Rect();
                // Integer division drops the remainder. At 1080 px each cell is 360, and cell 4
                // lands at row 1, column 1: left 360, top offset + 360. At 1081 px the rightmost
                // pixel column stays uncovered by video.
                int singleWidth = outMetrics.widthPixels / 3;
                int offsetY = DensityUtil.dpToPx(activity, getTopOffset(activity));

                videoRect.top = offsetY + (i / 3) * singleWidth;
                videoRect.left = (i % 3) * singleWidth;
                videoRect.right = videoRect.left + singleWidth;
                videoRect.bottom = videoRect.top + singleWidth;
                canvas.drawBitmap(surfaceViewBitmap, null, videoRect, null);
            }
        }

        Rect destRectf = new Rect(0, 0, outMetrics.widthPixels, outMetrics.heightPixels);
        canvas.drawBitmap(mainActivityBitmap, destRectf, destRectf, null);

        return bitmap;
    }

}
