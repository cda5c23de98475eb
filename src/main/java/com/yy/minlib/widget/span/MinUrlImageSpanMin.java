/*
 * Shows a placeholder image first and swaps in a picture fetched over HTTP from url. Loading
 * starts once per span, through load or when a text view attaches through onAttach. The response
 * is decoded inside the runOnUiThread block. There it is optionally cropped to a circle, sized to
 * drawableBounds or the bitmap's own size, passed through an optional hook, and stored in
 * drawable, which getDrawable then prefers over the placeholder. Unless the optional callback
 * consumes the result, the attached text view sets its text again, so the span is measured and
 * drawn with the new image.
 */
package com.yy.minlib.widget.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.yy.minlib.utils.ActUtils;
import com.yy.minlib.utils.ThreadExtKt;
import com.yy.mobile.util.ImageLoadUtils;
import com.yy.mobile.util.log.MLog;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 从网络地址加载图片并显示的ImageSpan
 */
public class MinUrlImageSpanMin extends MinCustomImageSpan implements MinSpanTextView.SpanCallback {

    public String url;
    /**
     * Loaded image; it stays null until a download completes, and until then getDrawable falls
     * back to the placeholder held by the superclass.
     */
    public Drawable drawable = null;
    /**
     * Held weakly so the span does not keep the view alive; onDetach clears it, after which a
     * finished load refreshes no view.
     */
    public WeakReference<TextView> textViewRef;
    public static final String TAG = "MincUrlImageSpan";
    /**
     * Set before the context check and never reset, so each span makes at most one attempt, even
     * when the context is not alive or the request fails.
     */
    public boolean loadStarted = false;
    public boolean circular = false;
    /**
     * Bounds chosen by the caller; when present they replace the downloaded bitmap's natural size.
     */
    public Rect drawableBounds;
    public MinUrlDrawableHook drawableHook;
    public MinUrlImageSpanCallBack callBack;

    public MinUrlImageSpanMin(String url) {
        // The default placeholder is 1x1, so until the image arrives the span reserves almost no
        // width.
        this(url, createPlaceholder());
    }

    public MinUrlImageSpanMin(String url, Drawable drawable) {
        super(drawable);
        this.url = url;
    }

    @Override
    public Drawable getDrawable() {
        return drawable == null ? super.getDrawable() : drawable;
    }

    /**
     * Unlike setDrawableBounds, this leaves the placeholder and the cached size untouched.
     */
    public void applyBounds(Rect bounds) {
        if (bounds != null) {
            drawableBounds = bounds;
            if (drawable != null) {
                drawable.setBounds(bounds);
            }
        }
    }

    public Rect getDrawableBounds() {
        return drawableBounds;
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }

    public void setDrawableBounds(Rect drawableBounds) {
        if (drawableBounds == null) {
            MLog.info(TAG, "drawableBounds == null");
            return;
        }
        this.drawableBounds = drawableBounds;

        if (drawable != null) {
            drawable.setBounds(drawableBounds);
            MLog.info(TAG, "setDrawableBounds:" + drawableBounds.width() + "/" + drawableBounds.height());
        } else if (getDrawable() != null) {
            getDrawable().setBounds(drawableBounds);
        }
        if (drawableBounds != null) {
            setSize(drawableBounds.width(), drawableBounds.height());
        }
    }

    public void setDrawableHook(MinUrlDrawableHook drawableHook) {
        this.drawableHook = drawableHook;
    }

    private void loadImage(final Context context) {
        if (!loadStarted && !TextUtils.isEmpty(url)) {
            loadStarted = true;
            if (!ActUtils.INSTANCE.isContextAlive(context)) {
                return;
            }
            ImageLoadUtils.Companion.getInstance().requestByGetAsync(url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MLog.info(TAG, "responseString onFailure=" + e.getLocalizedMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read in the HTTP callback; decoding and the view update run
                    // inside the runOnUiThread block.
                    final byte[] bytes = response.body().bytes();
                    MLog.info(TAG, "responseString byte=" + bytes.length + "url=" + url);
                    if (bytes.length <= 0) {
                        return;
                    }
                    ThreadExtKt.runOnUiThread(() -> {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap == null) {
                            // 数据无法解码为图片
                            return null;
                        }
                        if (circular) {
                            // The circle's diameter is the shorter side, and the bitmap is drawn
                            // from its origin, so a 300x200 image keeps its top-left 200x200 area;
                            // SRC_IN keeps bitmap pixels only where the circle was painted.
                            int shortSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
                            Paint paint = new Paint();
                            paint.setAntiAlias(true);
                            Bitmap circleBitmap = Bitmap.createBitmap(shortSide, shortSide, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(circleBitmap);
                            canvas.drawCircle(shortSide / 2f, shortSide / 2f, shortSide / 2f, paint);
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                            canvas.drawBitmap(bitmap, 0, 0, paint);
                            bitmap = circleBitmap;
                        }
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                        // Without caller bounds the image shows at its pixel size, which getSize
                        // then uses as the span width.
                        if (getDrawableBounds() == null) {
                            bitmapDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        } else {
                            bitmapDrawable.setBounds(getDrawableBounds());
                        }
                        // The hook's result is what gets drawn, while the callback below receives
                        // the untransformed bitmapDrawable.
                        if (getDrawableHook(MinUrlImageSpanMin.this) != null) {
                            drawable = getDrawableHook(MinUrlImageSpanMin.this).transformDrawable(bitmapDrawable);
                        } else {
                            drawable = bitmapDrawable;
                        }
                        boolean hasConsume = false;
                        if (getCallBack(MinUrlImageSpanMin.this) != null) {
                            hasConsume = getCallBack(MinUrlImageSpanMin.this).onLoaded(bitmapDrawable);
                        }
                        // A callback returning true skips this refresh; setting the same text
                        // again makes the view lay out and draw the span with the new drawable.
                        if (!hasConsume && getTextViewRef(MinUrlImageSpanMin.this) != null) {
                            TextView textView = getTextViewRef(MinUrlImageSpanMin.this).get();
                            if (textView != null) {
                                // 触发图片刷新
                                textView.setText(textView.getText());
                            }
                        }
                        return null;
                    });
                }
            });
        }
    }


    public static Drawable createPlaceholder() {
        ColorDrawable defauleDrawable = new ColorDrawable(Color.TRANSPARENT);
        defauleDrawable.setBounds(0, 0, 1, 1);
        return defauleDrawable;
    }


    public void load(Context context) {
        loadImage(context);
    }

    @Override
    public void onDetach() {
        textViewRef = null;
    }


    @Override
    public void onAttach(TextView textView) {
        // The view's context serves both the liveness check and the resources for the loaded
        // BitmapDrawable.
        textViewRef = new WeakReference<>(textView);

        loadImage(textView.getContext());

    }


    /**
     * Stretches to exactly width by height without keeping the aspect ratio: a 100x50 bitmap asked
     * for 50x50 gets factors 0.5 and 1.0, with filtering on.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        float scaleWidth = (float) width / bitmapWidth;
        float scaleHeight = (float) height / bitmapHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
    }

    public void setCallBack(MinUrlImageSpanCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Static accessors that expose the span's fields to the load callback above and to other
     * callers.
     */
    public static MinUrlImageSpanCallBack getCallBack(MinUrlImageSpanMin span) {
        return span.callBack;
    }

    public static WeakReference<TextView> getTextViewRef(MinUrlImageSpanMin span) {
        return span.textViewRef;
    }

    public static String getUrl(MinUrlImageSpanMin span) {
        return span.url;
    }

    public static boolean isCircular(MinUrlImageSpanMin span) {
        return span.circular;
    }

    public static Rect getBounds(MinUrlImageSpanMin span) {
        return span.drawableBounds;
    }

    public static MinUrlDrawableHook getDrawableHook(MinUrlImageSpanMin span) {
        return span.drawableHook;
    }

    /**
     * Returns the drawable it stores so the call can be chained; getDrawable returns that drawable
     * from then on.
     */
    public static Drawable setLoadedDrawable(MinUrlImageSpanMin span, Drawable drawable) {
        span.drawable = drawable;
        return drawable;
    }
}
