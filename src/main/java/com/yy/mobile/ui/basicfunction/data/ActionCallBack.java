package com.yy.mobile.ui.basicfunction.data;

import android.view.View;

/**
 * Both methods do nothing here: setView drops the view and getView always returns null.
 */
public class ActionCallBack {
    /**
     * 设置这个view
     * @param view
     */
    public void setView(View view) {

    }

    /**
     * 获取这个view
     * @return View
     */
    public View getView() {
        return null;
    }
}
