/*
 * Shows an in-app notification as a PopupWindow anchored to the top of a parent view, optionally
 * vibrating, and auto-dismisses it after duration milliseconds through dismissRunnable on handler.
 * The content is a vertical layout of a transparent spacer as tall as the status bar plus 4 dp,
 * followed by either the inflated default layout or the builder's custom view. Touches on the
 * content pause the timer and drag it vertically; on release it either bounces back and restarts
 * the timer or counts as swiped away and is dismissed.
 */
package com.yy.mobile.ui.widget.instationnotification;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class PopupNotification extends PopupWindow implements INotificationController {

    public static final String TAG = "PopupNotification";
    public final int screenWidth;

    public final int screenHeight;

    public final int statusBarHeight;

    /**
     * Height of the transparent spacer, which handleTouch treats as the content's resting top on
     * screen.
     */
    public final int previewHeight;

    public int iconResource = -1;

    public Context context;

    public ViewGroup parent;

    public WindowManager windowManager;

    public ImageView iconView;

    public TextView titleView;

    public TextView subtitleView;

    public View closeButton;

    public View layoutView;

    /**
     * True from a touch down until a drag past touch slop or a click; while true, handleTouch
     * returns false so the view's own click handling still sees the gesture.
     */
    public boolean pressed = false;

    public Handler handler = new Handler();

    public AudioManager audioManager;

    public Vibrator vibrator;

    public String title;

    public String subtitle;

    public long[] vibratePattern;

    public long duration;

    public View.OnClickListener clickListener;

    public Drawable background;

    public int animationStyle;

    public View customView;

    public HandleNotificationEvent eventHandler;

    /**
     * Screen y of the previous touch event, used to compute the per-event drag delta.
     */
    public int lastY;

    public PopupNotification(Context context, ViewGroup parent, Builder builder) {
        // Builder values and previewHeight are set before setContentView because getContentView
        // reads customView and previewHeight.
        super(context);
        this.context = context;
        this.parent = parent;
        this.vibratePattern = builder.vibratePattern;
        this.duration = builder.duration;
        this.clickListener = builder.clickListener;
        this.background = builder.background;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.iconResource = builder.gravity;
        this.animationStyle = builder.animationStyle;
        this.customView = builder.customView;
        this.eventHandler = builder.eventHandler;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        //获取屏幕大小
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        screenWidth = windowManager.getDefaultDisplay().getWidth();

        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);

        statusBarHeight = getStatusBarHeight();
        previewHeight = statusBarHeight + DensityUtil.dip2px(this.context, 4.0F);

        lastY = previewHeight;

        //设置弹窗宽高
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Disabling clipping lets the popup extend beyond the screen bounds, so it can be dragged
        // above the top edge.
        setClippingEnabled(false);

        //设置弹窗视图
        setContentView(getContentView());
    }

    /**
     * 震动提醒,当并未授权VIBRATE权限时，不震动.
     */
    private void vibrate() {
        // Silent mode never vibrates; vibrate and normal modes play the pattern once (repeat index
        // -1), using the Vibrator convention of an initial delay followed by alternating on and
        // off times.
        int mode = audioManager.getRingerMode();

        switch (mode) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
            case AudioManager.RINGER_MODE_NORMAL:
                if (hasVibratePermission()) {
                    if (vibratePattern != null && vibratePattern.length > 0) {
                        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(vibratePattern, -1);
                    }
                }
                break;
        }
    }

    /**
     * 是否获取了震动权限
     */
    private boolean hasVibratePermission() {
        return context.checkCallingOrSelfPermission("android.permission.VIBRATE") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
        }
    }

    @Override
    public void setDuration(long duration) {
        // Only stored; it takes effect at the next show() or at the next touch release or cancel
        // that restarts the timer.
        this.duration = duration;
    }

    @Override
    public void setVibratePattern(long... pattern) {
        this.vibratePattern = pattern;
    }

    @Override
    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
        if (iconView != null) {
            iconView.setImageResource(iconResource);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void setBackground(Drawable background) {
        this.background = background;
        setBackgroundDrawable(background);
    }

    @Override
    public void setPopupAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
        setAnimationStyle(animationStyle);
    }

    @Override
    public void setCustomView(View customView) {
        // Only stored; getContentView reads customView when the constructor builds the layout.
        this.customView = customView;
    }

    @Override
    public void setEventHandler(HandleNotificationEvent eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void dismiss() {
        // onDismiss fires on every call, so a swipe reports onSwipeAway and then onDismiss.
        if (eventHandler != null) {
            eventHandler.onDismiss();
        }

        // Removing the timer keeps a pending dismissRunnable from firing after a manual close; an
        // IllegalArgumentException from PopupWindow.dismiss is caught and ignored.
        handler.removeCallbacks(dismissRunnable);
        try {
            super.dismiss();
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public void show() {
        // With a detached parent nothing happens, and calling show() while the popup is up
        // dismisses it instead.
        if (parent != null && ViewCompat.isAttachedToWindow(parent) && !isShowing()) {
            StatisticUtil.INSTANCE.reportShow();
            showAtLocation(parent, Gravity.TOP, 0, 0);
            vibrate();
            // A touch down cancels this countdown, and release or cancel re-posts it with the full
            // duration.
            handler.postDelayed(dismissRunnable, duration);
        } else if (isShowing()) {
            dismiss();
        }

    }

    public final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    private int getStatusBarHeight() {
        // Stays -1 when the platform dimension is missing, which makes the spacer 1 px shorter
        // than 4 dp.
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        Log.i("status", "" + result);
        return result;
    }

    @Override
    public View getContentView() {
        // Each call builds a fresh view tree and reassigns layoutView and the icon and text views,
        // so it does not return the installed content.
        View compensatoryView = new View(context);
        compensatoryView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 351.0F), previewHeight);
        compensatoryView.setLayoutParams(layoutParams);

        LinearLayout linearLayout = new LinearLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(compensatoryView);

        if (customView == null) {
            // With a custom view the icon and text views stay null, so setTitle, setSubtitle and
            // setIconResource only store their values.
            layoutView = LayoutInflater.from(context).inflate(R.layout.layout_in_station_content, null);
            iconView = layoutView.findViewById(R.id.iv_left);
            titleView = layoutView.findViewById(R.id.tv_main_title);
            subtitleView = layoutView.findViewById(R.id.tv_subtitle);
        } else {
            layoutView = customView;
        }

        // Looked up in whichever layout is used, so a custom view gets close handling only if it
        // contains a view with this id.
        closeButton = layoutView.findViewById(R.id.iv_close);

        linearLayout.addView(layoutView);

        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicked(v);
            }
        });

        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticUtil.INSTANCE.reportDismiss();
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
        }

        layoutView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return handleTouch(view, motionEvent);
            }
        });

        return linearLayout;
    }

    private void onClicked(View v) {
        StatisticUtil.INSTANCE.reportClick();
        if (clickListener != null) {
            clickListener.onClick(v);
        }

        if (isShowing()) {
            dismiss();
        }
        pressed = false;
    }


    private boolean handleTouch(View view, MotionEvent motionEvent) {
        // raw is the finger's screen y and getY its y inside the content view, so raw - getY is
        // the content's top edge on screen, which the code treats as previewHeight at rest.
        int raw = (int) motionEvent.getRawY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                handler.removeCallbacks(dismissRunnable);
                break;
            case MotionEvent.ACTION_UP:
                // Top edge still below the screen top: animate back to translation 0 with a
                // bounce. Duration is (1.2 - top / previewHeight) * 500 ms; with previewHeight 84,
                // a top at 42 gives 350 ms and an undragged top at 84 gives 100 ms, and a negative
                // or NaN result falls back to 100 ms.
                if (raw - motionEvent.getY() > 0) {
                    float speed = (1.2f - (raw - motionEvent.getY()) / previewHeight) * 500;
                    if (!(speed > 0)) {
                        speed = 100;
                    }

                    // The start value equals the current translation, so the bounce begins where
                    // the finger released the view.
                    ObjectAnimator swipeToTop = ObjectAnimator.ofFloat(view, "translationY", raw - motionEvent.getY() - previewHeight, 0.0f).setDuration((int) speed);
                    swipeToTop.setInterpolator(new BounceInterpolator());
                    swipeToTop.start();

                    handler.postDelayed(dismissRunnable, duration);
                } else {
                    // A top edge at or above the screen top counts as swiped away.
                    if (eventHandler != null) {
                        eventHandler.onSwipeAway();
                    }

                    dismiss();
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                // dismiss() detaching the window mid-gesture also sends a cancel, so the timer is
                // only restarted while the popup still shows.
                if (isShowing()) {
                    handler.postDelayed(dismissRunnable, duration);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is the change since the previous event, not since the down, so the slop test
                // applies to each step and a slow drag whose steps stay within slop never moves
                // the view.
                int dy = raw - lastY;
                int distance = ViewConfiguration.get(context).getScaledTouchSlop();

                MLog.debug(TAG, "touchEvent move small Dis = " + distance + ", deltaY = " + dy);

                // Upward steps always move the view; downward ones only while its top is still
                // above previewHeight. Any accepted step clears pressed so the release is not
                // treated as a click.
                if (Math.abs(dy) > distance && (dy < 0 || ((raw - motionEvent.getY()) < previewHeight))) {
                    view.setTranslationY(view.getTranslationY() + dy);
                    pressed = false;
                }
            default:
                break;
        }

        lastY = raw;
        // Returning false while pressed lets the view's own handler see the tap and call
        // onClicked; after a drag the event is consumed.
        return !pressed;
    }

    public static class Builder extends NotificationBuilder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public INotificationController createController(ViewGroup parent) {
            return new PopupNotification(context, parent, this);
        }
    }

}
