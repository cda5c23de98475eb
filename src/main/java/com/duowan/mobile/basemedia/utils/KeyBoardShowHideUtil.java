/*
 * Resizes an activity's root content child when the soft keyboard shows or hides. A global layout
 * listener on that child records its full height on the first layout. On each later layout it
 * compares the window's visible height with the root view height, then sets the child's height to
 * the visible area or back to the recorded height.
 */
package com.duowan.mobile.basemedia.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.yy.mobile.util.log.MLog;

/**
 * @desc   : 监听键盘状态变化的辅助類
 */
public class KeyBoardShowHideUtil {

    public static final String TAG = "KeyBoardShowHideUtil";
    public View contentView;
    public int contentHeight;
    public int lastVisibleHeight;
    public FrameLayout.LayoutParams contentLayoutParams;
    public boolean firstLayout = true;
    /**
     * Added to the keyboard-shown height on KitKat and later; this class never assigns it, so it
     * stays 0 unless it is set from outside.
     */
    public int translucentOffset;

    /** 为传入的 Activity 安装键盘状态监听 */
    public static void install(Activity activity) {
        // The registered listener keeps the instance reachable, so the caller need not store it.
        new KeyBoardShowHideUtil(activity);
    }

    public KeyBoardShowHideUtil(Activity activity) {
         contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
         contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                MLog.debug(TAG, "onGlobalLayout: contentHeight="+contentView.getHeight());

                // firstLayout判断是为了运行一次，作为初始高度 contentHeight
                if (firstLayout) {
                    contentHeight = contentView.getHeight();
                    firstLayout = false;
                }
                possiblyResizeChildOfContent();
            }
        });
         contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();

    }

    private void possiblyResizeChildOfContent() {
        int visibleHeight = getVisibleHeight();
        // Skipping unchanged heights stops the requestLayout below from re-triggering this
        // listener endlessly.
        if (visibleHeight != lastVisibleHeight) {
            // 当前布局可见高度与不可见高度的差值
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDifference = rootViewHeight - visibleHeight;
            MLog.debug(TAG,"possiblyResizeChildOfContent: heightDifference="+heightDifference);
            // Example: a 2000 px root with 1200 px visible gives a difference of 800, which is
            // above 500, so the keyboard counts as shown and the height becomes 1200. A 100 px
            // difference from system bars alone stays under the quarter and restores the recorded
            // height.
            if (heightDifference > rootViewHeight/4) {
                //键盘显示
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentLayoutParams.height = rootViewHeight - heightDifference + translucentOffset;
                }else{
                    contentLayoutParams.height = rootViewHeight - heightDifference;
                }
            }else{
                //键盘隐藏
                contentLayoutParams.height = contentHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // 全面屏手机r.top=statusBarHeight 所以r.bottom要减去statusBarHeight
        return r.bottom - r.top;
    }

}
