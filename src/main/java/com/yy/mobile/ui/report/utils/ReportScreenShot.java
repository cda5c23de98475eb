/*
 * Captures the current activity's window for a report and writes it as a JPEG in a "reported"
 * folder under the app root directory. captureScreen reads the decor view's drawing cache,
 * stretches it with cropAndScale to 720x1280, then hands it to saveBitmap, which shrinks it,
 * writes it and recycles the input. Each step returns null on failure, so callers get either a
 * path to an existing file or null.
 */
package com.yy.mobile.ui.report.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.YYImageUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;

import java.io.File;

public class ReportScreenShot {
    public static final String TAG_SCREENSHOT = "ImReportScreenShot_XXX";
    public static final int MAX_FILE_BYTES = 512 * 1024 * 2;
    public static final float TARGET_WIDTH = 720.0f;

    /**
     * The name joins the TelephonyUtils subscriber id, the current time in milliseconds and the
     * signed-in user id, which stays 0 when there is no user core or no current user.
     */
    public static String buildFileName(Activity activity) {
        long uid = 0;
        if (ICoreManagerBase.getUserCore() != null
                && ICoreManagerBase.getUserCore().getCurrentUserInfo() != null) {
            uid = ICoreManagerBase.getUserCore().getCurrentUserInfo().userId;
        }
        return "yy_report_" + TelephonyUtils.getSubscriberId(activity) + "_" + System.currentTimeMillis() + "_" + uid + "_android_mobileyy.jpg";
    }


    public static String captureScreen(Activity activity) {
        if (activity == null) {
            MLog.error(TAG_SCREENSHOT, "activity is null");
            return null;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.buildDrawingCache();
        decorView.setDrawingCacheEnabled(true);
        Bitmap drawingCache = decorView.getDrawingCache();
        // With no cache there is nothing to save, but the cache is still released before
        // returning.
        if (drawingCache == null) {
            decorView.destroyDrawingCache();
            return null;
        }
        if (!drawingCache.isRecycled()) {
            drawingCache.setHasAlpha(true);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Crops from the top-left corner to the display size. The scaled copy must be made before
        // destroyDrawingCache below, because that call recycles the cache bitmap.
        Bitmap screenBitmap = cropAndScale(drawingCache, 0, 0, metrics.widthPixels, metrics.heightPixels);
        decorView.destroyDrawingCache();
        return saveBitmap(screenBitmap, activity);
    }

    /**
     * Returns the path only if the file exists afterwards, so a null resized bitmap, which writes
     * nothing, also ends in null. Once the directory check passes, the input bitmap is recycled on
     * every path, so callers must not use it after this call.
     */
    public static String saveBitmap(Bitmap bitmap, Activity activity) {
        File file = new File(BasicConfig.getInstance().getRootDir().getAbsolutePath() + "/reported");
        if (!file.exists() && !file.mkdirs()) {
            MLog.error(TAG_SCREENSHOT, "filePath is not exists");
            return null;
        } else {
            String filePath = file.getAbsolutePath() + "/" + ReportScreenShot.buildFileName(activity);
            Bitmap resizeBitmap;
            try {
                // Passes a 0.5 factor to YYImageUtils.scaleBitmap and saves the result as a JPEG
                // at quality 80. Any exception returns null after the finally block has recycled
                // the input.
                resizeBitmap = YYImageUtils.scaleBitmap(bitmap, 0.5f);
                if (resizeBitmap != null) {
                    YYFileUtils.saveBitmapToFile(resizeBitmap, filePath, Bitmap.CompressFormat.JPEG, 80);
                } else {
                    MLog.info(TAG_SCREENSHOT, "compress faild resizeBitmap = null");
                }
            } catch (Exception e) {
                MLog.error(TAG_SCREENSHOT, "Exception is " + e);
                return null;
            } finally {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            if (!new File(filePath).exists()) {
                MLog.error(TAG_SCREENSHOT, "filePath is not exists");
                return null;
            } else
                return filePath;
        }
    }

    /**
     * 截取左上角给定区域并缩放到720x1280
     */
    public static Bitmap cropAndScale(Bitmap bitmap, int x, int y, int width, int height) {
        if (bitmap == null)
            return null;
        // The size is clamped to the bitmap, then each axis is stretched on its own to 720 wide
        // and 1280 tall, so the aspect ratio is not kept. For example, a 1080x2340 area gives
        // scaleX 720/1080, about 0.667, and scaleY 1280/2340, about 0.547. Any Throwable from
        // createBitmap is logged and null is returned.
        if (width > bitmap.getWidth())
            width = bitmap.getWidth();
        if (height > bitmap.getHeight())
            height = bitmap.getHeight();
        float scaleX = TARGET_WIDTH / width;
        float scaleY = (float) 1280 / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        Bitmap scaledBitmap = null;
        try {
            bitmap = Bitmap.createBitmap(bitmap, x, y, width, height, matrix, true);
            scaledBitmap = bitmap;
        } catch (Throwable e) {
            MLog.errorWithObject(TAG_SCREENSHOT, "Throwable +", e.toString());
        }
        return scaledBitmap;
    }
}
