/*
 * Loads images into an ImageView through Glide, rewriting each URL with HttpsParser.toHttps first.
 * The two convenience methods funnel into loadImageWithOptions. That method drops the request when
 * the context or view is missing, or when the context is an Activity that fails
 * ActivityCheckUtils. It then sends URLs ending in ".gif" to loadGifImage and everything else to a
 * static request.
 */
package com.yy.mobile.ui.home.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.yy.mobile.http.httpsparser.HttpsParser;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

public class GlideImageManager {

    public static final String TAG = "GlideImageManager";

    /**
     * Uses the loading drawable as both the placeholder and the error image, at full size
     * (multiplier 1.0).
     */
    public static void loadImage(Context context, String url, ImageView imageView, int loadingDrawable) {
        loadImageWithOptions(context, url, imageView, loadingDrawable, loadingDrawable, 1.0f);
    }

    public static void loadImageWithScale(Context context, String url, ImageView imageView, int loadingDrawable, float sizeMultiplier) {
        loadImageWithOptions(context, url, imageView, loadingDrawable, loadingDrawable, sizeMultiplier);
    }

    public static void loadImageWithOptions(Context context, String url, ImageView imageView, int loadingDrawable,
                                            int error, float sizeMultiplier) {

        if (context == null || imageView == null) {
            return;
        }

        // Non-Activity contexts, such as an Application context, skip this check.
        if (context instanceof Activity && !ActivityCheckUtils.isActivityValid((Activity) context)) {
            MLog.info(TAG, "loadImage failed, invalid context, url: %s", url);
            return;
        }

        if (isGifUrl(url)) {
            loadGifImage(context, url, imageView, loadingDrawable, error);
            return;
        }

        // dontTransform leaves the decoded bitmap unmodified, so no transformation implied by the
        // view's scale type is applied. A sizeMultiplier of 0.5 requests half the target size.
        Glide.with(context)
                .load(HttpsParser.toHttps(url))
                .apply(new RequestOptions()
                        .placeholder(loadingDrawable)
                        .sizeMultiplier(sizeMultiplier)
                        .error(error)
                        .dontTransform())
                .into(imageView);
    }

    /**
     * Does no null or Activity check of its own; when reached through loadImageWithOptions, those
     * checks have already run. The disk cache strategy is left to Glide's automatic choice.
     */
    public static void loadGifImage(Context context, String gifUrl, ImageView imageView, int loadingDrawable, int error) {
        Glide.with(context)
                .asGif()
                .load(HttpsParser.toHttps(gifUrl))
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(loadingDrawable)
                        .error(error))
                .into(imageView);
    }

    /**
     * A case-sensitive suffix match on the raw URL: "a.gif" matches, while "a.GIF" or "a.gif?w=1"
     * take the static path. A null or empty URL gives false.
     */
    public static boolean isGifUrl(String url) {
        return !FP.isNullOrEmpty(url) && url.endsWith(".gif");
    }

}
