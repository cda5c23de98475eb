/*
 * Turns image tags in chat text into drawable spans. For a URL, the image comes from ImageLoader's
 * bitmap cache; on a miss a loading placeholder is shown while requestImage downloads the bytes
 * through the shared ImCacheSetting cache and ImSwitchUrlNetwork, then lays an image span and a
 * click span over the tag. Other content is read as a local file path and is shown with an upload
 * overlay, or with only a click span when its progress is -1. All decoding goes through
 * bitmapToDrawable, which crops and scales toward a third of screen width at 3:4, and results are
 * cached by URL, path or resource id.
 */
package com.yy.mobile.richtext.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.BaseRequest;
import com.yy.mobile.http.BytesQueryRequest;
import com.yy.mobile.http.Cache;
import com.yy.mobile.http.CacheControlable;
import com.yy.mobile.http.CacheForeverCacheController;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.DefaultRetryPolicy;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.imageloader.ImageUtil;
import com.yy.mobile.util.HttpsUrlHelpers;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.YYImageUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageFilter extends MediaFilter {

    public static final String TAG = "ImageFilter";

    public static final String IMAGE_START_TAG = "[dyimg]";

    public static final String IMAGE_END_TAG = "[/dyimg]";

    /**
     * Pattern for one tagged image entry; findImageInfos uses it to locate entries and their
     * offsets.
     */
    public static final Pattern IMAGE_PATTERN = MediaFilter.buildBracketPattern(IMAGE_START_TAG, IMAGE_END_TAG);

    public static final String primaryHostKey = "dximscreenshot";
    public static final String backupHostKey = "wtimscreenshot";

    /**
     * Height-to-width ratio of a 3:4 portrait frame; RATIO_3_4 is its inverse, width to height.
     */
    public static final float RATIO_4_3 = 1.3333334F;
    public static final float RATIO_3_4 = 0.75F;

    public static String tagImage(String url) {
        return MediaFilter.concatParts(IMAGE_START_TAG, IMAGE_END_TAG, url);
    }

    public static String tagImageIndexed(String url, int index) {
        return MediaFilter.concatWithState(IMAGE_START_TAG, IMAGE_END_TAG, url, index);
    }

    public static List<MediaInfo> findImageInfos(String rawSource) {
        Matcher matcher = IMAGE_PATTERN.matcher(rawSource);
        return MediaFilter.findMediaInfos(rawSource, matcher, IMAGE_START_TAG, IMAGE_END_TAG);
    }

    public static Matcher imageMatcher(String rawSource) {
        return IMAGE_PATTERN.matcher(rawSource);
    }

    /**
     * Only tags whose body contains no square brackets are replaced. Because newValue goes through
     * String.replaceAll, any '$' or '\' in it is read as a group reference or an escape.
     */
    public static String replaceImageTags(String rawSource, String newValue) {
        return rawSource.replaceAll(escapeBrackets(IMAGE_START_TAG) + "[^\\[\\]]+" + escapeBrackets(IMAGE_END_TAG), newValue);
    }

    public static boolean containsImageTag(String rawSource) {
        Matcher matcher = IMAGE_PATTERN.matcher(rawSource);
        return matcher.find();
    }


    /**
     * Passes null data, so the tag of every MediaInfo ends up null.
     */
    @Override
    public void applyFilter(Context context, Spannable spannable, int progress) {
        applyFilterWithData(context, spannable, progress, null);
    }

    /**
     * Offsets are taken from the spannable's text at call time and reused later by requestImage's
     * callbacks, so the characters must stay in place until those callbacks finish.
     */
    @Override
    public void applyFilterWithData(Context context, Spannable spannable, int progress, Object data) {
        List<MediaInfo> infos = findImageInfos(spannable.toString());
        for (MediaInfo info : infos) {
            info.index = infos.indexOf(info);
            // data travels with the entry and reaches the click listener through ImageClickSpan.
            info.tag = data;
            if (MLog.isDebuggable3()) MLog.debug(TAG, "parseSpannable--info.content = " + info.content);
            if (isUrl(info.content)) {
                // Normalizing before the lookup makes the cache key, the download URL and
                // decodeImage's cache key all use the normalized form.
                info.content = HttpsUrlHelpers.normalizeScreenshotUrl(info.content);
                MLog.info(TAG, "parseSpannable  info.content = " + info.content);
                Drawable drawable = ImageLoader.getCachedBitmap(info.content);
                MLog.info(TAG, "parseSpannable--drawable == null " + (drawable == null));
                // On a cache miss, a placeholder icon labelled "加载中" (loading) covers the range
                // until requestImage's callbacks replace it.
                if (drawable == null) {
                    MLog.info(TAG, "parseSpannable drawable == null");
                    Drawable d = getResourceDrawable(R.drawable.icon_loading);

                    spannable.setSpan(new ImImageDownloadSpan(d, "加载中"), info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    requestImage(info, context, spannable, d);
                } else {
                    if (MLog.isDebuggable3()) MLog.debug(TAG, "ImImageSpan");
                    // On a cache hit, the click span and the image span share the range, so
                    // tapping the image reaches the listener.
                    spannable.setSpan(new ImageClickSpan(context, info), info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ImImageSpan(drawable), info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // Non-URL content is treated as a file path and decoded from disk through
                // getImageDrawable.
                Drawable d = getImageDrawable(info.content);
                if (MLog.isDebuggable3()) MLog.debug(TAG, "getImImageDrawable info.content == " + info.content);
                // A path that cannot be decoded leaves the tag text without any span.
                if (d == null) {
                    MLog.info(TAG, "parseSpannable--drawable is null");
                    continue;
                } else {
                    MLog.info(TAG, "parseSpannable--info.progress = " + info.progress);
                    // -1 is the failed-upload state, and such an entry gets only a click span. Any
                    // other progress shows the image dimmed, with the "上传中" (uploading) label.
                    if (info.progress == -1) {
                        MLog.info(TAG, "info.progress == FAILED_STATE");
                        new ImImageSpan(d);
                        spannable.setSpan(new ImageClickSpan(context, info), info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannable.setSpan(new ImImageLoadingSpan(d, "上传中"), info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        MLog.info(TAG, "上传中");
                    }
                }
            }
            MLog.infoTagged(TAG, "start end %d, %d", info.start, info.end);
        }
    }

    /**
     * Builds a byte request against the shared ImCacheSetting cache. On success the bytes are
     * decoded, cached under the URL and covered with an image span plus a click span. On error the
     * range shows defaultImage labelled "加载失败" (load failed). Progress is only logged.
     */
    public void requestImage(final MediaInfo info, final Context context, final Spannable spannable, final Drawable defaultImage) {
        CacheControlable cacheControlTable = new DefaultRequestParam();
        cacheControlTable.setCacheController(
                new CacheForeverCacheController()
        );
        final String url = info.content;
        if (MLog.isDebuggable3()) MLog.debug(TAG, "requestImage url == " + url);
        Cache cache = ImCacheSetting.getInstance().getCache();
        BaseRequest request = new BytesQueryRequest(
                cache,
                url,
                (ResponseListener) new ResponseListener<BytesQueryRequest.BytesWrapper>() {
                    @Override
                    public void onResponse(BytesQueryRequest.BytesWrapper response) {
                        if (MLog.isDebuggable3()) MLog.debug(TAG, "requestImage--respone = " + response);
                        // A null result (bytes that cannot be decoded) leaves the loading span in
                        // place.
                        Drawable d = decodeImage(info.content, response.data);
                        if (d == null) {
                            MLog.info(TAG, "requestImage--Drawable d is null");
                            return;
                        }
                        if (MLog.isDebuggable3()) MLog.debug(TAG, "requestImage--d = " + d);
                        spannable.setSpan(new ImImageSpan(d), info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ImageClickSpan(context, info), info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                },
                new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        MLog.info(TAG, "requestImage--error = " + error);
                        spannable.setSpan(new ImImageDownloadSpan(defaultImage, "加载失败"), info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                },
                new ProgressListener() {
                    @Override
                    public void onProgress(ProgressInfo progressInfo) {
                        // Multiplying by 100L keeps the product in long range; 512 of 2048 bytes
                        // gives 25.
                        int percent = (int) (progressInfo.getProgress() * 100L / progressInfo.getTotal());
                        if (MLog.isDebuggable3()) MLog.debug(TAG, "requestImage--ProgressInfo = " + progressInfo + " percent = " + percent);
                    }
                }
        );
        // getSpans also returns subclasses, so earlier ImImageDownloadSpan placeholders are
        // removed here too before a fresh one is set.
        ImImageLoadingSpan[] imageSpans = spannable.getSpans(info.start, info.end, ImImageLoadingSpan.class);
        for (ImImageLoadingSpan span : imageSpans) {
            spannable.removeSpan(span);
        }
        spannable.setSpan(new ImImageDownloadSpan(defaultImage, "加载中"), info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (MLog.isDebuggable3()) MLog.debug(TAG, "requestImage 加载中 ");
        // Together with ImSwitchUrlNetwork, any retry this policy allows is sent with the host
        // keyword swapped.
        request.setRetryPolicy(new DefaultRetryPolicy(4000, 1, 0.0F));
        request.setNetwork(new ImSwitchUrlNetwork());
        request.setCacheable(true);
        // A null URL skips queuing and leaves only the placeholder span.
        if (url != null) {
            if (cacheControlTable.getCacheController() != null) {
                request.setCacheController(cacheControlTable.getCacheController());
            }
            RequestManager.getInstance().addRequest(request);
        }
    }

    /**
     * Checks the bitmap cache under the path first; on a miss it decodes the file and caches the
     * result under the same path.
     */
    public Drawable getImageDrawable(String url) {
        BitmapDrawable drawable = ImageLoader.getCachedBitmap(url);
        if (drawable == null) {
            drawable = loadFromPath(BasicConfig.getInstance().getAppContext(), url);
            ImageLoader.cacheBitmap(url, drawable);
        }
        return drawable;
    }

    /**
     * Decodes with the default image config and scales through bitmapToDrawable before caching
     * under url, so later cache lookups get the scaled drawable.
     */
    public Drawable decodeImage(String url, byte[] data) {
        BitmapDrawable drawable;
        Bitmap bmp = ImageUtil.decodeByteArray(data, ImageConfig.defaultConfig());
        drawable = bitmapToDrawable(BasicConfig.getInstance().getAppContext(), bmp);
        ImageLoader.cacheBitmap(url, drawable);
        return drawable;
    }

    /**
     * Keyed by the resource id as a string, in the same cache as URLs and paths.
     */
    public Drawable getResourceDrawable(int resId) {
        BitmapDrawable drawable = ImageLoader.getCachedBitmap(String.valueOf(resId));
        if (drawable == null) {
            drawable = resourceToDrawable(BasicConfig.getInstance().getAppContext(), resId);
            ImageLoader.cacheBitmap(String.valueOf(resId), drawable);
        }
        return drawable;
    }

    public static BitmapDrawable resourceToDrawable(Context context, int resId) {
        return bitmapToDrawable(context, ImageUtil.decodeResource(context, resId, ImageConfig.defaultConfig()));
    }

    /**
     * convert the picture at the given path to the Drawable
     */

    public static BitmapDrawable loadFromPath(Context context, String path) {
        return bitmapToDrawable(context, ImageUtil.decodeFile(path, ImageConfig.defaultConfig()));
    }

    /**
     * Returns null for a null bitmap. The target is a third of the screen width wide and 4/3 of
     * that high; on a 1080x1920 screen that is 360x480. Branches are tried in order, and the first
     * match decides.
     */
    public static BitmapDrawable bitmapToDrawable(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            MLog.errorWithObject(YYImageUtils.class, "bitmap is null");
            return null;
        }
        BitmapDrawable bitmapDrawable = null;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        final float scrrenWidth = ResolutionUtils.getScreenWidth(context);
        final float screenHeight = ResolutionUtils.getScreenHeight(context);
        final float formateWidth = scrrenWidth / 3;
        final float formateHeight = RATIO_4_3 * formateWidth;
        Bitmap b;
        Rect rect = new Rect();
        // Catches a bitmap narrower than 1/15 of the screen (under 72 px at 1080 wide). If it is
        // also tall and over half the screen height, a centered 3:4 strip is cropped and scaled to
        // the target; otherwise the bitmap is rescaled by treating its pixel size as dp.
        if (scrrenWidth / bitmapWidth > 15) {// very narrow bitmap
            if (bitmapHeight > bitmapWidth * 2 && screenHeight / bitmapHeight < 2) {
                rect.left = 0;
                rect.right = bitmapWidth;
                rect.bottom = (int) (bitmapWidth * RATIO_4_3);
                rect.top = (bitmapHeight - rect.bottom) / 2;
                rect.bottom = rect.bottom + rect.top;
                b = YYImageUtils.cropBitmap(bitmap, rect);
                b = YYImageUtils.scaleBitmap(b, (int) formateWidth, (int) formateHeight);
            } else {
                b = YYImageUtils.scaleBitmap(bitmap, (int) ResolutionUtils.convertDpToPixel(bitmapWidth, context), (int) ResolutionUtils.convertDpToPixel(bitmapHeight, context));
            }
        } else if (screenHeight / bitmapHeight < 2) {// crop a centered 3:4 region
            rect.left = 0;
            rect.right = bitmapWidth;
            rect.bottom = (int) (bitmapWidth * RATIO_4_3);
            if (rect.bottom > bitmapHeight) {
                rect.right = (int) (bitmapHeight * RATIO_3_4);
                rect.left = (bitmapWidth - rect.right) / 2;
                rect.right = rect.right + rect.left;
                rect.bottom = bitmapHeight;
            }
            rect.top = (bitmapHeight - rect.bottom) / 2;
            rect.bottom = rect.bottom + rect.top;
            b = YYImageUtils.cropBitmap(bitmap, rect);
            b = YYImageUtils.scaleBitmap(b, (int) formateWidth, (int) formateHeight);
        } else if (bitmapHeight > bitmapWidth * 2) {// tall bitmap: crop a 3:4 region from the vertical middle
            rect.left = 0;
            rect.right = bitmapWidth;
            rect.bottom = (int) (bitmapWidth * RATIO_4_3);
            rect.top = (bitmapHeight - rect.bottom) / 2;
            rect.bottom = rect.bottom + rect.top;
            b = YYImageUtils.cropBitmap(bitmap, rect);
            b = YYImageUtils.scaleBitmap(b, (int) formateWidth, (int) formateHeight);
        } else if (bitmapWidth > bitmapHeight * 2 && scrrenWidth / bitmapWidth < 2) {// wide bitmap: crop a 4:3 region from the horizontal middle
            rect.bottom = bitmapHeight;
            rect.right = (int) (bitmapHeight * RATIO_4_3);
            rect.left = (bitmapWidth - rect.right) / 2;
            rect.right = rect.right + rect.left;
            b = YYImageUtils.cropBitmap(bitmap, rect);
            b = YYImageUtils.scaleBitmap(b, (int) formateWidth, (int) formateHeight);
        } else if (scrrenWidth / bitmapWidth < 2) {
            b = YYImageUtils.scaleBitmap(bitmap, bitmapWidth / 2, bitmapHeight / 2);
        } else {
            // Anything else is stretched to the target size regardless of its own aspect.
            b = YYImageUtils.scaleBitmap(bitmap, (int) formateWidth, (int) formateHeight);
        }
        bitmapDrawable = new BitmapDrawable(context.getResources(), b);
        int width = bitmapDrawable.getIntrinsicWidth();
        int height = bitmapDrawable.getIntrinsicHeight();
        if (MLog.isDebuggable3()) MLog.debug("hjinw", "width = " + width + "; height = " + height);
        // Intrinsic sizes below zero become 0; spans measure and draw from these bounds.
        bitmapDrawable.setBounds(0, 0, width > 0 ? width : 0, height > 0 ? height : 0);
        return bitmapDrawable;
    }

    /**
     * Forwards taps to the filter's listener along with the tagged entry; nothing happens while no
     * listener is set.
     */
    class ImageClickSpan extends ClickableSpan {

        public ImageClickSpan(Context context, MediaInfo mediaInfo) {
            super();
            this.context = context;
            this.mediaInfo = mediaInfo;
        }

        public Context context;
        public MediaInfo mediaInfo;

        @Override
        public void onClick(View widget) {
            if (ImageFilter.this.listener != null) {
                ImageFilter.this.listener.onSpanClick(widget, mediaInfo);
            }
        }

    }

    class ImImageSpan extends SafeDynamicDrawableSpan {

        public Drawable drawable;

        /**
         * Alpha is reset to 255 on each draw because ImImageLoadingSpan lowers the alpha of the
         * drawable it holds; a drawable shared with such a span would otherwise stay dimmed.
         */
        @Override
        public Drawable createDrawable() {
            drawable.setAlpha(255);
            return drawable;
        }

        public ImImageSpan(Context context, Bitmap b) {
            super(DynamicDrawableSpan.ALIGN_BASELINE);
        }

        public ImImageSpan(Drawable b) {
            super(DynamicDrawableSpan.ALIGN_BOTTOM);
            drawable = b;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            canvas.save();
            Drawable b = createDrawable();
            // Subtracting the bounds bottom from the line bottom puts the drawable's lower edge on
            // the line's bottom.
            int transY = bottom - b.getBounds().bottom;
            // With baseline alignment, the image is lifted by the font descent when any letter or
            // digit appears anywhere in the whole text, not just between start and end.
            if (verticalAlignment == DynamicDrawableSpan.ALIGN_BASELINE) {
                boolean isLetterOrDigit = false;
                int size = text.length();
                for (int i = 0; i < size; ++i) {
                    if (Character.isLetterOrDigit(text.charAt(i))) {
                        isLetterOrDigit = true;
                        break;
                    }
                }
                transY -= isLetterOrDigit ? paint.getFontMetricsInt().descent : 0;
            }
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }

    }

    /**
     * Draws the image at alpha 40, with a white label centered over its bounds.
     */
    class ImImageLoadingSpan extends ImImageSpan {

        public final String label;

        public ImImageLoadingSpan(Context context, Bitmap b, String label) {
            super(context, b);
            this.label = label;
        }

        public ImImageLoadingSpan(Drawable d, String label) {
            super(d);
            this.label = label;
        }

        @Override
        public Drawable createDrawable() {
            drawable.setAlpha(40);
            return drawable;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            canvas.save();

            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            float height = (float) Math.ceil(fontMetricsInt.descent - fontMetricsInt.ascent);

            float textWidth = paint.measureText(label);
            Rect rect = createDrawable().getBounds();
            if (!MLog.isDebugMode()) {
                MLog.verbose("hjinw", "rect = " + rect);
            }

            // Integer halves of the bounds center the label: bounds 0..360 and a label 60 wide
            // give x + 150.
            float translationX = x + (rect.left + rect.right) / 2 - textWidth / 2;
            float translationY = top + (rect.top + rect.bottom) / 2 - height / 2;

            canvas.translate(translationX, translationY);
            paint.setColor(Color.WHITE);
            canvas.drawText(label, 0, 0, paint);
            canvas.restore();
        }

    }

    class ImImageDownloadSpan extends ImImageLoadingSpan {

        public ImImageDownloadSpan(Drawable d, String label) {
            super(d, label);
        }

        /**
         * Leaves alpha as it is, so the drawable keeps whatever alpha it was last given while the
         * label is drawn over it.
         */
        @Override
        public Drawable createDrawable() {
            return drawable;
        }

    }

}
