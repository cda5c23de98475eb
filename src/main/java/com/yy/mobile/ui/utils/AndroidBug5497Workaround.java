/*
 * Keeps an activity's content view sized to the part of the window that the soft keyboard leaves
 * visible. The constructor takes the first child of the android.R.id.content frame and registers a
 * global layout listener on it. On each layout pass the listener goes through handleLayoutChange
 * to resizeContent. That method compares the window's visible height with the last one seen and,
 * if it changed, rewrites the child's layout height and requests a new layout.
 */
package com.yy.mobile.ui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 处理Android 键盘弹出时内容区域高度不调整的问题
 * <p>
 * 实现原理： 利用 ViewTreeObserver.OnGlobalLayoutListener 监听布局变化，布局变化时它会调用
 * ViewTreeObserver.OnGlobalLayoutListener接口 在该接口内部重新计算可见高度，
 * 并重新设置contentView的高度。
 */
public class AndroidBug5497Workaround {

    public View contentView;
    public FrameLayout.LayoutParams contentLayoutParams;
    public int previousVisibleHeight;

    public static void assistActivity(Activity activity) {
        // The listener registered by the constructor holds the new instance, so the result does
        // not need to be kept.
        new AndroidBug5497Workaround(activity);
    }

    /**
     * 调用该构造方法， 注意调用该构造方法的时候需要在 onCreate()方法里
     *
     * @see Activity#setContentView(View, android.view.ViewGroup.LayoutParams)
     * 或者 {@link Activity#setContentView(int)} . 否则会导致 contentView = null 而空指针异常
     */
    public AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity
                .findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        handleLayoutChange(AndroidBug5497Workaround.this);
                    }
                });
        // Cached once; resizeContent changes its height field in place and requestLayout applies
        // the change.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView
                .getLayoutParams();

    }

    /**
     * 处理layout发生变化
     */
    public static void handleLayoutChange(
            AndroidBug5497Workaround androidBug5497Workaround) {
        androidBug5497Workaround.resizeContent();

    }

    /**
     * 重置contentView的高度
     */
    private void resizeContent() {
        int visibleHeight = getVisibleHeight();
        // previousVisibleHeight starts at 0, so the first layout pass always resizes. Later passes
        // act only when the visible height changed, so the layout requested here does not trigger
        // another resize.
        if (visibleHeight != previousVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int usableHeightSansKeyboard = rootViewHeight - visibleHeight;
            // Example: root 1920 and visible 1100 give a difference of 820, above 1920 / 4 = 480,
            // so the height becomes 1100. Visible 1850 gives 70, below 480, so the height goes
            // back to the full 1920.
            int heightDifference = usableHeightSansKeyboard;
            // 通过对高度的粗略判断是否弹出输入法
            if (heightDifference > (rootViewHeight / 4)) {
                // keyboard probably just became visible
                contentLayoutParams.height = rootViewHeight - heightDifference;
            } else {
                // keyboard probably just became hidden
                contentLayoutParams.height = rootViewHeight;

            }
            contentView.requestLayout();
            previousVisibleHeight = visibleHeight;
        }
    }

    /**
     * 获取当前contentView的可见高度,
     */
    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Measured from the window's visible display frame, so the height leaves out areas covered
        // by system decorations such as the keyboard.
        return (r.bottom - r.top);
    }
}
