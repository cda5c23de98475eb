package com.yy.mobile.ui.common;

import android.view.View;

/**
 * 多页面状态使用的规范接口 1.重新加载 2.处理情况
 * 
 *
 */
public interface IStatusFragment {

    /**
     * 设置重新加载监听
     * 
     */
    public void setRetryListener(View.OnClickListener retryListener);
}
