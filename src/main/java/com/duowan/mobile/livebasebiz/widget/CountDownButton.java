/*
 * A FrameLayout that inflates two TextViews, a main label and a countdown label, and runs a
 * countdown that ticks once per second on the main looper. startCountDown sets remainingSeconds,
 * shows the countdown label and calls doCountDown, which renders the number with timeUnit and
 * posts countDownTask one second later. Each run of the task decrements the count and either calls
 * doCountDown again or calls stopCountDown when the count reaches zero. Detaching from the window
 * removes the pending tick. An optional listener hears the start and the stop.
 */
package com.duowan.mobile.livebasebiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.imageloader.transform.YYBitmapTransformation;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class CountDownButton extends FrameLayout {
    public static final String TAG = "CountDownButton";
    /**
     * The suffix after the number. A change shows from the next rendered tick.
     */
    public String timeUnit = "s";
    public TextView mainTextView;
    public TextView countDownTextView;
    /**
     * The value shown on the label. The task decrements it before deciding whether to continue.
     */
    public int remainingSeconds;
    public OnCountDownListener countDownListener;
    /**
     * Read only by startCountDown, to decide whether the main label is hidden during a countdown.
     * stopCountDown always shows the main label again.
     */
    public boolean hideMainOnCountdown = false;

    /**
     * Bound to the main looper, so every posted tick and its view updates run on the UI thread.
     */
    public Handler handler;
    /**
     * One instance per view, which lets removeCallbacks cancel exactly the pending tick.
     */
    public Runnable countDownTask;

    /**
     * Each constructor builds the handler and the tick task before initAttributes inflates the
     * children.
     */
    public CountDownButton(Context context) {
        super(context);
        handler = new SafeDispatchHandler(Looper.getMainLooper());
        countDownTask = new Runnable() {
            public void run() {
                // Decrementing first means startCountDown(3) shows 3s, then 2s, then 1s. The run
                // that brings the count to 0 stops instead of showing "0s", three seconds after
                // the start.
                remainingSeconds--;
                if (remainingSeconds > 0) {
                    doCountDown();
                } else {
                    stopCountDown();
                }
            }
        };
        initAttributes(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new SafeDispatchHandler(Looper.getMainLooper());
        countDownTask = new Runnable() {
            public void run() {
                remainingSeconds--;
                if (remainingSeconds > 0) {
                    doCountDown();
                } else {
                    stopCountDown();
                }
            }
        };
        initAttributes(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new SafeDispatchHandler(Looper.getMainLooper());
        countDownTask = new Runnable() {
            public void run() {
                remainingSeconds--;
                if (remainingSeconds > 0) {
                    doCountDown();
                } else {
                    stopCountDown();
                }
            }
        };
        initAttributes(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        handler = new SafeDispatchHandler(Looper.getMainLooper());
        countDownTask = new Runnable() {
            public void run() {
                remainingSeconds--;
                if (remainingSeconds > 0) {
                    doCountDown();
                } else {
                    stopCountDown();
                }
            }
        };
        initAttributes(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        log("onAttachedToWindow");
    }

    /**
     * Only the pending tick is removed. The labels keep their last state and onCountDownStop is
     * not called.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountDownTask();
        log("onDetachedFromWindow");
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public void setCountDownBackground(int color) {
        countDownTextView.setBackgroundColor(color);
    }

    /**
     * The bitmap is limited to the default image config's size and passed through the given
     * transformations. When ready, it replaces the main label's background. A failed load leaves
     * the current background in place.
     */
    public void loadMainBackground(String url, YYBitmapTransformation... transformations) {
        int MAX_WIDTH = ImageConfig.defaultConfig().getImageSize().getWidth();
        int MAX_HEIGHT =  ImageConfig.defaultConfig().getImageSize().getHeight();
        ImageLoader.loadBitmap(getContext(), url, new ImageLoader.BitmapLoadListener() {
            @Override
            public void onBitmapReady(Bitmap resource) {
                Bitmap originBitmap = resource;
                BitmapDrawable bitmapDrawable = new BitmapDrawable(originBitmap);
                mainTextView.setBackgroundDrawable(bitmapDrawable);
            }

            @Override
            public void onLoadFailed(Exception e) {
            }
        }, MAX_WIDTH, MAX_HEIGHT, false, transformations);
    }



    /**
     * Cancelling first makes a call during a running countdown restart from secondCount, instead
     * of starting a second chain of ticks. The first number is rendered at once, before
     * onCountDownStart. A secondCount of 0 or less is shown for one second and then stops.
     */
    public void startCountDown(int secondCount) {
        log("startCountDown");
        cancelCountDownTask();
        remainingSeconds = secondCount;
        countDownTextView.setVisibility(VISIBLE);
        mainTextView.setVisibility(hideMainOnCountdown ?  GONE:VISIBLE);
        doCountDown();
        if (countDownListener != null) {
            countDownListener.onCountDownStart(this);
        }
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    /**
     * Forwards the state to both labels, which exist once any constructor has returned.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mainTextView.setEnabled(enabled);
        countDownTextView.setEnabled(enabled);
    }


    /**
     * Called by the task when the count runs out and also callable directly, so onCountDownStop
     * fires for both. It fires even when no countdown is running.
     */
    public void stopCountDown() {
        log("stopCountDown");
        cancelCountDownTask();
        countDownTextView.setVisibility(GONE);
        mainTextView.setVisibility(VISIBLE);
        if (countDownListener != null) {
            countDownListener.onCountDownStop(this);
        }
    }

    public void setMainBackground(int color) {
        mainTextView.setBackgroundColor(color);
    }

    /**
     * The argument goes to setBackgroundResource, so it is a resource id, not a color value.
     */
    public void setMainBackgroundResource(int color) {
        mainTextView.setBackgroundResource(color);
    }

    public void setCountDownBackgroundResource(int color) {
        countDownTextView.setBackgroundResource(color);
    }

    public void setMainTextColor(int color) {
        mainTextView.setTextColor(color);
    }

    public void setCountDownTextColor(int color) {
        countDownTextView.setTextColor(color);
    }

    public void setCountDownListener(OnCountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    private void log(String msg) {
        MLog.info(TAG, "msg=" + msg);
    }

    /**
     * Renders the current count, e.g. "5s", and posts the next tick without cancelling first.
     * Callers must ensure no tick is pending, as startCountDown does by cancelling and as the task
     * does by running once per post.
     */
    private void doCountDown() {
        log("doCountDown");
        countDownTextView.setText(String.valueOf(remainingSeconds) + timeUnit);
        enqueueCountDownTask();
    }

    // Schedules the next tick one second from now.
    private void enqueueCountDownTask() {
        boolean r = handler.postDelayed(countDownTask, 1000);
        MLog.info(TAG, "enqueueCountDownTask=" + r);
    }

    private void cancelCountDownTask() {
        handler.removeCallbacks(countDownTask);
        MLog.info(TAG, "removeCountDownTask");
    }

    /**
     * The layout is inflated and both labels are looked up before any attribute is read, because
     * every branch writes to a label. Only attributes set in XML are visited, so unset ones keep
     * the layout's values. Sizes are read in pixels and applied with COMPLEX_UNIT_PX, so they are
     * not scaled a second time as sp.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_time_count_down, this);

        mainTextView = (TextView) findViewById(R.id.tv_base);
        countDownTextView = (TextView) findViewById(R.id.tv_elapse);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownButton);
        int N = ta.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.CountDownButton_mainBackground) {
                mainTextView.setBackgroundDrawable(ta.getDrawable(attr));
            } else if (attr == R.styleable.CountDownButton_mainText) {
                mainTextView.setText(ta.getText(attr));
            } else if (attr == R.styleable.CountDownButton_mainTextColor) {
                mainTextView.setTextColor(ta.getColor(attr, 0));
            } else if (attr == R.styleable.CountDownButton_mainTextSize) {
                mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.CountDownButton_countDownBackground) {
                countDownTextView.setBackgroundDrawable(ta.getDrawable(attr));
            } else if (attr == R.styleable.CountDownButton_countDownTextColor) {
                countDownTextView.setTextColor(ta.getColor(attr, 0));
            } else if (attr == R.styleable.CountDownButton_countDownTextSize) {
                countDownTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(attr, 0));
            } else if(attr == R.styleable.CountDownButton_hideOnCountdown) {
                hideMainOnCountdown = ta.getBoolean(attr, false);
            }
        }
        // Returns the TypedArray to the system; it must not be read after this.
        ta.recycle();
    }


    /**
     * onCountDownStart runs on the thread that called startCountDown. onCountDownStop runs on the
     * main thread when the count runs out, and otherwise on the thread that called stopCountDown.
     */
    public interface OnCountDownListener {

        void onCountDownStart(CountDownButton countDownButton);

        void onCountDownStop(CountDownButton countDownButton);
    }
}
