/*
 * Shows a draggable 48dp floating icon in its own overlay window and opens the feedback screen
 * when the icon is tapped. getInstance hands out one shared view held through a soft reference.
 * addToStage puts that view into the window on the main thread, and removeFromStage takes it out.
 * The touch listener moves the window with the finger and flags a tap only when the finger barely
 * moved, and the click listener checks that flag. While the view is in the window, a foreground
 * listener shows it when the app is in front and hides it when the app goes to the background.
 */
package com.yy.mobile.ui.widget.reportbug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.baseapi.common.YYAppInfoHolder;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.lang.ref.SoftReference;

public class ReportBugView extends LinearLayout {

    public static final String TAG = "ReportBugView";

    /**
     * Soft reference to the shared instance; once it has been cleared, the next getInstance call
     * builds a new view.
     */
    public static SoftReference<ReportBugView> instanceRef;

    public static final byte[] LOCK = new byte[0];

    /**
     * Latest pointer position on screen, with the status bar height taken off the y value.
     */
    public float rawX;
    public float rawY;
    /**
     * Point where the finger went down inside the view. It is subtracted from the pointer position
     * so that the same spot of the icon stays under the finger while dragging.
     */
    public float offsetX;
    public float offsetY;

    public WindowManager.LayoutParams layoutParams;

    /**
     * Pointer screen position at ACTION_DOWN, compared on ACTION_UP with the last recorded
     * position to tell a tap from a drag.
     */
    public float downRawX;
    public float downRawY;

    public WindowManager windowManager;
    public ImageView icon;
    public View view;
    public Context appContext;

    public final String packageName = "com.duowan.mobile";
    public int mode = 0;

    public ReportBugView(Context context, String aid) {
        super(context);

        // Window manager from the application context; updateLayoutPosition and removeFromStage
        // both work through this instance.
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

        appContext = context.getApplicationContext();

        setBackgroundColor(Color.TRANSPARENT);
        getBackground().setAlpha(200);

        icon = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        icon.setLayoutParams(lp);
        icon.setImageResource(R.drawable.me_quick_report);
        view = icon;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        view.setBackgroundDrawable(drawable);

        // Opens feedback only when the preceding ACTION_UP marked the gesture as a tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickPending) {
                    openFeedback();
                }
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int actionMasked = motionEvent.getAction();
                switch (actionMasked) {
                    case MotionEvent.ACTION_DOWN:
                        // The flag is cleared on each new press, so a tap from an earlier gesture
                        // cannot carry over.
                        offsetX = motionEvent.getX();
                        offsetY = motionEvent.getY();
                        downRawX = motionEvent.getRawX();
                        downRawY = motionEvent.getRawY() - getStatusBarHeight();

                        rawX = motionEvent.getRawX();
                        rawY = motionEvent.getRawY() - getStatusBarHeight();
                        clickPending = false;
                        break;

                    // Returning true consumes the move, so the view's own handling never sees it.
                    // Each move repositions the window through updateLayoutPosition.
                    case MotionEvent.ACTION_MOVE:
                        rawX = motionEvent.getRawX();
                        rawY = motionEvent.getRawY() - getStatusBarHeight();
                        updateLayoutPosition();
                        return true;      //返回为true 不触发 click事件
                    case MotionEvent.ACTION_UP:

                        // rawX and rawY are not updated on ACTION_UP, so this compares the down
                        // point with the last move, or with the down point itself if there was no
                        // move. Example: down at (300, 800) and last move at (330, 840) differ by
                        // 30 and 40, both under 50, so the gesture counts as a tap. Returning
                        // false then lets the view's default handling fire the click listener.
                        if (Math.abs(downRawX - rawX) < 50 && Math.abs(downRawY - rawY) < 50) {
                            clickPending = true;
                        }
                        break;
                }
                return false;
            }
        });

        addView(view);
    }

    public boolean clickPending = false; // set on ACTION_UP only when the touch barely moved, so a drag does not open feedback

    /**
     * Reads the system status_bar_height dimension and returns 0 when it is missing. If the app's
     * resources give a larger pixel size than the system resources, the app value is rescaled by
     * system density over app density and rounded half away from zero. Example: 72 px at app
     * density 3.0 with system density 2.625 gives 72 × 2.625 / 3.0 = 63.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int statusBarHeight1 = getContext().getResources().getDimensionPixelSize(resourceId);
                int statusBarHeight2 = Resources.getSystem().getDimensionPixelSize(resourceId);
                if (statusBarHeight2 >= statusBarHeight1) {
                    statusBarHeight = statusBarHeight2;
                } else {
                    float density = getContext().getResources().getDisplayMetrics().density;
                    density = (statusBarHeight1 * Resources.getSystem().getDisplayMetrics().density) / density;
                    statusBarHeight = (int) (density >= 0.0f ? density + 0.5f : density - 0.5f);
                }
            }
        } catch (Resources.NotFoundException e) {
        }
        return statusBarHeight;
    }

    @Override
    public void onDetachedFromWindow() {
        // Any throwable from the framework's detach handling is logged rather than passed on.
        try {
            super.onDetachedFromWindow();
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    /**
     * Adds the view as a 48dp overlay window. If the view already has a parent, it is removed
     * first so a repeat call does not add it twice. The method then registers the foreground
     * listener, which removeFromStage later unregisters.
     */
    private void addToWindow() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            MLog.error(TAG, "wm is null");
            return;
        }
        if (this.getParent() != null) {
            MLog.info(TAG, "wm.removeView(this)");
            wm.removeView(this);
        }
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
        }
        // Window type depends on the API level: TYPE_APPLICATION_OVERLAY from Android O onward,
        // TYPE_SYSTEM_ALERT before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // Touches outside the small window pass through to the windows behind it, and the window
        // never takes input focus.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = dpToPx(appContext, 48);
        layoutParams.height = dpToPx(appContext, 48);

        MLog.info(TAG, layoutParams.width + " " + layoutParams.height);
        MLog.info(TAG, view.getWidth() + " " + view.getHeight());

        // Starting position puts the window's left edge at the full display width and its top at
        // half the display height.
        layoutParams.x = width;
        layoutParams.y = height / 2;
        wm.addView(this, layoutParams);

        registerForegroundListener();
    }

    private void openFeedback() {
        MLog.info(TAG, "click()");


        // Does nothing when there is no current activity, or when the current activity's local
        // class name ends with suggest.SuggestActivity.
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        if (activity == null) {
            return;
        }

        if (activity.getLocalClassName().endsWith("suggest.SuggestActivity")) return;

        // Opens the routed feedback page in a new task, with bug_report_entry set to true.
        ARouter.getInstance()
                .build("/PersonalCenter/Feedback")
                .withBoolean("bug_report_entry", true)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(activity);
    }

    /**
     * Makes the view invisible, keeping its layout, while the app is in the background, and
     * visible again when the app returns to the foreground.
     */
    public YYAppInfoHolder.OnForegroundChangeListener foregroundListener = new YYAppInfoHolder.OnForegroundChangeListener() {
        @Override
        public void onForeground() {
            MLog.info(TAG, "--> in front");
            ReportBugView.this.setVisibility(View.VISIBLE);
            postInvalidate();
        }

        @Override
        public void onBackground() {
            MLog.info(TAG, "--> not in front");
            ReportBugView.this.setVisibility(View.INVISIBLE);
            postInvalidate();
        }
    };

    private void registerForegroundListener() {
        YYAppInfoHolder.addForegroundChangeListener(foregroundListener);
    }

    private void unregisterForegroundListener() {
        YYAppInfoHolder.removeForegroundChangeListener(foregroundListener);
    }

    /**
     * Places the window so the touch offset stays under the finger. Example: offset (20, 30) with
     * the pointer at (400, 900) moves the window to (380, 870).
     */
    private void updateLayoutPosition() {
        layoutParams.x = (int) (rawX - offsetX);
        layoutParams.y = (int) (rawY - offsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * Returns the live shared instance if there is one. Otherwise it builds a new view under LOCK
     * and stores a fresh soft reference to it. The first check runs outside the lock.
     */
    public static ReportBugView getInstance(Context context, String aid) {
        if (instanceRef != null && instanceRef.get() != null) {
            return instanceRef.get();
        } else {
            synchronized (LOCK) {
                ReportBugView floatButton = new ReportBugView(context, aid);
                instanceRef = new SoftReference<ReportBugView>(floatButton);
                return instanceRef.get();
            }
        }
    }

    //把dp转换为px
    private int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel. Example: 48 dp at density 2.75 gives 132 + 0.5 = 132.5,
        // which truncates to 132.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Does nothing when the view has no parent. Otherwise it stops listening for foreground
     * changes, then removes the window immediately, logging any exception.
     */
    public void removeFromStage() {
        MLog.info(TAG, "removeFormStage");

        try {
            if (getParent() != null) {
                MLog.info(TAG, "wm.removeViewImmediate(this);");
                unregisterForegroundListener();
                windowManager.removeViewImmediate(this);
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }

    }

    /**
     * Handler on the main looper, which addToStage uses when it is called from another thread.
     */
    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());

    /**
     * On the main thread the window is added at once. From any other thread, the add is posted to
     * the main looper to run 2000 ms later.
     */
    public void addToStage(int X, int Y, int newX, int newY) {
        MLog.info(TAG, "addToStage");

        if (Looper.myLooper() == Looper.getMainLooper()) {
            addToWindow();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addToWindow();
                }
            }, 2000);
        }
    }


}
