/*
 * Decodes images in two passes. A bounds-only decode fills the options, sample turns them into a
 * power-of-two subsample that keeps the result at least the ImageConfig size, and a second decode
 * reads the pixels. The resource, byte-array and file decoders share that path, and createDrawable
 * wraps its result for views. URLs go to Glide with the config's size as an override, or the
 * screen size when the config is null. ImageViews use Glide's own target, and other views get the
 * image as their background.
 */
package com.yy.mobile.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;

/**
 * Decodes resources to the size of an ImageConfig and loads URLs into views through Glide.
 */
public class ImageUtil {

    public static int getBitmapSize(Bitmap bitmap) {
        // The number of bytes in the bitmap's pixels, or 0 for null.
        return bitmap == null ? 0 : bitmap.getByteCount();
    }

    /** Largest power of two that keeps the decoded bounds in options at least reqWidth by reqHeight. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        // Doubles while one more halving still meets both sizes. Bounds of 1000 by 800 with 300 by
        // 200 asked give 2 (500 by 400), since 4 would bring the width down to 250. An image
        // smaller than the size asked keeps 1.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    public static BitmapDrawable createDrawable(int resId, ImageConfig config) {
        // The resources come from the app context held by BasicConfig, not from a caller's
        // context.
        Resources res = BasicConfig.getInstance().getAppContext().getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeResource(res, resId, options);
        // Must run between the two decodes: it needs the bounds and clears inJustDecodeBounds, so
        // the next call decodes the pixels.
        sample(options, config);
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        // Null when the resource could not be decoded as a bitmap.
        return bitmap == null ? null : new BitmapDrawable(res, bitmap);
    }

    /** The resource decoded near width by height (its bounds are the caller's to set). */
    public static BitmapDrawable getScaledDrawable(int width, int height, int resId) {
        return createDrawable(resId, new ImageConfig(width, height));
    }

    /**
     * Turns bounds-only options into decoding options, halving the size while it stays at least
     * the config's size.
     */
    private static void sample(BitmapFactory.Options options, ImageConfig config) {
        options.inJustDecodeBounds = false;
        // A null config, or a size that is not positive such as FULL's 0 by 0, decodes at full
        // size.
        options.inSampleSize = config != null && config.getSize().getWidth() > 0 && config.getSize().getHeight() > 0
                ? calculateInSampleSize(options, config.getSize().getWidth(), config.getSize().getHeight()) : 1;
    }

    public static Bitmap decodeByteArray(byte[] data, ImageConfig config) {
        // Null data gives null before any decode is tried.
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        sample(options, config);
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static Bitmap decodeBitmap(byte[] data, ImageConfig config) {
        return decodeByteArray(data, config);
    }

    public static Bitmap decodeResource(Context context, int resId, ImageConfig config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Unlike createDrawable, this reads the resources of the caller's context.
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        sample(options, config);
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    public static Bitmap decodeFile(String path, ImageConfig config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        sample(options, config);
        // BitmapFactory returns null for a file it cannot decode, so this method does too.
        return BitmapFactory.decodeFile(path, options);
    }

    public static void showDrawable(int resId, RecycleImageView imageView, ImageConfig config) {
        if (imageView != null) {
            // A failed decode passes null, which clears the view's image.
            imageView.setImageDrawable(createDrawable(resId, config));
        }
    }

    public static void showDrawableOnView(int resId, View view, ImageConfig config) {
        if (view != null) {
            // Replaces the whole background, with null when decoding fails.
            view.setBackground(createDrawable(resId, config));
        }
    }

    public static void displayImage(String url, View container, ImageConfig config, int placeHolder) {
        if (container == null) {
            return;
        }
        // A null config loads the image at the screen size from ImageConfig.getDefault.
        ImageConfig size = config == null ? ImageConfig.getDefault() : config;
        if (container instanceof ImageView) {
            // override fixes Glide's decode size to the config's width and height instead of the
            // view's measured size.
            Glide.with(container).load(url).placeholder(placeHolder)
                    .override(size.getSize().getWidth(), size.getSize().getHeight()).into((ImageView) container);
            return;
        }
        // Views that are not ImageViews get each stage as their background: the placeholder while
        // loading or after a clear, the error drawable on failure, and the result when ready.
        Glide.with(container).load(url).placeholder(placeHolder)
                .override(size.getSize().getWidth(), size.getSize().getHeight())
                .into(new CustomViewTarget<View, Drawable>(container) {
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        // On a clear Glide passes the placeholder, so the old image leaves the
                        // background.
                        view.setBackground(placeholder);
                    }

                    @Override
                    protected void onResourceLoading(@Nullable Drawable placeholder) {
                        view.setBackground(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        view.setBackground(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }
                });
    }

    public static void displayBitmap(String url, RecycleImageView imageView, ImageConfig config, int placeHolder) {
        if (imageView == null) {
            return;
        }
        ImageConfig size = config == null ? ImageConfig.getDefault() : config;
        // asBitmap asks Glide for a Bitmap rather than a Drawable before showing it in the view.
        Glide.with(imageView).asBitmap().load(url).placeholder(placeHolder)
                .override(size.getSize().getWidth(), size.getSize().getHeight()).into(imageView);
    }

    public static void loadImage(int resId, RecycleImageView imageView, ImageConfig config) {
        // Resource ids are decoded on the calling thread by showDrawable, not through Glide.
        showDrawable(resId, imageView, config);
    }

    public static void loadImage(String url, ImageView imageView, ImageConfig config, int placeHolder) {
        displayImage(url, imageView, config, placeHolder);
    }

    /**
     * Goes through displayImage, not the Bitmap path of displayBitmap.
     */
    public static void loadRecycleImage(String url, RecycleImageView imageView, ImageConfig config, int placeHolder) {
        displayImage(url, imageView, config, placeHolder);
    }
}
