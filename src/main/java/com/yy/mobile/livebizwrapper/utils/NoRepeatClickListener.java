/*
 * Forwards a click to onSingleClick, dropping any click within one second of the last forwarded
 * one.
 */
package com.yy.mobile.livebizwrapper.utils;

import android.view.View;

import java.util.Calendar;

public abstract class NoRepeatClickListener implements View.OnClickListener {
    public long lastClickTime = 0;
    public static final int CLICK_INTERVAL = 1000; // 1秒钟不能重复点击

    @Override
    public void onClick(final View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict: after a click at 5000 ms, one at 6000 is dropped and one at
        // 6001 passes.
        if (currentTime - lastClickTime > CLICK_INTERVAL) {
            lastClickTime = currentTime;
            onSingleClick(view);
        }
    }

    public abstract void onSingleClick(View view);
}
