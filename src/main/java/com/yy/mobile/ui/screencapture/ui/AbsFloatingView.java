/*
 * Manages one overlay window whose content view a subclass builds, adding it to the system
 * WindowManager, updating it there and removing it. contentView and layoutParams are created
 * lazily and survive detach, so a later attach re-adds the same view with the last size, position,
 * gravity and focus flag. show attaches on first use and otherwise only restores visibility, while
 * hide sets the view GONE but keeps it attached. Setters change layoutParams at any time but push
 * them to the window only while attached. setDraggable lets a view move the window with the finger
 * once it passes a slop distance.
 */
package com.yy.mobile.ui.screencapture.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.mobile.ui.screencapture.CaptureConstant;

public abstract class AbsFloatingView extends EmptyEventCompat {

    public final Context context;
    public final WindowManager windowManager;
    public View contentView;
    public WindowManager.LayoutParams layoutParams;
    public Point position = new Point(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

    public AbsFloatingView(Context context) {
        super();
        // Fails at construction rather than at the first window call.
        if (context == null) {
            throw new IllegalArgumentException("context must NOT be NULL!");
        }
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public Context getContext() {
        return context;
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    /**
     * A view added through WindowManager.addView gets a parent and loses it on removal, so the
     * parent serves as the attached flag.
     */
    public boolean isAttached() {
        if (contentView == null) {
            return false;
        }
        return contentView.getParent() != null;
    }

    public boolean isShown() {
        if (!isAttached()) {
            return false;
        }
        // True only while attached and while contentView and its ancestors are visible, as
        // View.isShown checks.
        return contentView.isShown();
    }

    /**
     * The first call creates and adds the window; later calls on an attached but hidden view only
     * make it VISIBLE again.
     */
    public void show() {
        if (!isAttached()) {
            attach();
        } else if (!isShown()) {
            setContentVisible(true);
        }
    }

    /**
     * The window stays added while hidden; detach removes it.
     */
    public void hide() {
        if (!isAttached()) {
            return;
        }
        if (isShown()) {
            setContentVisible(false);
        }
    }

    /**
     * set the content view visible or not.
     */
    private void setContentVisible(boolean visible) {
        if (contentView == null) {
            return;
        }
        if (visible) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * add the content view to the window manager.
     */
    public void attach() {
        if (isAttached()) {
            return;
        }
        // Built once and reused across detach and attach cycles.
        if (contentView == null) {
            contentView = createContentView(context);
        }
        if (layoutParams == null) {
            layoutParams = createLayoutParams();
        }
        if (contentView.getParent() != null) {
            windowManager.removeViewImmediate(contentView);
        }
        // layoutParams already holds any position, size, gravity or focus set earlier through the
        // setters.
        windowManager.addView(contentView, layoutParams);
    }

    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Checked newest first, so the TYPE_PHONE branch covers only API 25, and API 24 and below
        // use TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Android Oreo
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) { // Android 7.1
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Replaces all flags so the overlay does not take key focus; setFocusable later toggles
        // only this bit.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Left gravity measures x from the left edge. TOP gravity measures y from the top edge.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.y = 0;
        layoutParams.x = 0;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    /**
     * this method will remove the content view from the window manager.
     */
    public void detach() {
        if (!isAttached()) {
            return;
        }
        if (contentView == null) {
            return;
        }
        if (contentView.getParent() != null) {
            windowManager.removeViewImmediate(contentView);
        }
    }

    public abstract View createContentView(Context context);

    /**
     * 调整浮窗位置
     */
    public void setPosition(int x, int y) {
        // Creating the params here lets values set before attach take effect when attach adds the
        // view.
        if (layoutParams == null) {
            layoutParams = createLayoutParams();
        }
        layoutParams.x = x;
        layoutParams.y = y;
        updateLayout();
    }

    public void setSize(int width, int height) {
        if (layoutParams == null) {
            layoutParams = createLayoutParams();
        }
        position.set(width, height);
        layoutParams.width = width;
        layoutParams.height = height;
        updateLayout();
    }

    public void setGravity(int gravity) {
        if (layoutParams == null) {
            layoutParams = createLayoutParams();
        }
        layoutParams.gravity = gravity;
        updateLayout();
    }

    public void setFocusable(boolean focusable) {
        if (layoutParams == null) {
            layoutParams = createLayoutParams();
        }
        // Only the FLAG_NOT_FOCUSABLE bit changes; other flags are kept.
        if (!focusable) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        updateLayout();
    }

    /**
     * Does nothing while detached; the values wait in layoutParams until attach.
     */
    public void updateLayout() {
        if (!isAttached()) {
            return;
        }
        windowManager.updateViewLayout(contentView, layoutParams);
    }

    public void setDraggable(View anchor) {
        if (anchor == null) {
            return;
        }
        // Replaces any touch listener already set on anchor.
        anchor.setOnTouchListener(new DragViewOnTouchListener());
    }

    private class DragViewOnTouchListener implements View.OnTouchListener {

        /**
         * Per-gesture state, reset on each ACTION_DOWN.
         */
        public boolean isDragging = false;
        public PointF touchOffset = new PointF();
        public PointF downRawPosition = new PointF();

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            float rawX = event.getRawX();
            // Removes the status bar height so the raw Y is in the same frame as layoutParams.y.
            float rawY = event.getRawY() - CaptureConstant.statusBarHeight;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // The finger's offset inside the anchor, kept so the window does not jump
                    // under the finger.
                    touchOffset.set(event.getX(), event.getY());
                    downRawPosition.set(rawX, rawY);
                    isDragging = false;
                    // Returning true on DOWN is what makes the view receive the following MOVE and
                    // UP events.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Dragging starts once either axis moves touchSlop pixels from the down point;
                    // with the default 10, a 6 px move stays a tap and a 12 px move starts a drag
                    // that then follows every MOVE.
                    if (!isDragging && (Math.abs(downRawPosition.x - rawX) >= CaptureConstant.touchSlop || Math.abs(downRawPosition.y - rawY) >= CaptureConstant.touchSlop)) {
                        isDragging = true;
                    }
                    if (isDragging) {
                        updatePosition(rawX, rawY, touchOffset);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A gesture that never crossed the slop counts as a tap, so the anchor's click
                    // listener still fires.
                    if (!isDragging) {
                        view.performClick();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Needs layoutParams to exist, via attach or a setter. Example: offset (20,30), raw (300,530)
     * and status bar 50 give rawY 480, so the window moves to x 280, y 450.
     */
    public void updatePosition(float rawX, float rawY, PointF touchOffset) {
        layoutParams.x = (int) (rawX - touchOffset.x);
        layoutParams.y = (int) (rawY - touchOffset.y);
        updateLayout();
    }

}
