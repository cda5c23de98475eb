/*
 * Resizes a content view to the window's visible area whenever layout changes, such as when the
 * soft keyboard opens or closes. The constructor posts a task that registers a global layout
 * listener and captures the view's layout params, so both happen after queued work on the view
 * runs. Each layout pass then compares the visible bottom with the last one and, on a change, sets
 * the params height and requests layout. The view tree holds the listener, and through it this
 * instance.
 */
package com.yy.mobile.ui.common;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.yy.mobile.util.log.MLog;

/**
 * 布局变化时，根据窗口可见区域的高度调整内容视图的高度
 */
public class AndroidBug5497Workaround {
    public static final String TAG = "AndroidBug";

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    public static void assistActivity(Activity activity) {
        try {
            // Uses the first child of the content frame. If the frame is missing, getChildAt
            // throws the NullPointerException that is caught below. A null child makes the
            // constructor do nothing.
            new AndroidBug5497Workaround(((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0));
        } catch (NullPointerException e) {
            //android.R.id.content 尚未就绪时为空
            MLog.error(TAG, "HUAWEI Android10 Activity优化得太快了，导致android.R.id.content为空");
        }
    }

    public static void assistView(View contentView) {
        new AndroidBug5497Workaround(contentView);
    }

    public View contentView;

    public AndroidBug5497Workaround(View contentView) {
        if (contentView != null) {
            this.contentView = contentView;
            this.contentView.post(new Runnable() {
                @Override
                public void run() {
                    // getLayoutParams returns the view's own params object, so changing its height
                    // later changes the live layout.
                    contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                    frameLayoutParams = contentView.getLayoutParams();
                }
            });
        }
    }

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            possiblyResizeChildOfContent();
        }
    };

    /**
     * Starts at 0, so the first layout pass resizes unless the visible bottom is 0.
     */
    public int previousVisibleHeight;  //上一次记录的高度
    public ViewGroup.LayoutParams frameLayoutParams;   //contentView的布局参数

    private void possiblyResizeChildOfContent() {
        int usableHeight = computeUsableHeight();   //可见区域的底部位置
        if (frameLayoutParams == null) {
            MLog.warn(TAG, "frameLayoutParams is null");
            return;
        }
        Log.d(TAG, "height:" + frameLayoutParams.height);
        // Skipping an unchanged height keeps the requestLayout below from re-triggering resizing
        // on its own layout pass.
        if (usableHeight != previousVisibleHeight) {
            int heightDif = contentView.getRootView().getHeight() - usableHeight;   //被遮挡的高度
            // With root 2000 and bottom 1200, dif 800 exceeds 500, so height = 2000-800 = 1200.
            // With bottom 1900, dif 100 does not, so height = 1900. Either branch ends equal to
            // usableHeight.
            if (heightDif > (contentView.getRootView().getHeight() / 4)) {
                frameLayoutParams.height = contentView.getRootView().getHeight() - heightDif;
            } else {
                frameLayoutParams.height = usableHeight;
            }
            contentView.requestLayout();
            previousVisibleHeight = usableHeight;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        // The visible frame is in window coordinates. Its bottom moves up above the soft keyboard
        // while the keyboard is shown.
        contentView.getRootView().getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
