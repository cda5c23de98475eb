package com.yy.mobile.ui.mobilelive;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.yy.mobile.ui.mobilelive.clipimage.ClipImageView;
import com.yy.mobile.ui.mobilelive.clipimage.ClipParaInfo;
import com.yy.mobile.ui.mobilelive.clipimage.IClipImagePresenter;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;

import java.io.IOException;

/**
 * Runs on the caller's thread; decodeImage and getClipBitmap2 do file decoding directly, and only
 * clearImage posts to the view.
 */
public class ClipImagePresent implements IClipImagePresenter, View.OnLayoutChangeListener {
    public static final String TAG = "clipImagePresent";
    public static final int MAX_FILE_SIZE = 50 * 1024;
    public static final int MAX_SOURCE_PIXELS = 163216;

    /**
     * EXIF rotation in degrees, one of 0, 90, 180 or 270, set by decodeImage.
     */
    public int rotation;
    /**
     * Last width seen in onLayoutChange; decodeImage does nothing while it is 0 or below.
     */
    public int clipViewWidth;
    /**
     * Source dimensions as stored in the file, before any rotation.
     */
    public int sourceWidth;
    public int sourceHeight;
    /**
     * Power-of-two subsample used for the preview decode; it scales preview coordinates back to
     * source pixels and is 0 until the first decode.
     */
    public int sampleSize;
    public String imagePath;
    /**
     * Screen width in pixels, used as the cap for the clip output width.
     */
    public int screenWidth;
    public String outputPath;
    public ClipImageView clipImageView;

    private void decodeImage(final String prompt) {
        // Nothing is decoded before the view has a width, because the sample size is computed
        // against it.
        if (clipViewWidth <= 0) {
            return;
        }
        try {
            rotation = readExifRotation(imagePath);
            // For a 90 or 270 rotation the stored height becomes the displayed width, so that side
            // is the one compared to the view width.
            boolean swap = rotation == 90 || rotation == 270;
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // The first pass reads only the bounds, without allocating pixels.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, opt);
            sourceWidth = opt.outWidth;
            sourceHeight = opt.outHeight;
            int srcViewWidth = swap ? opt.outHeight : opt.outWidth;
            // For example, a 3000 px wide source in a 720 px view: halfSize 1500 > 720 gives 2,
            // then 750 > 720 gives 4, then 375 stops, so sampleSize is 4.
            sampleSize = calculateSampleSize(srcViewWidth, clipViewWidth);
            // Floors the sample size for large sources even when the view is wide: above 2048 px
            // at least 4, above 1080 px at least 2. A 1500 px source in a 1440 px view gets 1 from
            // calculateSampleSize, raised here to 2.
            if (srcViewWidth > 2048 && sampleSize < 4) {
                sampleSize = 4;
            } else if (srcViewWidth > 1080 && sampleSize < 2) {
                sampleSize = 2;
            }
            opt.inJustDecodeBounds = false;
            opt.inSampleSize = sampleSize;
            // RGB_565 uses two bytes per pixel and drops alpha.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opt);
            MLog.info(TAG, prompt + " mClipImageViewWidth=" + clipViewWidth +
                    " SourceWidth=" + sourceWidth +
                    " SourceHeight=" + sourceHeight +
                    " mSampleSize=" + sampleSize);
            // Bakes the EXIF rotation into the bitmap so the view shows it upright; the unrotated
            // original is recycled once a separate bitmap was made.
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, false);
                if (rotatedBitmap != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = rotatedBitmap;
            }
            clipImageView.setImageBitmap(bitmap);
            clipImageView.invalidate();
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    private void clearImage() {
        // Posts to the view's queue so the bitmap is cleared on the UI thread.
        clipImageView.post(new Runnable() {
            @Override
            public void run() {
                clipImageView.setImageBitmap(null);
            }
        });
    }

    // When the preview was subsampled, decodes the clipped region from the source file instead.
    public Bitmap getClipBitmap2() {
        // With sampleSize 1, or 0 before any decode, the view's own clipped bitmap is returned
        // directly.
        if (sampleSize <= 1) {
            return clipImageView.getClippedBitmap();
        }
        float[] values = clipImageView.getClipMatrixValues();
        float scale = values[Matrix.MSCALE_X];
        float translateX = values[Matrix.MTRANS_X];
        float translateY = values[Matrix.MTRANS_Y];
        Rect clipBorder = clipImageView.getClipBorder();
        // Maps the border from view to preview pixels by undoing translation and scale, then to
        // source pixels by multiplying by sampleSize. Border left 100, translateX -50, scale 0.5
        // and sampleSize 4 give (50 + 100) / 0.5 * 4 = 1200.
        float left = (-translateX + clipBorder.left) / scale * sampleSize;
        float top = (-translateY + clipBorder.top) / scale * sampleSize;
        float clipWidth = clipBorder.width() / scale * sampleSize;
        float right = left + clipWidth;
        float bottom = top + clipBorder.height() / scale * sampleSize;
        // The rect is still in the rotated frame shown in the view; toSourceRect converts it to
        // the unrotated file coordinates that the region decoder reads.
        Rect src = toSourceRect(new RectF(left, top, right, bottom));
        Bitmap clipBitmap = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        BitmapRegionDecoder regionDecoder = null;
        Matrix matrix = new Matrix();
        // The rotation is applied again to the decoded region so the output has the same
        // orientation as the preview.
        matrix.setRotate(rotation);
        try {
            // A clip wider than the screen is decoded subsampled, then scaled the rest of the way
            // to screen width. With clipWidth 3000 and screenWidth 1080 the sample size is 2 (1500
            // > 1080, then 750 stops), the region is 1500 wide, and sClip = 1080 / 1500 = 0.72.
            if (screenWidth > 0 && clipWidth > screenWidth) {
                opt.inSampleSize = calculateSampleSize((int) clipWidth, screenWidth);
                float sClip = screenWidth / (clipWidth / opt.inSampleSize);
                matrix.postScale(sClip, sClip);
            }
            regionDecoder = BitmapRegionDecoder.newInstance(imagePath, false);
            Bitmap region = regionDecoder.decodeRegion(src, opt);
            clipBitmap = Bitmap.createBitmap(region, 0, 0, region.getWidth(), region.getHeight(), matrix, false);
        } catch (Throwable e) {
            // On any failure, falls back to the view's clipped bitmap taken from the subsampled
            // preview.
            clipBitmap = clipImageView.getClippedBitmap();
        } finally {
            // The decoder is recycled on both the success path and the fallback path.
            if (regionDecoder != null && !regionDecoder.isRecycled()) {
                regionDecoder.recycle();
            }
        }
        return clipBitmap;
    }

    @Override
    public void bindClipImageView(ClipImageView clipImageView) {
        this.clipImageView = clipImageView;
        // Layout changes drive clipViewWidth and redecoding; setClipParams dereferences
        // clipImageView, so this must be called first.
        clipImageView.addOnLayoutChangeListener(this);
    }

    @Override
    public Bitmap getClipBitmap() {
        return getClipBitmap2();
    }

    @Override
    public void setClipParams(ClipParaInfo params) {
        // The image path comes from the options' output file, which fromParaInfo fills from
        // params.inputPath.
        imagePath = ClipOptions.fromParaInfo(params).getOutputFile();
        DisplayMetrics metrics = new DisplayMetrics();
        // Screen width is read from the default display of the app context's window manager.
        WindowManager wm = (WindowManager)ICoreManagerBase.getAppContext4().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        clipImageView.setMaxOutputWidth(screenWidth);
        // Decodes now only if onLayoutChange has already recorded a width; otherwise the first
        // layout change with a new width triggers the decode.
        decodeImage("initClipParaInfo");
    }

    @Override
    public void saveClipImage(String path) {
        // Only replaces imagePath; nothing is written, and no decode runs until a later layout
        // width change.
        this.imagePath = path;
    }

    /**
     * Doubles from 1 while half the current size still exceeds the target, so the result is a
     * power of two; any srcSize up to twice targetSize gives 1.
     */
    public static int calculateSampleSize(int srcSize, int targetSize) {
        int sampleSize = 1;
        long halfSize = srcSize / 2;
        while (halfSize > targetSize) {
            sampleSize *= 2;
            halfSize = halfSize / 2;
        }
        return sampleSize;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        // Only a width change matters; redecoding also needs a non-empty path and a shown view,
        // otherwise the new width is just recorded.
        if (clipViewWidth != width) {
            clipViewWidth = width;
            if (imagePath != null && imagePath.length() > 0 && v.isShown()) {
                decodeImage("onLayoutChange");
            }
        }
        MLog.info(TAG, "oldWidth=" + width + " mClipImageViewWidth=" + clipViewWidth);
    }

    /**
     * Inverts the display rotation so the rect indexes the stored file. At 90 degrees, a displayed
     * rect of left 10, top 20, right 110, bottom 220 in a 1000 px high source maps to left 20, top
     * 890, right 220, bottom 990.
     */
    private Rect toSourceRect(RectF src) {
        switch (rotation) {
            case 90:
                return new Rect(
                        (int) (src.top),
                        (int) (sourceHeight - src.right),
                        (int) (src.bottom),
                        (int) (sourceHeight - src.left));
            case 180:
                return new Rect(
                        (int) (sourceWidth - src.right),
                        (int) (sourceHeight - src.bottom),
                        (int) (sourceWidth - src.left),
                        (int) (sourceHeight - src.top));
            case 270:
                return new Rect(
                        (int) (sourceWidth - src.bottom),
                        (int) (src.left),
                        (int) (sourceWidth - src.top),
                        (int) (src.right));
            // 0 and any other value leave the rect unchanged.
            default:
                return new Rect(
                        (int) (src.left),
                        (int) (src.top),
                        (int) (src.right),
                        (int) (src.bottom));
        }
    }

    /**
     * Maps the EXIF orientation tag to degrees; a missing tag, an unreadable file and any other
     * orientation, mirrored ones included, all give 0.
     */
    public static int readExifRotation(String imageUri) {
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(imageUri);
            int oriention = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (oriention) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            MLog.errorWithThrowable(TAG, e);
        }
        return rotation;
    }

    public static ClipOptions createOptions() {
        return new ClipOptions();
    }

    /**
     * Fluent holder of clip settings; each setter returns this so calls chain, and the private
     * constructor leaves createOptions and fromParaInfo as the ways to get one.
     */
    public static class ClipOptions {
        public int outputWidth;
        public int outputHeight;
        public int rotation;
        public String tempFile;
        public String sourceFile;
        public String outputFile;

        private ClipOptions() {
        }

        public ClipOptions setOutputWidth(int output) {
            this.outputWidth = output;
            return this;
        }

        public ClipOptions setOutputHeight(int height) {
            this.outputHeight = height;
            return this;
        }

        public ClipOptions setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public ClipOptions setSourceFile(String sourceFile) {
            this.sourceFile = sourceFile;
            return this;
        }

        public ClipOptions setOutputFile(String outputFile) {
            this.outputFile = outputFile;
            return this;
        }

        public ClipOptions setTempFile(String tempFile) {
            this.tempFile = tempFile;
            return this;
        }

        public int getOutputWidth() {
            return outputWidth;
        }

        public int getOutputHeight() {
            return outputHeight;
        }

        public int getRotation() {
            return rotation;
        }

        public String getSourceFile() {
            return sourceFile;
        }

        public String getOutputFile() {
            return outputFile;
        }

        public String getTempFile() {
            return tempFile;
        }

        /**
         * Copies the fields as written: aspectX into both output width and height, maxWidth into
         * rotation, tip into the source file and inputPath into the output file.
         */
        public static ClipOptions fromParaInfo(ClipParaInfo params) {
            return new ClipOptions()
                    .setOutputWidth(params.aspectX)
                    .setOutputHeight(params.aspectX)
                    .setRotation(params.maxWidth)
                    .setSourceFile(params.tip)
                    .setOutputFile(params.inputPath);
        }
    }
}
