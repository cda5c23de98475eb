package com.yy.mobile.refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * @Description: 下拉刷新UI
 */
public abstract class RefreshViewCreator {

    /**
     * @param context
     * @param parent
     * @return View
     * @desc 创建下拉刷新的UI
     */
    public abstract View createView(Context context, ViewGroup parent);

    /**
     * @param distance    当前下拉距离
     * @param distanceMax 最大下拉距离
     * @param fraction    下拉进度
     * @desc 下拉过程中会一直回调该方法
     */
    public abstract void onPull(int distance, int distanceMax, int fraction);

    /**
     * @desc 刷新过程中会一直回调的方法
     */
    public abstract void onRefreshStart();

    /**
     * @desc 刷新完成时调用
     */
    public abstract void onRefreshComplete();
}
