package tv.athena.util.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yy.mobile.util.YYFileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Bitmap file helpers: decode a bitmap from a file and write one to a file.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Decodes the file; null for a null, missing or undecodable file.
     */
    public static Bitmap getBitmap(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Writes the bitmap to file (parent folders made as needed) in the given format at full
     * quality; with recycle set, the bitmap is recycled afterwards. False for an empty or recycled
     * bitmap, a null file or a write error.
     */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (src == null || src.getWidth() == 0 || src.getHeight() == 0 || src.isRecycled() || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // The project's bitmap writer does the writing.
            YYFileUtils.saveBitmapToFile(src, file.getAbsolutePath(), format, 100);
        } catch (IOException e) {
            return false;
        }
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }
        return true;
    }
}
