/*
 * Writes a bitmap to the given path as a JPEG at quality 100 and returns true only when the write
 * and close both finished. It checks that external storage is mounted before opening the stream. A
 * null bitmap, absent storage or any exception is logged and reported as false instead of being
 * thrown to the caller.
 */
package com.yy.mobile.sdkwrapper.player.vod;

import android.graphics.Bitmap;
import android.os.Environment;

import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.FileOutputStream;

public class ReplayUtil {
    public static final String TAG = "ReplayUtil";
    public static boolean saveBitmapToSdCard(Bitmap bitmap, String filePath) {
        MLog.info(TAG, "[saveBitmapToSdCard],filePath:" + filePath);
        boolean succ = false;
        if (bitmap == null) {
            MLog.info(TAG, "[saveBitmapToSdCard],bitmap == null");
            return succ;
        }
        File file = new File(filePath);
        // An existing file is replaced by the new image.
        if (file.exists()) {
            file.delete();
        }
        try {
            // The mounted check runs after any old file at the path has already been deleted.
            if (Environment
                    .getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // Any exception from compress, flush or close skips the succ assignment below
                    // and lands in the catch, so the method returns false.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    // Closing in finally releases the stream even when compress or flush throws.
                    out.close();
                }
                // Set only after close returns, so a failing close also leads to false.
                succ = true;
            } else {
                MLog.error(TAG, "[saveBitmapToSdCard] can not find sdcard!");
            }

        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }
        return succ;
    }
}
