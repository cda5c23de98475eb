/*
 * Wraps Glide in static helpers that load URLs into RecycleImageView instances and keep enough
 * state on each view to drop its image and load it again later. View loads build or reuse an
 * ImageData, move to the main thread when needed, and end in loadImageInner, which starts the
 * Glide request and stores the ImageData under the yy_image_data_id tag. tryRecycleView and
 * tryRecoverView read that tag to clear and reload the view. Bitmap loads run through loadBitmap
 * into loadImageUrlInternal, whose SimpleTarget sits under yy_glide_target_id so cancelRequest can
 * stop it. An ImageCache keyed by URL backs the small-blob path.
 */
package com.yy.mobile.imageloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.framework.unionapi.IGlideWrapperCore;
import com.yy.mobile.heif.HeifManagerConstants;
import com.yy.mobile.http.Cache;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.http.httpsparser.HttpsParser;
import com.yy.mobile.http.interceptor.IImageCore;
import com.yy.mobile.image.ImageCache;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.customcache.YYLruBitmapPool;
import com.yy.mobile.imageloader.transform.GlideCircleTransform;
import com.yy.mobile.imageloader.transform.GlideRoundTransform;
import com.yy.mobile.imageloader.transform.YYBitmapTransformation;
import com.yy.mobile.util.StringSafeUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.webp.WebpListener;
import com.yy.union.builtin.R;

import java.io.File;
import java.lang.ref.WeakReference;

public class ImageLoader {
    public static final String TAG = "ImageLoader";

    public static final int DEFAULT_BITMAP_POOL_SIZE = 20 * 1024 * 1024; //20M
    public static final int DEFAULT_RESOURCE_CACHE_SIZE = 20 * 1024 * 1024; //20M

    /**
     * Read once when the class is initialised. Later changes to BasicConfig are not seen here, and
     * the debug logs below also check isDebuggable() again.
     */
    public static boolean debuggable = BasicConfig.getInstance().isDebuggable();

    /**
     * Created lazily by getBitmapPool using bitmapPoolSize as it is at that first call. Changing
     * bitmapPoolSize afterwards does not resize a pool that already exists.
     */
    public static volatile YYLruBitmapPool bitmapPool;
    public static int bitmapPoolSize = DEFAULT_BITMAP_POOL_SIZE;

    public static volatile LruResourceCache resourceCache;
    public static int resourceCacheSize = DEFAULT_RESOURCE_CACHE_SIZE;

    public static volatile ImageCache imageCache;
    /**
     * When true, displayImageFull sends loads through the ImageCache path (loadImageWithResource)
     * instead of the Glide path that loads straight into the view (loadSquare).
     */
    public static volatile boolean useSmallBlob = false;

    /**
     * Gates tryRecycleView. When false, tryRecoverView and updateDrawable also drop the view's
     * yy_image_data_id tag so nothing is kept for replay.
     */
    public static volatile boolean recycleEnabled = true;
    public static volatile boolean bigPicRecycleEnabled = true;
    public static volatile int bigPicRecycleCount = 5;
    /**
     * When false, GIF URLs skip the animated branch in loadImageInner and go through the asBitmap
     * request, which decodes a single still frame.
     */
    public static boolean gifEnabled = true;

    /**
     * The full description of one view load. It is stored on the view under yy_image_data_id so
     * that tryRecoverView can replay the same request after a recycle.
     */
    public static class ImageData {
        public Drawable placeholder;
        public Drawable errorDrawable;
        public String url;
        public String cacheKey;
        /**
         * Defaults to 0.85 when phoneType is 0 and to 1.0 otherwise. It is only used when no
         * explicit width and height reach the request.
         */
        public float sizeMultiplier = BasicConfig.getInstance().phoneType == 0 ? 0.85f : 1.0f;
        public static final int NO_RES_ID = -1;
        public int placeholderResId = NO_RES_ID;
        public int errorResId = NO_RES_ID;
        public static final int NO_SIZE = -1;
        public int width = NO_SIZE;
        public int height = NO_SIZE;
        public boolean circleCrop = false;
        public boolean roundCrop = false;
        public boolean skipMemoryCache = false;
        public boolean disableDiskCache = false;
        public YYBitmapTransformation[] transformations;
        public ImageLoadListener listener;

        private ImageData() {
        }

        /**
         * Restores every option to its default but leaves url and cacheKey alone. Callers that
         * reuse an instance, such as loadImageFull, must set those two themselves afterwards.
         */
        public void reset() {
            this.placeholderResId = NO_RES_ID;
            this.errorResId = NO_RES_ID;
            this.sizeMultiplier = BasicConfig.getInstance().phoneType == 0 ? 0.85f : 1.0f;
            this.width = NO_SIZE;
            this.height = NO_SIZE;
            this.circleCrop = false;
            this.roundCrop = false;
            this.listener = null;
            this.placeholder = null;
            this.errorDrawable = null;
            this.transformations = null;
            this.skipMemoryCache = false;
            this.disableDiskCache = false;
        }
    }

    /**
     * The smaller record stored by the ImageCache path. tryRecoverView replays it through
     * loadImageWithResource, with resId as the resource shown while loading.
     */
    public static class ImageBitmapData {
        public static final int NO_VALUE = -1;
        public int resId = NO_VALUE;
        public String url;

        private ImageBitmapData() {
        }
    }

    /**
     * Fluent setters that write into imageData. build() then hands the target and data to
     * loadImageSafely.
     */
    public static class Builder {
        public RecycleImageView target;
        public ImageData imageData;

        /**
         * Leaves imageData null. reset must supply one before any setter is called, or the setter
         * throws. A build() with null data simply returns inside loadImageSafely.
         */
        public Builder() {
        }

        public Builder(RecycleImageView target, String url) {
            this(target, url, ImageData.NO_RES_ID);
        }

        public Builder(RecycleImageView target, String url, int placeholderResId) {
            this.target = target;
            imageData = new ImageData();
            imageData.url = url;
            imageData.placeholderResId = placeholderResId;
        }

        public static Builder newBuilder(RecycleImageView target, String url) {
            return new Builder(target, url);
        }

        public static Builder newBuilder(RecycleImageView target, String url, int placeholderResId) {
            return new Builder(target, url, placeholderResId);
        }

        /**
         * Binds the builder to an existing ImageData object directly, without copying it. Setters
         * called afterwards change that object, including one already tagged on a view.
         */
        public Builder reset(RecycleImageView target, ImageData imageData) {
            this.target = target;
            this.imageData = imageData;
            return this;
        }

        public Builder errorResId(int errorResId) {
            imageData.errorResId = errorResId;
            return this;
        }

        public Builder errorDrawable(Drawable errorDrawable) {
            imageData.errorDrawable = errorDrawable;
            return this;
        }

        /**
         * Sizes are kept only if both pass isValidSize, meaning positive or Target.SIZE_ORIGINAL.
         * For example, override2(0, 100) is ignored and both fields stay NO_SIZE, so
         * loadImageInner falls back to layout params or sizeMultiplier.
         */
        public Builder override2(int width, int height) {
            if (areValidSizes(width, height)) {
                imageData.width = width;
                imageData.height = height;
            } else if (BasicConfig.getInstance().isDebuggable()) {
                MLog.debug(TAG, "override:Width and height must be > 0");
            }

            return this;
        }

        public Builder sizeMultiplier(float sizeMultiplier) {
            imageData.sizeMultiplier = sizeMultiplier;
            return this;
        }

        public Builder circleCrop(boolean circleCrop) {
            imageData.circleCrop = circleCrop;
            return this;
        }

        public Builder roundCrop(boolean roundCrop) {
            imageData.roundCrop = roundCrop;
            return this;
        }

        public Builder skipMemoryCache2(boolean skipMemoryCache) {
            imageData.skipMemoryCache = skipMemoryCache;
            return this;
        }

        public Builder disableDiskCache(boolean disableDiskCache) {
            imageData.disableDiskCache = disableDiskCache;
            return this;
        }

        public Builder placeholder2(Drawable drawable) {
            imageData.placeholder = drawable;
            return this;
        }

        /**
         * Copies the varargs into a new array. A null or empty argument clears transformations,
         * which lets circleCrop or roundCrop take effect in loadImageInner.
         */
        public Builder transform(YYBitmapTransformation... transformation) {
            if (transformation != null && transformation.length > 0) {
                imageData.transformations = new YYBitmapTransformation[transformation.length];
                for (int i = 0; i < transformation.length; i++) {
                    imageData.transformations[i] = transformation[i];
                }
            } else {
                imageData.transformations = null;
            }
            return this;
        }

        public Builder listener2(ImageLoadListener listener2) {
            imageData.listener = listener2;
            return this;
        }

        public void build() {
            loadImageSafely(target, imageData);
        }
    }

    /**
     * 设置大内存策略
     * @param useSmallBlob   使用小内存
     * @param recycleEnabled 回收使能
     * @param bigPicRecycleEnabled 大图回收使能
     * @param bigPicRecycleCount   大图回收保留个数
     */
    public static void setConfig(boolean useSmallBlob, boolean recycleEnabled, boolean bigPicRecycleEnabled, int bigPicRecycleCount) {
        // All three flags are stored as given. A bigPicRecycleCount of zero or less keeps the
        // previous value (5 by default). BigPicRecycler then receives the resulting values.
        ImageLoader.useSmallBlob = useSmallBlob;
        ImageLoader.recycleEnabled = recycleEnabled;
        ImageLoader.bigPicRecycleEnabled = bigPicRecycleEnabled;
        if (bigPicRecycleCount > 0) {
            ImageLoader.bigPicRecycleCount = bigPicRecycleCount;
        }
        BigPicRecycler.setConfig(ImageLoader.bigPicRecycleEnabled, ImageLoader.bigPicRecycleCount);
    }

    /**
     * Created on the first call only. The null check is not synchronised, so the volatile field
     * only guarantees that other threads see the instance once it is published.
     */
    public static YYLruBitmapPool getBitmapPool() {
        if (bitmapPool == null) {
            bitmapPool = new YYLruBitmapPool(bitmapPoolSize);
        }
        return bitmapPool;
    }

    /**
     * Built once through IGlideWrapperCore with the resourceCacheSize current at that call.
     */
    public static LruResourceCache getResourceCache() {
        if (resourceCache == null) {
            resourceCache = DartsApi.getDartsNullable(IGlideWrapperCore.class).createCache(resourceCacheSize);
        }
        return resourceCache;
    }

    /**
     * Created lazily with the application context. It is the store behind cacheBitmap,
     * getCachedBitmap and the preload helpers.
     */
    public static ImageCache getImageCache() {
        if (imageCache == null) {
            imageCache = new ImageCache(BasicConfig.getInstance().getAppContext());
        }
        return imageCache;
    }


    public static boolean isJpgUrl(String url) {
        return url != null && url.endsWith(".jpg");
    }

    public static boolean isPngUrl(String url) {
        return url != null && url.endsWith(".png");
    }

    /**
     * Matches only a trailing ".webp" or the literal ".webp?imageview". For example, "a.webp?x=1"
     * returns false.
     */
    public static boolean isWebpUrl(String url) {
        if (StringSafeUtils.INSTANCE.isNullOrEmpty(url)) {
            return false;
        }
        return url.endsWith(".webp") || url.contains(".webp?imageview");
    }

    public static boolean isGifUrl(String url) {
        if (StringSafeUtils.INSTANCE.isNullOrEmpty(url)) {
            return false;
        }
        return url.endsWith(".gif") || url.contains(".gif?imageview");
    }

    /**
     * Builds the key for a config-sized cache entry: "#W", the width, "#H", the height, and then
     * the HttpsParser.toHttps form of url. For width 100 and height 200 the key begins with
     * "#W100#H200", so each size of the same URL gets its own entry.
     */
    public static String buildSizedUrl(String url, int width, int height) {
        if (StringSafeUtils.INSTANCE.isNullOrEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("#W").append(width).append("#H").append(height);
        sb.append(HttpsParser.toHttps(url));
        return sb.toString();
    }

    /**
     * The key for unsized cache entries. Null or empty input is returned unchanged.
     */
    public static String processUrl(String url) {
        if (StringSafeUtils.INSTANCE.isNullOrEmpty(url)) {
            return url;
        }
        return HttpsParser.toHttps(url);
    }

    /**
     * Frees the view's image but keeps its yy_image_data_id tag and sets yy_recycled, so
     * tryRecoverView can reload it later. Views whose tag has no URL, or a blank one, are left
     * alone.
     */
    public static boolean tryRecycleView(RecycleImageView view) {
        if (view == null || !recycleEnabled) {
            return false;
        }
        Object obj = view.getTag(R.id.yy_image_data_id);
        if (obj instanceof ImageData || obj instanceof ImageBitmapData) {
            String url = obj instanceof ImageData ? ((ImageData) obj).url : ((ImageBitmapData) obj).url;
            if (!StringSafeUtils.INSTANCE.isBlank(url)) {
                if (BasicConfig.getInstance().isDebuggable() && debuggable && MLog.isDebuggable3()) {
                    MLog.debug(TAG, "RecycleImageView recycle url:" + url);
                }
                // isRecycling is set for the duration of the synchronous clear. updateDrawable
                // sees the null drawable with this flag set and returns early, so the tag needed
                // for recovery is not wiped. The flag is reset before returning.
                isRecycling = true;
                clearView(view);
                view.setImageDrawable(null);
                view.setTag(R.id.yy_recycled, true);
                isRecycling = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Reloads a view only if yy_recycled is true and its tag holds a non-blank URL. ImageData goes
     * back through loadImageSafely, and ImageBitmapData through the ImageCache path.
     */
    public static boolean tryRecoverView(RecycleImageView view) {
        if (view == null) {
            return false;
        }
        Object recycled = view.getTag(R.id.yy_recycled);
        boolean shouldRecover = false;
        if (recycled instanceof Boolean) {
            shouldRecover = (boolean) recycled;
        }
        if (shouldRecover) {
            Object obj = view.getTag(R.id.yy_image_data_id);
            boolean imageData = obj instanceof ImageData;
            if (!(imageData || obj instanceof ImageBitmapData)) {
                return false;
            }
            String url = imageData ? ((ImageData) obj).url : ((ImageBitmapData) obj).url;
            if (!StringSafeUtils.INSTANCE.isBlank(url)) {
                if (BasicConfig.getInstance().isDebuggable() && debuggable && MLog.isDebuggable3()) {
                    MLog.debug(TAG, "RecycleImageView recovery url:" + url);
                }
                if (imageData) {
                    loadImageSafely(view, (ImageData) obj);
                } else {
                    ImageBitmapData data = (ImageBitmapData) obj;
                    loadImageWithResource(view, data.url, data.resId);
                }
                // The flag is cleared straight away, even when loadImageSafely has only posted the
                // load to run later off the main thread.
                view.setTag(R.id.yy_recycled, false);
                if (!recycleEnabled) {
                    view.setTag(R.id.yy_image_data_id, null);
                }
                return true;
            }
        }
        // When recycling is off, the stored request is dropped here so that a later attach does
        // not replay it.
        if (!recycleEnabled) {
            view.setTag(R.id.yy_image_data_id, null);
        }
        return false;
    }

    /**
     * Despite its name, this routes to preloadImageWithConfig, which only removes the unsized
     * ImageCache entry for url and starts no load.
     */
    public static void preloadImage(String url) {
        preloadImageWithConfig(url, null);
    }
    /**
     * Static and not volatile. Only tryRecycleView toggles it, around its synchronous clear, and
     * updateDrawable reads it.
     */
    public static boolean isRecycling = false;

    /**
     * The value reaches loadImageFull in the placeholderResId and errorResId positions. It is used
     * as a resource id for both, not as a size. Passing -1 matches NO_RES_ID, so no placeholder or
     * error drawable is shown.
     */
    public static void loadSquare(RecycleImageView imageView, String url, int defaultDimensionDp) {
        loadImageSized(imageView, url, defaultDimensionDp, defaultDimensionDp);
    }

    public static boolean areValidSizes(int width, int height) {
        return isValidSize(width) && isValidSize(height);
    }

    public static boolean isValidSize(int size) {
        // Target.SIZE_ORIGINAL is Glide's marker for loading at the source size. Zero and other
        // negative values, including NO_SIZE, are rejected.
        return size > 0 || size == Target.SIZE_ORIGINAL;
    }

    /**
     * width and height end up as placeholderResId and errorResId in loadImageFull, not as request
     * dimensions.
     */
    public static void loadImageSized(RecycleImageView imageView, String url, int width, int height) {
        loadImageWithListener(imageView, url, width, height, null);
    }

    public static void loadImageWithListener(RecycleImageView imageView, String url, int width, int height, ImageLoadListener imageLoadListener) {
        loadImageFull(imageView, url, width, height, null, null, -1, imageLoadListener);
    }


    /**
     * Uses the ImageCache path. The third argument is a drawable resource id that is shown while
     * loading and stored for recovery.
     */
    public static void loadImageWithResource(RecycleImageView recycleImageView, String url, int defaultDimensionDp) {
        if (url != null && recycleImageView != null) {
            loadImageWithResourceFull(recycleImageView, url, defaultDimensionDp, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
    }

    public static void loadImageWithPlaceholder(RecycleImageView imageView, String url, Drawable placeholder) {
        loadImageFull(imageView, url, -1, -1, placeholder, null, -1, null);
    }

    public static void loadImageWithPlaceholders(RecycleImageView imageView, String url, Drawable placeholder, Drawable errorDrawable, ImageLoadListener imageLoadListener) {
        loadImageFull(imageView, url, -1, -1, placeholder, errorDrawable, -1, imageLoadListener);
    }

    public static void loadImage(RecycleImageView recycleImageView, String url) {
        loadSquare(recycleImageView, url, -1);
    }

    /**
     * If the view already carries an ImageData, that same object is reset and refilled, so the tag
     * keeps pointing at it. Otherwise a new one is built. A sizeMultiplier of zero or less keeps
     * the phone-type default. Only the reuse branch sets cacheKey; a fresh Builder leaves it null.
     */
    public static void loadImageFull(RecycleImageView imageView, String url, int placeholderResId, int errorResId, Drawable placeholder, Drawable errorDrawable, float sizeMultiplier, ImageLoadListener imageLoadListener) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        Object obj = imageView.getTag(R.id.yy_image_data_id);
        if (obj instanceof ImageData) {
            ImageData imageData = (ImageData) obj;
            imageData.reset();
            imageData.cacheKey = url;
            imageData.url = url;
            imageData.placeholderResId = placeholderResId;
            imageData.errorResId = errorResId;

            if (sizeMultiplier > 0) {
                imageData.sizeMultiplier = sizeMultiplier;
            }

            imageData.placeholder = placeholder;
            imageData.errorDrawable = errorDrawable;
            imageData.listener = imageLoadListener;
            loadImageSafely(imageView, (ImageData) obj);
        } else {
            Builder builder = Builder.newBuilder(imageView, url, placeholderResId);
            if (sizeMultiplier > 0) {
                builder.sizeMultiplier(sizeMultiplier);
            }
            builder.errorResId(errorResId)
                    .placeholder2(placeholder)
                    .errorDrawable(errorDrawable)
                    .listener2(imageLoadListener)
                    .build();
        }
    }

    /**
     * Glide's into(view) must run on the main thread. Calls from other threads are therefore
     * posted through YYTaskExecutor.postOnIdle and reach loadImageInner later, with the same
     * ImageData object.
     */
    public static void loadImageSafely(final RecycleImageView imageView, final ImageData imageData) {
        if (imageData == null || imageView == null) {
            return;
        }
        if (!YYTaskExecutor.isMainThread()) {
            YYTaskExecutor.postOnIdle(new Runnable() {
                @Override
                public void run() {
                    loadImageDirectly(imageView, imageData);
                }
            });
        } else {
            loadImageInner(imageView, imageData);
        }
    }

    public static void loadImageDirectly(RecycleImageView imageView, ImageData imageData) {
        loadImageInner(imageView, imageData);
    }

    public static ImageBitmapData buildBitmapData(String url, int resId) {
        return createBitmapData(url, resId);
    }

    /**
     * Stores resId and url so that tryRecoverView can replay an ImageCache-path load.
     */
    public static ImageBitmapData createBitmapData(String url, int resId) {
        ImageBitmapData data = new ImageBitmapData();
        data.url = url;
        data.resId = resId;
        return data;
    }

    /**
     * Builds the Glide request for one view. Precedence rules: a placeholder Drawable wins over
     * placeholderResId; explicit sizes win over sizeMultiplier; custom transformations win over
     * circleCrop, which wins over roundCrop.
     */
    public static void loadImageInner(RecycleImageView imageView, ImageData imageData) {
        // An empty string becomes null, so Glide receives a null model instead of an empty URL,
        // and the GIF and WebP URL checks return false for it.
        if (imageData.url != null && imageData.url.length() == 0) {
            imageData.url = null;
        }
        // If either size is invalid, exact layout params are used when both are positive.
        // MATCH_PARENT and WRAP_CONTENT are negative and so are skipped. For example, params of
        // 120x80 lead to override(120, 80). Otherwise the sizes stay NO_SIZE and sizeMultiplier
        // applies.
        if (!isValidSize(imageData.width) || !isValidSize(imageData.height)) {
            if (imageView.getLayoutParams() != null && imageView.getLayoutParams().width > 0 && imageView.getLayoutParams().height > 0) {
                imageData.width = imageView.getLayoutParams().width;
                imageData.height = imageView.getLayoutParams().height;
            }
        }

        Context context = imageView.getContext();
        // Glide rejects a load started with a destroyed Activity, so the load is abandoned without
        // touching the view or its tag.
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }

        if (BasicConfig.getInstance().isDebuggable() && debuggable && imageData.url != null) {
            MLog.debug(TAG, "loadImageInner url:" + imageData.url);
        }
        // Clears any bitmap SimpleTarget from an earlier loadImageUrlInternal call on this view.
        // Without this, its listener could later overwrite the image started here.
        cancelRequest(imageView);
        final ImageLoadListener imageListener = imageData.listener;
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(imageData.disableDiskCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC);
        if (isWebpUrl(imageData.url)) {
            // webp urls are not requested here
        } else if (isGifUrl(imageData.url) && gifEnabled) {
            // This branch uses only the Drawable placeholder and error drawable. Resource ids,
            // sizes, transforms and the disk cache setting in requestOptions are not applied to
            // GIF requests.
            RequestOptions requestOptions1 = new RequestOptions().error(imageData.errorDrawable).placeholder(imageData.placeholder);
            Glide.with(context).load(imageData.url).apply(requestOptions1).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if(imageListener != null) {
                        imageListener.onLoadFailed(e);
                    }
                    MLog.errorWithThrowableTag(TAG,"loadImage failed model = "+ model+ " url = "+ imageData.url + ", for ", e);
                    // Returning false lets Glide carry on with its normal handling, so the error
                    // drawable is still set on the view.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if(imageListener != null) {
                        imageListener.onImageReady(resource);
                    }
                    MLog.info(TAG,"loadImage gif:" + imageData.url);
                    // The GIF's first frame is used for the size check; any other drawable type
                    // gives null, which checkBitmapSize ignores.
                    logBitmapSize(drawableToBitmap(resource), imageData.url);
                    return false;
                }
            }).into(imageView);
        } else {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();

            if (imageData.placeholder != null) {
                requestOptions.placeholder(imageData.placeholder);
            } else if (imageData.placeholderResId != ImageData.NO_RES_ID) {
                requestOptions.placeholder(imageData.placeholderResId);
            }
            if (imageData.errorDrawable != null) {
                requestOptions.error(imageData.errorDrawable);
            } else if (imageData.errorResId != ImageData.NO_RES_ID) {
                requestOptions.error(imageData.errorResId);
            }
            // The two sizes here are either NO_SIZE or values that passed isValidSize, so override
            // receives positive numbers or SIZE_ORIGINAL.
            if (imageData.width != ImageData.NO_SIZE && imageData.height != ImageData.NO_SIZE) {
                requestOptions.override(imageData.width, imageData.height);
            } else {
                requestOptions.sizeMultiplier(imageData.sizeMultiplier);
            }

            if (imageData.transformations != null && imageData.transformations.length > 0) {
                requestOptions.transform(new MultiTransformation(imageData.transformations));
            } else if (imageData.circleCrop) {
                requestOptions.transform(new GlideCircleTransform());
            } else if (imageData.roundCrop) {
                requestOptions.transform(new GlideRoundTransform());
            }

            if (BasicConfig.getInstance().phoneType == 0) {
                requestOptions.dontAnimate();
            }

            if (imageData.skipMemoryCache) {
                requestOptions.skipMemoryCache(true);
            }

            // The listener is attached only when a caller listener exists or the build is
            // debuggable. Otherwise no size logging or IImageCore report takes place.
            if(imageListener != null || BasicConfig.getInstance().isDebuggable()) {
                // Taken when the request is built. IImageCore receives it on success together with
                // the data source, url and cacheKey.
                final long startTime = System.currentTimeMillis();
                requestBuilder.listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if(imageListener != null) {
                            imageListener.onLoadFailed(e);
                        }
                        MLog.errorWithThrowableTag(TAG,"loadImage failed model = "+ model+ "url = "+ imageData.url + ", for ", e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if(imageListener != null) {
                            imageListener.onImageReady(resource);
                        }
                        logBitmapSize(resource, imageData.url);
                        DartsApi.getDartsNullable(IImageCore.class).onRequestStart(startTime,dataSource,imageData.url,imageData.cacheKey);
                        return false;
                    }
                });
            }

            requestBuilder.load(imageData.url).apply(requestOptions).into(imageView);
        }

        // Tagged after the request starts, even for WebP URLs that start none. This stored
        // ImageData is what recycle and recovery replay.
        imageView.setTag(R.id.yy_image_data_id, imageData);
    }

    /**
     * Logs only in debuggable builds, when either size exceeds 1 MiB (1,048,576 bytes). A 512x512
     * ARGB_8888 bitmap is exactly 1,048,576 bytes and is not logged; 600x600 is 1,440,000 bytes
     * and is. allocationByteCount needs API 19 and can exceed byteCount for a reused bitmap.
     */
    public static void checkBitmapSize(Bitmap resource, String url) {
        if (url != null && resource != null && BasicConfig.getInstance().isDebuggable()) {
            int byteCount = resource.getByteCount();
            int allocationByteCount = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                allocationByteCount = resource.getAllocationByteCount();
            }
            if (byteCount > 1024 * 1024 || allocationByteCount > 1024 * 1024) {//大于1M提醒
                MLog.info(TAG, "bitmap size is " + byteCount + ", allocationByteCount is " + allocationByteCount + ", please check! url:" + url);
            }
        }
    }

    /**
     * Cleared through the application context, so this works whatever Activity the view belongs
     * to.
     */
    public static void clearView(RecycleImageView view) {
        Glide.with(BasicConfig.getInstance().getAppContext()).clear(view);
    }

    /**
     * Glide requires disk cache clearing off the main thread, so it runs on YYTaskExecutor.
     */
    public static void clearDiskCache2() {
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(BasicConfig.getInstance().getAppContext()).clearDiskCache();
            }
        });
    }

    /**
     * Glide's clearMemory must be called on the main thread. The ImageCache memory entries are
     * cleared as well.
     */
    public static void clearMemoryCache() {
        if (BasicConfig.getInstance().getAppContext() != null) {
            Glide.get(BasicConfig.getInstance().getAppContext()).clearMemory();
        }
        getImageCache().clearMemCache();
    }

    /**
     * memLevel is passed to Glide as a trim level, while the ImageCache is always halved whatever
     * the level.
     */
    public static void trimMemory2(int memLevel) {
        if (BasicConfig.getInstance().getAppContext() != null) {
            Glide.get(BasicConfig.getInstance().getAppContext()).trimMemory(memLevel);
        }
        getImageCache().trimHalfMemCache();
    }

    public static void pauseRequests2() {
        Glide.with(BasicConfig.getInstance().getAppContext()).pauseRequests();
    }

    public static void resumeRequests2() {
        Glide.with(BasicConfig.getInstance().getAppContext()).resumeRequests();
    }

    /**
     * 85% of the default config height. For example, 400 gives 340. A result of zero or less, such
     * as from a height of 1, falls back to SIZE_ORIGINAL.
     */
    public static int getDefaultHeight() {
        int h = (int) (ImageConfig.getDefaultConfig().getSize().getHeight() * 0.85f);
        if (h <= 0) h = Target.SIZE_ORIGINAL;
        return h;
    }

    public static int getDefaultWidth() {
        int w = (int) (ImageConfig.getDefaultConfig().getSize().getWidth() * 0.85f);
        if (w <= 0) w = Target.SIZE_ORIGINAL;
        return w;
    }

    public static float getDefaultSizeMultiplier() {
        return BasicConfig.getInstance().phoneType == 0 ? 0.85f : 1.0f;
    }

    /**
     * defaultDimensionDp is used as a drawable resource id, shown while loading and stored as
     * resId. On a cache hit under processUrl(url), the pending target is cancelled and the cached
     * drawable shown at once. On a miss, the bitmap is loaded with skipMemory true, stored in
     * ImageCache, and set on the view through a weak reference.
     */
    public static void loadImageWithResourceFull(final RecycleImageView recycleImageView, String url, final int defaultDimensionDp, int width, int height) {
        if (url == null || recycleImageView == null) {
            return;
        }
        BitmapDrawable cachedBitmap = getCachedBitmap(url);
        if (cachedBitmap != null) {
            cancelRequest(recycleImageView);
            recycleImageView.setImageDrawable(cachedBitmap);
            // Tagging on both branches lets tryRecycleView free the view and tryRecoverView replay
            // this path.
            recycleImageView.setTag(R.id.yy_image_data_id, createBitmapData(url, defaultDimensionDp));
        } else {
            recycleImageView.setImageResource(defaultDimensionDp);
            final WeakReference<ImageView> viewRef = new WeakReference<ImageView>(recycleImageView);
            // The tag is set before the load starts, so recycling works while the bitmap is still
            // loading.
            recycleImageView.setTag(R.id.yy_image_data_id, createBitmapData(url, defaultDimensionDp));
            loadBitmap(recycleImageView, url, new BitmapLoadListener() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    if (bitmap != null) {
                        BitmapDrawable drawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), bitmap);
                        cacheBitmap(url, drawable);
                        ImageView view = viewRef.get();
                        if (view != null) {
                            view.setImageDrawable(drawable);
                            view.setTag(R.id.yy_image_data_id, buildBitmapData(url, defaultDimensionDp));
                        }
                    }
                }

                @Override
                public void onLoadFailed(Exception e) {

                }
            }, width, height, true, false);
        }
    }

    /**
     * Sizes of zero or less keep the previous values. Positive sizes only take effect if set
     * before the first getBitmapPool or getResourceCache call. The recycler hooks are registered
     * only when the app context is an Application; gifEnabled is set in either case.
     */
    public static void setupRecycling(int bitmapPoolSize, int resourceCacheSize, boolean gifEnabled) {
        if (bitmapPoolSize > 0) {
            ImageLoader.bitmapPoolSize = bitmapPoolSize;
        }
        if (resourceCacheSize > 0) {
            ImageLoader.resourceCacheSize = resourceCacheSize;
        }
        if (BasicConfig.getInstance().getAppContext() instanceof Application) {
            IRecycler iRecycler = new IRecycler() {
                @Override
                public boolean recover(RecycleImageView recycleImageView) {
                    return recoverRecycledView(recycleImageView);
                }

                @Override
                public boolean recycle(RecycleImageView recycleImageView) {
                    return recycleView(recycleImageView);
                }
            };
            GifHandler.registerFragmentListener();
            BigPicRecycler.registerRecycler((Application) BasicConfig.getInstance().getAppContext(), iRecycler);

        }
        ImageLoader.gifEnabled = gifEnabled;
    }

    /**
     * GifHandler is told about every drawable change first. A null drawable set during
     * tryRecycleView keeps the tags for recovery. Any other null, with recycling on, drops them so
     * a view cleared by other code is not reloaded. With recycling off, the tags are dropped on
     * every change.
     */
    public static void updateDrawable(RecycleImageView recycleImageView, Drawable drawable) {
        GifHandler.onGifDrawableSet(recycleImageView, drawable);
        if (isRecycling && drawable == null) {
            return;
        }
        if (recycleEnabled) {
            if (drawable == null) { //回收了
                recycleImageView.setTag(R.id.yy_image_data_id, null);
                recycleImageView.setTag(R.id.yy_recycled, false);
            }
        } else {
            recycleImageView.setTag(R.id.yy_image_data_id, null);
            recycleImageView.setTag(R.id.yy_recycled, false);
        }
    }

    public static boolean recycleView(RecycleImageView recycleImageView) {
        return tryRecycleView(recycleImageView);
    }

    public static boolean recoverRecycledView(RecycleImageView recycleImageView) {
        return tryRecoverView(recycleImageView);
    }

    public static void onViewAttached(RecycleImageView recycleImageView) {
        if (BasicConfig.getInstance().isDebuggable() && debuggable) {
            MLog.debug(TAG, "onAttachedFromWindow " + recycleImageView);
        }
        tryRecoverView(recycleImageView);
    }

    public static void releaseView(RecycleImageView recycleImageView) {
        tryRecycleView(recycleImageView);
    }

    public static void setupCacheSize(int bitmapPoolSize, int resourceCacheSize) {
        setupRecycling(bitmapPoolSize, resourceCacheSize, true);
    }

    public static void showPlaceholder(RecycleImageView imageView, int defaultResId) {
        loadSquare(imageView, null, defaultResId);
    }

    public static void loadImageUrl(Context context, RecycleImageView recycleImageView, String url, BitmapLoadListener listener, int width, int height, boolean skipMemory, boolean disableDiskCache, YYBitmapTransformation[] transformations) {
        loadImageUrlInternal(context, recycleImageView, url, listener, width, height, skipMemory, disableDiskCache, transformations);
    }

    /**
     * The bitmap goes only to listener, never into the view. width and height do not size the
     * request: the SimpleTarget uses the view's current width and height when both are nonzero,
     * and SIZE_ORIGINAL otherwise. The view's own context is preferred over the context argument.
     */
    public static void loadImageUrlInternal(final Context context, final RecycleImageView recycleImageView, final String url, final BitmapLoadListener listener, final int width, final int height, final boolean skipMemory, final boolean disableDiskCache, final YYBitmapTransformation... transformations) {
        Context realContext = context;
        if(recycleImageView != null && recycleImageView.getContext() != null) {
            realContext = recycleImageView.getContext();
        }
        if (realContext instanceof Activity) {
            if (((Activity) realContext).isDestroyed()) {
                return;
            }
        }

        // The instanceof check above is false for null, so a missing context is caught here,
        // before Glide.with would receive it.
        if (realContext == null) {
            return;
        }

        if (BasicConfig.getInstance().isDebuggable() && debuggable) {
            MLog.debug(TAG, "url:" + url);
        }

        cancelRequest(recycleImageView);
        int loadWidth = Target.SIZE_ORIGINAL;
        int loadHeigth = Target.SIZE_ORIGINAL;
        if (recycleImageView != null && recycleImageView.getWidth() != 0 && recycleImageView.getHeight() != 0) {
            loadWidth = recycleImageView.getWidth();
            loadHeigth = recycleImageView.getHeight();
            MLog.debug(TAG, "recycleImageView width is " + recycleImageView.getWidth() + " height is " + recycleImageView.getHeight());
        }
        // The target refers to the view only weakly. Each callback clears yy_glide_target_id, so a
        // later cancelRequest does not clear a request that has already finished.
        final WeakReference<ImageView> viewRef = new WeakReference<ImageView>(recycleImageView);
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>(loadWidth, loadHeigth) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                ImageView view = viewRef.get();
                if (view != null) {
                    view.setTag(R.id.yy_glide_target_id, null);
                }
                if (listener != null) {
                    listener.onBitmapReady(resource);
                }
                logBitmapSize(resource, url);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                ImageView view = viewRef.get();
                if (view != null) {
                    view.setTag(R.id.yy_glide_target_id, null);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                ImageView view = viewRef.get();
                if (view != null) {
                    view.setTag(R.id.yy_glide_target_id, null);
                }
                if (listener != null) {
                    listener.onLoadFailed(new RuntimeException("loadBitmap error"));
                }
                MLog.error(TAG, "loadBitmap error:" + url);
            }
        };

        // Stored before the load starts, so the next load or loadImageInner on this view can
        // cancel it through cancelRequest.
        if (recycleImageView != null) {
            recycleImageView.setTag(R.id.yy_glide_target_id, target);
        }

        final RequestOptions requestOptions = new RequestOptions();
        if (transformations != null && transformations.length > 0) {
            requestOptions.transform(new MultiTransformation(transformations));
        }
        final long startTime = System.currentTimeMillis();
        WebpListener<Bitmap> listenerWebp = new WebpListener<>(url, url, startTime);
        requestOptions.diskCacheStrategy(disableDiskCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(skipMemory);
        // The URL option is set only for non-empty URLs.
        if(!TextUtils.isEmpty(url)) {
            requestOptions.set(HeifManagerConstants.OPTION_URL, url);
        }

        Glide.with(realContext).asBitmap()
                .load(url).listener(listenerWebp).apply(requestOptions).into(target);
    }

    public static BitmapDrawable createDrawable(int defaultResId, ImageConfig config) {
        return ImageUtil.createDrawable(defaultResId, config);
    }

    public static void showDrawable(int defaultResId, RecycleImageView imageView, ImageConfig config) {
        ImageUtil.showDrawable(defaultResId, imageView, config);
    }

    public static void showDrawableOnView(int defaultResId, View view, ImageConfig config) {
        ImageUtil.showDrawableOnView(defaultResId, view, config);
    }

    public static void displayImage(String url, View container, ImageConfig config, int placeHolder) {
        ImageUtil.displayImage(url, container, config, placeHolder);
    }

    public static boolean isAnimatedUrl(String url) {
        return isGifUrl(url);
    }

    @Deprecated
    public static void displayImageLegacy(String url, RecycleImageView container, ImageConfig config, int placeHolder) {
        displayImageLegacy(url, container, config, placeHolder, placeHolder);
    }

    @Deprecated
    public static void displayImageLegacy(String url, RecycleImageView container, ImageConfig config, int placeHolder, int errorResId) {
        displayImageFull(url, container, config, placeHolder, errorResId, null, null, null);
    }

    @Deprecated
    public static void displayImageLegacy(String url, RecycleImageView imageView, int defaultResId, int width, int height) {
        displayImageLegacy(url, imageView, defaultResId, width, height, defaultResId);
    }

    @Deprecated
    public static void displayImageLegacy(String url, RecycleImageView container, int defaultResId, int width, int height, int errorResId) {
        displayImageLegacy(url, container, new ImageConfig(width, height), defaultResId, errorResId);
    }

    /**
     * config only has to be non-null. placeHolder serves as both placeholder and error resource on
     * the Glide path, or as the loading resource on the ImageCache path.
     */
    public static void displayImageFull(String url, RecycleImageView container, ImageConfig config, int placeHolder, int errorResId, Cache cache, ResponseListener listener, ResponseErrorListener errorListener) {
        if (container == null || config == null) {
            return;
        }

        if (!useSmallBlob) {
            loadSquare(container, url, placeHolder);
        } else {
            loadImageWithResource(container, url, placeHolder);
        }
    }

    public static void displayBitmap(String url, RecycleImageView imageView, ImageConfig config, int placeHolder) {
        ImageUtil.displayBitmap(url, imageView, config, placeHolder);
    }

    public static void loadViaUtil(String url, RecycleImageView container, ImageConfig config, int placeHolder) {
        ImageUtil.loadImage(url, container, config, placeHolder);
    }

    /**
     * Loads at twice the config size, for example 200x100 for a 100x50 config, but loadAndCache
     * stores the result under the key for the config's own size. A null config passes -1 sizes,
     * and the defaults apply.
     */
    public static void loadWithConfig(String url, ImageConfig config, int placeHolderResId) {
        int w = -1;
        int h = -1;
        if (config != null) {
            w = config.getSize().getWidth() * 2;
            h = config.getSize().getHeight() * 2;
        }
        loadAndCache(url, config, placeHolderResId, w, h);


    }

    /**
     * Returns early when ImageCache already holds the key for url and config. Sizes apply only
     * when both are positive; otherwise getDefaultWidth and getDefaultHeight are used. The loaded
     * bitmap is stored in ImageCache and shown nowhere.
     */
    public static void loadAndCache(String url, final ImageConfig config, int placeHolderResId, int w, int h) {
        BitmapDrawable bitmap = getCachedBitmapWithConfig(url, config);
        if (bitmap != null) {
            return;
        }

        if (placeHolderResId > 0) {
            ImageUtil.createDrawable(placeHolderResId, config);
        }

        final int finalW;
        final int finalH;

        if (h > 0 && w > 0) {
            finalW = w;
            finalH = h;
        } else {
            finalW = ImageLoader.getDefaultWidth();
            finalH = ImageLoader.getDefaultHeight();
        }

        if (!StringSafeUtils.INSTANCE.isNullOrEmpty(url)) {
            loadBitmap(BasicConfig.getInstance().getAppContext(), url, new BitmapLoadListener() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    if (bitmap != null) {
                        BitmapDrawable d = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), bitmap);
                        cacheBitmapWithConfig(url, d, config);
                    }
                }

                @Override
                public void onLoadFailed(Exception e) {
                }
            }, finalW, finalH);
        }
    }

    /**
     * Blocks until Glide has downloaded the source file, then copies it to saveToFile. The
     * main-thread check throws only in debuggable builds, and Glide or copy failures pass to the
     * caller.
     */
    public static void saveImage(String url, File saveToFile) throws Exception {
        if (BasicConfig.getInstance().isDebuggable() && YYTaskExecutor.isMainThread()) {
            throw new RuntimeException("please don not call savePhotoSync in Main Thread!");
        }

        if(StringSafeUtils.INSTANCE.isNullOrEmpty(url) || saveToFile == null) {
            throw new RuntimeException("savePhotoSync : url or saveto is null");
        }
        File file = Glide.with(BasicConfig.getInstance().getAppContext())
                .load(url)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get();

        if(file == null) {
            throw new RuntimeException("savePhotoSync : load url error" + url);
        }

        YYFileUtils.copyFile(file, saveToFile);
    }


    // image cache

    public static BitmapDrawable getCachedBitmap(String url) {
        return getCachedBitmapWithConfig(url, (ImageConfig) null);
    }

    /**
     * Stored under processUrl(url), the same key that getCachedBitmap and
     * loadImageWithResourceFull look up.
     */
    public static boolean cacheBitmap(String url, BitmapDrawable drawable) {
        if (StringSafeUtils.INSTANCE.isNullOrEmpty(url)) {
            return false;
        }
        getImageCache().addBitmap(ImageLoader.processUrl(url), drawable);
        return true;
    }

    /**
     * A null config looks up the processUrl key; otherwise the size-prefixed key from
     * buildSizedUrl is used, so the two kinds of entry never collide.
     */
    public static BitmapDrawable getCachedBitmapWithConfig(String url, ImageConfig config) {
        if (StringSafeUtils.INSTANCE.isNullOrEmpty(url)) {
            return null;
        }
        if (config == null) {
            return getImageCache().getBitmap(processUrl(url));
        } else {
            return getImageCache().getBitmap(buildSizedUrl(url, config.getSize().getWidth(), config.getSize().getHeight()));
        }
    }

    public static boolean cacheBitmapWithConfig(String url, BitmapDrawable bitmap, ImageConfig config) {
        if (StringSafeUtils.INSTANCE.isNullOrEmpty(url)) {
            return false;
        }
        if (config == null) {
            getImageCache().addBitmap(processUrl(url), bitmap);
        } else {
            getImageCache().addBitmap(ImageLoader.buildSizedUrl(url, config.getSize().getWidth(), config.getSize().getHeight()), bitmap);
        }
        return true;
    }

    /**
     * Removes the cached entry for the matching key rather than fetching anything, so the next
     * lookup misses and loads again.
     */
    public static void preloadImageWithConfig(String url, ImageConfig config) {
        if (StringSafeUtils.INSTANCE.isNullOrEmpty(url)) {
            return;
        }
        if (config == null) {
            getImageCache().removeBitmap(ImageLoader.processUrl(url));
        } else {
            getImageCache().removeBitmap(ImageLoader.buildSizedUrl(url, config.getSize().getWidth(), config.getSize().getHeight()));
        }
    }

    /**
     * Uses the default sizes and skipMemory false; the result goes only to listener.
     */
    public static void loadBitmap(Context context, String url, BitmapLoadListener listener) {
        loadBitmap(context,url, listener, getDefaultWidth(), getDefaultHeight(), false);
    }
    public static void loadBitmap(Context context, final String url, final BitmapLoadListener listener, final int width, final int height, final boolean skipMemory) {
        loadBitmap(context, url, listener, width, height, skipMemory, null);
    }

    /**
     * Blank URLs are ignored with no callback. With no view, there is nothing for cancelRequest to
     * clear and no target tag is stored. Off the main thread the call is posted through
     * postOnIdle.
     */
    public static void loadBitmap(Context context, final String url, final BitmapLoadListener listener, final int width, final int height, final boolean skipMemory, final YYBitmapTransformation... transformations) {
        if(StringSafeUtils.INSTANCE.isBlank(url)) {
            return;
        }

        if (!YYTaskExecutor.isMainThread()) {
            YYTaskExecutor.postOnIdle(() -> loadImageUrl(context, null, url, listener, width, height, skipMemory, false, transformations));
        } else {
            loadImageUrlInternal(context, null, url, listener, width, height, skipMemory, false, transformations);
        }
    }

    /**
     * Same as the Context variant, but the view's context is used and its target tag is updated,
     * so a newer load on the view cancels this one.
     */
    public static void loadBitmap(RecycleImageView recycleImageView, final String url, final BitmapLoadListener listener, final int width, final int height, final boolean skipMemory, final boolean disableDiskCache, final YYBitmapTransformation... transformations) {
        if(StringSafeUtils.INSTANCE.isBlank(url)) {
            return;
        }

        if (!YYTaskExecutor.isMainThread()) {
            YYTaskExecutor.postOnIdle(() -> loadImageUrl(recycleImageView.getContext(), recycleImageView, url, listener, width, height, skipMemory, disableDiskCache, transformations));
        } else {
            loadImageUrlInternal(recycleImageView.getContext(), recycleImageView, url, listener, width, height, skipMemory, disableDiskCache, transformations);
        }
    }

    public static void loadBitmap(Context context, final String url, final BitmapLoadListener listener, final int width, final int height) {
        loadBitmap(context, url, listener, width, height, false);
    }

    /**
     * Returns the backing bitmap of a BitmapDrawable or the first frame of a GifDrawable. Any
     * other type, or null, gives null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if(drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if(drawable instanceof GifDrawable) {
            return ((GifDrawable) drawable).getFirstFrame();
        }
        return null;
    }

    /**
     * Renders the drawable into a new ARGB_8888 bitmap of the given size, four bytes per pixel, so
     * 100x100 takes 40,000 bytes. Any Throwable, including OutOfMemoryError, is logged and gives
     * null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (width > 0 && height > 0 && drawable != null) {
            try {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            } catch (Throwable t) {
                MLog.errorWithThrowableTag(TAG, "getBitmapFromWorthDrawable:", t);
                return null;
            }
        }
        return null;
    }


    public static void logBitmapSize(Bitmap bitmap, String url) {
        checkBitmapSize(bitmap, url);
    }

    /**
     * Clears only a Target stored by loadImageUrlInternal, not a request that loadImageInner made
     * straight into the view. The tag is nulled in every case.
     */
    public static void cancelRequest(RecycleImageView view) {
        if(view != null) {
            Object target = view.getTag(R.id.yy_glide_target_id);
            if(target instanceof Target<?>) {
                Glide.with(BasicConfig.getInstance().getAppContext()).clear((Target<?>) target);
            }
            view.setTag(R.id.yy_glide_target_id, null);
        }
    }

    /**
     * Center-crops to a size by size square with no disk caching, straight into the view. It does
     * not set yy_image_data_id, so recovery has no record of this load.
     */
    public static void loadUri(Context context, int size, Drawable placeholder, RecycleImageView imageView, Uri uri) {
        Glide.with(context).asBitmap().load(uri)
                .apply(new RequestOptions().centerCrop().placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(size)).into(imageView);
    }

    /**
     * onLoadFailed receives the generic RuntimeException created in loadImageUrlInternal, not
     * Glide's own exception.
     */
    public interface BitmapLoadListener {
        void onBitmapReady(Bitmap bitmap);

        void onLoadFailed(Exception e);
    }

    /**
     * res is a Drawable on the GIF path and a Bitmap on the bitmap path, which is why it is typed
     * as Object.
     */
    public interface ImageLoadListener {
        void onImageReady(Object res);
        void onLoadFailed(Exception e);
    }
}
