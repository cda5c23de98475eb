package com.yy.mobile.share;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 分享面板本身的回调
 *
 */
public interface SharePanelCallback extends BaseShareContentCustomizeCallback {

    /**
     * 销毁
     *
     */
    public void onDestory();

    /**
     * 面板承载的ui
     *
     * @param parent
     * @param context
     */
    public void attachPanel(ViewGroup parent, Activity context);

}
