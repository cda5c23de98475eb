package com.yy.mobile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

/**
 * Bitmap helpers: crop to a rectangle and scale to a size or by a factor.
 */
public class YYImageUtils {

    /**
     * The rectangle is clipped to the bitmap; an empty result returns the bitmap unchanged.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, Rect rect) {
        if (bitmap == null || rect == null) {
            return bitmap;
        }
        Rect clip = new Rect(rect);
        if (!clip.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || clip.isEmpty()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, clip.left, clip.top, clip.width(), clip.height());
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        return scaleBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
    }

    /** Decodes a drawable resource; null when it is not a bitmap. */
    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Scales the image at srcPath down (never up) to fit width x height, keeping its aspect ratio,
     * after the given matrix, and writes it to dstPath as JPEG of the given quality. False when
     * the image cannot be read or written.
     */
    public static boolean resizeImage(String srcPath, String dstPath, int width, int height,
                                      android.graphics.Matrix matrix, int quality) {
        Bitmap source = BitmapFactory.decodeFile(srcPath);
        if (source == null || width <= 0 || height <= 0) {
            return false;
        }
        android.graphics.RectF bounds = new android.graphics.RectF(0, 0, source.getWidth(), source.getHeight());
        if (matrix != null) {
            matrix.mapRect(bounds);
        }
        float scale = Math.min(1f, Math.min(width / bounds.width(), height / bounds.height()));
        android.graphics.Matrix m = matrix != null ? new android.graphics.Matrix(matrix) : new android.graphics.Matrix();
        m.postScale(scale, scale);
        Bitmap scaled = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
        try (java.io.OutputStream out = new java.io.FileOutputStream(dstPath)) {
            return scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (java.io.IOException e) {
            return false;
        } finally {
            if (scaled != source) {
                scaled.recycle();
            }
            source.recycle();
        }
    }

    /** Whether the file holds an image the platform can decode (its size can be read). */
    public static boolean isImage(java.io.File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /** Clockwise rotation (0, 90, 180 or 270) the EXIF orientation of the image file asks for. */
    public static int getRotateDegree(String path) {
        try {
            int orientation = new android.media.ExifInterface(path).getAttributeInt(
                    android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case android.media.ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (java.io.IOException e) {
            return 0;
        }
    }

    /** The pixel bounds of the image file, read without decoding it; empty when unreadable. */
    public static Rect getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Rect(0, 0, Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }
    /** Whether the file at this path holds an image the platform can decode; false for null. */
    public static boolean isImageFile(String path) {
        return path != null && isImage(new java.io.File(path));
    }

    /**
     * Re-encodes the image file in place at the given quality (PNG stays PNG, all else becomes
     * JPEG): decoded no larger than the config's size (a size of 0 keeps the image's own), turned
     * upright by its EXIF orientation when rotate is set. Returns the bitmap written, or null when
     * the file cannot be decoded or written.
     */
    public static Bitmap compressImage(String path, boolean rotate, com.yy.mobile.image.ImageConfig config, int quality) {
        int width = config != null ? config.getSize().getWidth() : 0;
        int height = config != null ? config.getSize().getHeight() : 0;
        int degree = rotate ? getRotateDegree(path) : 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        if (width > 0 && height > 0) {
            float scale = Math.min(1f, Math.min(width / (float) source.getWidth(), height / (float) source.getHeight()));
            matrix.postScale(scale, scale);
        }
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        Bitmap result = matrix.isIdentity() ? source
                : Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (result != source) {
            source.recycle();
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (java.io.OutputStream out = new java.io.FileOutputStream(path)) {
            return result.compress(format, quality, out) ? result : null;
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
