package com.yy.mobile.ui.widget.activityfloat.interfaces;

import android.view.View;

/**
 * 用于触发悬浮窗后,在悬浮窗加载的过程中最终回调的接口.
 */
public interface OnInvokeView {

    /**
     * @param view 最终的需求加载的视图.
     */
    void onInvoke(View view);
}
