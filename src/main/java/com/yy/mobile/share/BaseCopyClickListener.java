/*
 * Click listener whose onClick does nothing and whose getText returns an empty string.
 */
package com.yy.mobile.share;

import android.view.View;

/**
 * 超链复制
 *
 */
public class BaseCopyClickListener implements View.OnClickListener {

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

    }

    public String getText() {
        return "";
    }
}
