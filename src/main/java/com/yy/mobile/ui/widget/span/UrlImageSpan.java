/*
 * Shows a remote image inside text. The span draws a placeholder until it is attached to a
 * TextView or startLoad is called; it then fetches the url with Glide on an IO task, blocks there
 * for the result, and stores the drawable, optionally passed through a UrlDrawableHook. The result
 * is handed back on the main thread: first to the UrlImageSpanCallBack, and if that does not
 * report handling it, the TextView's text is reset so the span is redrawn. drawableBounds sets
 * both the requested size and the loaded drawable's bounds, and onDetach cancels whatever is
 * pending.
 */
package com.yy.mobile.ui.widget.span;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.activity.ActUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.lang.ref.WeakReference;

/**
 * 用于显示图片的CustomImageSpan，会进行加载图片
 */
public class UrlImageSpan extends CustomImageSpan implements SpanTextView.SpanCallback {
    public static final String TAG = "UrlImageSpan";

    public String url;
    /**
     * Loaded image, null until a load succeeds; until then getDrawable falls back to the
     * superclass drawable, which is the constructor's placeholder.
     */
    public Drawable drawable = null;
    /**
     * Set by the first loadImage call with a non-empty url and never cleared in this class, so
     * each span starts at most one load.
     */
    public boolean loadStarted = false;
    public FutureTarget<Drawable> futureTarget = null;
    /**
     * Non-null from scheduling until the task begins running or onDetach cancels it.
     */
    public Runnable loadTask = null;
    public UrlImageSpanCallBack refreshCallBack;
    /**
     * Held weakly so the span does not keep the TextView alive; onDetach sets it to null.
     */
    public WeakReference<TextView> textViewRef;

    /**
     * Used both as the Glide request size and as the bounds of the loaded drawable; null or empty
     * requests the image at its original size.
     */
    public Rect drawableBounds;
    public UrlDrawableHook drawableHook;

    public UrlImageSpan(String url) {
        this(url, createPlaceholder());
    }

    public UrlImageSpan(String url, Drawable placeholder) {
        super(placeholder);
        this.url = url;
    }

    /**
     * Null is ignored. Otherwise the bounds go to an already loaded drawable and to setCachedSize;
     * for example, a rect of 0,0,48,32 caches 48 by 32.
     */
    public void setDrawableBounds(Rect drawableBounds) {
        if (drawableBounds != null) {
            this.drawableBounds = drawableBounds;
            if (drawable != null) {
                drawable.setBounds(drawableBounds);
            }
            setCachedSize(drawableBounds.width(), drawableBounds.height());
        }
    }

    public Rect getDrawableBounds() {
        return drawableBounds;
    }

    /**
     * Like setDrawableBounds, but null is logged. When nothing has loaded yet, the bounds go to
     * the drawable returned by getDrawable, which is the superclass one.
     */
    public void setDrawableBoundsWithLog(Rect drawableBounds) {
        if (drawableBounds == null) {
            MLog.info(TAG, "drawableBounds == null");
            return;
        }
        this.drawableBounds = drawableBounds;
        if (drawable != null) {
            drawable.setBounds(drawableBounds);
            MLog.info(TAG, "setDrawableBounds:" + drawableBounds.width() + "/" + drawableBounds.height());
        } else {
            if (getDrawable() != null) {
                getDrawable().setBounds(drawableBounds);
            }
        }
        if (drawableBounds != null) {
            setCachedSize(drawableBounds.width(), drawableBounds.height());
        }
    }

    /**
     * Only the first call with a non-empty url gets past here; loadStarted stays true even when
     * the context check below ends the attempt.
     */
    private void loadImage(final Context context) {
        if (loadStarted || TextUtils.isEmpty(url)) {
            return;
        }
        loadStarted = true;

        if (!ActUtils.INSTANCE.isContextValid(context)) {
            return;
        }

        if (loadTask != null) {
            return;
        }

        loadTask = new Runnable() {
            @Override
            public void run() {
                // Cleared once running, so from here on onDetach can only stop the load through
                // futureTarget.
                loadTask = null;
                // Checked again because the context may have become invalid while the task waited
                // in the queue.
                if (!ActUtils.INSTANCE.isContextValid(context)) {
                    return;
                }
                RequestOptions requestOptions = new RequestOptions()
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .skipMemoryCache(false);
                // SIZE_ORIGINAL asks Glide for the image at its own size; a non-empty bounds of 60
                // by 40 requests a 60 by 40 fitCenter result instead.
                int width = Target.SIZE_ORIGINAL;
                int height = Target.SIZE_ORIGINAL;
                if (getDrawableBounds() != null && !getDrawableBounds().isEmpty()) {
                    width = getDrawableBounds().width();
                    height = getDrawableBounds().height();
                }
                MLog.info(TAG, "url:" + url + " width:" + width + " height:" + height);
                futureTarget = Glide.with(context)
                        .load(url)
                        .apply(requestOptions)
                        .submit(width, height);
                try {
                    // Blocks this IO thread until Glide delivers or fails. A failure, including
                    // cancellation by onDetach, goes to the catch and leaves drawable unchanged.
                    Drawable d = futureTarget.get();
                    if (getDrawableBounds() != null) {
                        d.setBounds(getDrawableBounds());
                    }
                    if (drawableHook != null) {
                        drawable = drawableHook.hook(d, context);
                    } else {
                        drawable = d;
                    }
                    // The refresh touches the TextView, so it is posted to the main thread.
                    YYTaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            updateSpan(url);
                        }
                    });
                } catch (Throwable throwable) {
                    MLog.error(TAG, "e:" + throwable);
                } finally {
                    if (futureTarget != null) {
                        futureTarget.cancel(true);
                    }
                }

            }
        };

        YYTaskExecutor.execute(loadTask, YYTaskExecutor.TaskType.IO);
    }

    /**
     * A transparent 1 by 1 drawable, so the span takes almost no room until the real image
     * arrives.
     */
    public static Drawable createPlaceholder() {
        ColorDrawable placeholder = new ColorDrawable(0);
        placeholder.setBounds(0, 0, 1, 1);
        return placeholder;
    }

    /**
     * Returns the loaded image once present, else the superclass placeholder.
     */
    @Override
    public Drawable getDrawable() {
        return drawable == null ? super.getDrawable() : drawable;
    }

    /**
     * Keeps the TextView for the later refresh and starts the load with its context.
     */
    @Override
    public void onAttach(TextView textView) {
        this.textViewRef = new WeakReference<>(textView);
        loadImage(textView.getContext());
    }

    /**
     * Drops the TextView and cancels the load at whatever stage it has reached: the queued task or
     * the Glide request the task is waiting on.
     */
    @Override
    public void onDetach() {
        textViewRef = null;
        if (futureTarget != null) {
            futureTarget.cancel(true);
        }
        if (loadTask != null) {
            YYTaskExecutor.cancelTask(loadTask);
            loadTask = null;
        }
    }

    /**
     * The callback gets the first chance. Only when it returns false, or is absent, is the
     * TextView refreshed by setting its own text again, which redraws the span with the new
     * drawable.
     */
    private void updateSpan(String url) {
        MLog.infoTagged(TAG, "updateSpan url =%s", url);
        boolean isRefreshed = false;
        if (refreshCallBack != null) {
            isRefreshed = refreshCallBack.onDrawableReady(drawable);
        }
        if (!isRefreshed && textViewRef != null) {
            TextView textView = textViewRef.get();
            if (textView != null) {
                textView.setText(textView.getText());
            } else {
                MLog.info(TAG, "textview =null");
            }
        } else {
            MLog.infoTagged(TAG, "do not need set text isRefreshed = %s  textViewRef =%s", isRefreshed, textViewRef);
        }
    }

    public void setCallBack(UrlImageSpanCallBack callBack) {
        this.refreshCallBack = callBack;
    }

    public void setDrawableHook(UrlDrawableHook drawableHook) {
        this.drawableHook = drawableHook;
    }

    /**
     * Starts a load without attaching, under the same once-only rule as onAttach.
     */
    public void startLoad(final Context context) {
        loadImage(context);
    }
}
