/*
 * Shows a view in a system overlay window that can float above other apps. The window can
 * optionally be dragged and, on release, snap to the nearer horizontal edge. With collects the
 * options, and build() runs the constructor, which sets up the window manager and display metrics,
 * then the layout params, then the FloatView container that wraps the content view. show() and
 * hide() add and remove that container through the WindowManager and record the result in
 * attached. During a drag, FloatView intercepts the touches and stores the touch-down point in
 * shared fields, and WindowTouchListener moves the window from the raw finger position.
 */
package com.baidu.searchbox.valrelin.entrance.init.subprocess;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class FloatWindow {

    /**
     * A move must exceed this many pixels on both axes before FloatView intercepts it as a drag;
     * e.g. a move of (8, 3) from the down point stays with the child, while (8, 7) is intercepted.
     */
    public static final int touchSlop = 5;
    public Context context;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public FloatView floatView;
    public DisplayMetrics displayMetrics;
    public View contentView;
    /**
     * Finger position in screen pixels from the latest touch event, with the status bar height
     * subtracted from rawY.
     */
    public float rawX;
    public float rawY;
    /**
     * Touch-down point inside the floating view, written by FloatView on ACTION_DOWN and
     * subtracted in onDragMove so the grabbed spot stays under the finger.
     */
    public float downX;
    public float downY;
    /**
     * True from a successful windowManager.addView in show() until removal in hide(); isShowing
     * needs it because the container's visibility alone does not tell whether it is in the window
     * manager.
     */
    public boolean attached;

    public boolean draggable;

    public int offsetX = 0;

    public int offsetY = 0;

    public float alpha = 1;

    public int heightSpec = ViewGroup.LayoutParams.WRAP_CONTENT;

    public int widthSpec = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Read only on ACTION_UP through the touch listener, which is installed only for draggable
     * windows.
     */
    public boolean snapToEdge;

    public boolean focusable;

    private FloatWindow(FloatWindow.With with) {
        this.context = with.context;
        this.snapToEdge = with.snapToEdge;
        this.focusable = with.focusable;
        this.contentView = with.view;
        this.draggable = with.draggable;
        this.offsetX = with.offsetX;
        this.offsetY = with.offsetY;
        this.alpha = with.alpha;
        this.heightSpec = with.heightSpec;
        this.widthSpec = with.widthSpec;

        // Order matters: initLayoutParams reads the fields copied above, and initFloatView needs
        // contentView set because the FloatView constructor adopts it.
        initWindowManager();
        initLayoutParams();
        initFloatView();
    }

    private void initWindowManager() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        // Screen size is captured once here and never refreshed; snapToEdge uses its widthPixels.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }

    private void initFloatView() {
        floatView = new FloatView(context);
        if (draggable) {
            // Without this listener the window cannot be moved by touch, and snapToEdge never
            // runs.
            floatView.setOnTouchListener(new WindowTouchListener());
        }
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // By default the window is non-focusable and non-modal, so key input and touches outside
        // it go to whatever is underneath, while outside touches are still reported as
        // ACTION_OUTSIDE.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        // A focusable window clears both flags, so it takes key input and, being touch-modal, no
        // longer passes outside touches through.
        if (focusable) {
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The specs act as a switch: any value other than WRAP_CONTENT, even a pixel size such as
        // 200, gives MATCH_PARENT.
        if (heightSpec != ViewGroup.LayoutParams.WRAP_CONTENT) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (widthSpec != ViewGroup.LayoutParams.WRAP_CONTENT) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Top-left gravity makes x and y offsets from the top-left corner, which moveTo and
        // snapToEdge rely on.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.format = PixelFormat.RGBA_8888;

        // From Android O on, overlay windows use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.dimAmount = 0;
        layoutParams.alpha = alpha;
        layoutParams.x = offsetX;
        layoutParams.y = offsetY;
    }

    public void show() {
        // Without overlay permission, show() returns silently and the window is not added.
        if (!canDrawOverlays(context)) {
            return;
        }
        if (!isShowing()) {
            // hide() detaches contentView from the container, so it is re-added here before the
            // container goes back into the window manager.
            if (contentView.getParent() == null) {
                floatView.addView(contentView);
            }
            windowManager.addView(floatView, layoutParams);
            attached = true;
        }
    }

    /**
     * Android M and later answer from Settings. Older releases fall back to a reflective
     * AppOpsManager.checkOp call, treating a zero result as allowed and any exception as denied.
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }

        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) return false;
            Method method = object.getClass().getMethod("checkOp", int.class, int.class, String.class);
            if (method == null) return false;
            int result = (Integer) method.invoke(object, 24, Binder.getCallingUid(), context.getPackageName());
            return (result == 0);
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
    }

    /**
     * The content view is detached before the container is removed, which leaves contentView
     * without a parent for the next show().
     */
    public void hide() {
        if (isShowing()) {
            floatView.removeView(contentView);
            windowManager.removeView(floatView);
            attached = false;
        }
    }

    private boolean isShowing() {
        return floatView != null && floatView.getVisibility() == View.VISIBLE && attached;
    }

    /**
     * Looks up the framework dimension by name and returns 0 when the platform defines none, in
     * which case rawY is left unshifted.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
            "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Builder whose options default to non-draggable, non-focusable, no snapping, offset (0, 0),
     * full opacity and wrap-content size; every setter returns this for chaining.
     */
    public static class With {
        public Context context;
        public View view;
        public boolean snapToEdge;
        public boolean focusable;
        public boolean draggable;
        public int offsetX = 0;
        public int offsetY = 0;
        public float alpha = 1;
        public int heightSpec = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int widthSpec = ViewGroup.LayoutParams.WRAP_CONTENT;

        public With(Context context, View view) {
            this.context = context;
            this.view = view;
        }

        public FloatWindow.With setSnapToEdge(boolean snapToEdge) {
            this.snapToEdge = snapToEdge;
            return this;
        }

        public FloatWindow.With setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public FloatWindow.With setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public FloatWindow.With setOffset(int offsetX, int offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public FloatWindow.With setWidthSpec(int widthSpec) {
            this.widthSpec = widthSpec;
            return this;
        }

        public FloatWindow.With setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public FloatWindow.With setHeightSpec(int heightSpec) {
            this.heightSpec = heightSpec;
            return this;
        }

        public FloatWindow build() {
            return new FloatWindow(this);
        }
    }

    /**
     * Container that is added to the window manager; its constructor takes the content view from
     * any previous parent, since a view can have only one parent.
     */
    class FloatView extends FrameLayout {
        public int downX = 0;
        public int downY = 0;

        public FloatView(Context context) {
            super(context);

            if (contentView.getParent() != null && contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            addView(contentView);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Records the down point, then claims the gesture once the finger moves more than
            // touchSlop on both axes; returning true sends the rest of the gesture to this
            // container and its touch listener instead of the content view.
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();

                // Stored both in the local int fields for the slop check and in the outer window's
                // float fields for onDragMove.
                FloatWindow.this.downX = ev.getX();
                FloatWindow.this.downY = ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop
                    && Math.abs(ev.getY() - downY) > touchSlop) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            default:
                break;
            }
            return false;
        }
    }

    /**
     * Installed on FloatView only when draggable; it returns false, so it never consumes events.
     */
    class WindowTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            rawX = event.getRawX();
            // Recomputed for every event, including ones the switch ignores, so snapToEdge sees
            // the release position.
            rawY = event.getRawY() - getStatusBarHeight(context);
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onDragStart(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onDragMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onDragEnd(event);
                break;
            case MotionEvent.ACTION_OUTSIDE:
                onOutsideTouch(event);
                break;
            default:
                break;
            }
            return false;
        }

        private void onDragStart(MotionEvent event) {
            // do nothing in default
        }

        private void onDragMove(MotionEvent event) {
            // Example: a finger at raw (300, 500), a 60 px status bar and a down point of (20, 30)
            // inside the view place the window at x 280, y 410.
            moveTo(rawX - downX, rawY - downY);
        }

        private void onDragEnd(MotionEvent event) {
            if (snapToEdge) {
                snapToEdge();
            }
        }

        private void onOutsideTouch(MotionEvent event) {
            // do nothing in default
        }

        private void moveTo(float x, float y) {
            layoutParams.x = (int) x;
            layoutParams.y = (int) y;
            // Applies the new position to the live window; layoutParams is the same object that
            // was passed to addView.
            windowManager.updateViewLayout(floatView, layoutParams);
        }

        private void snapToEdge() {
            float currentX = layoutParams.x;
            // The side is chosen by comparing the release position with half the screen width in
            // integer division; e.g. at 1080 px wide the threshold is 540, and a release at 540
            // goes left.
            if (rawX <= displayMetrics.widthPixels / 2) {
                layoutParams.x = 0;
            } else {
                layoutParams.x = displayMetrics.widthPixels;
            }
            // The target is written to layoutParams.x first so the animator can read it. The first
            // frame then moves the window back to currentX and slides it to the target over 300 ms
            // with y unchanged.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(currentX, layoutParams.x);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float currentX = (float) animation.getAnimatedValue();
                    moveTo(currentX, layoutParams.y);
                }
            });
            valueAnimator.start();
        }
    }
}
