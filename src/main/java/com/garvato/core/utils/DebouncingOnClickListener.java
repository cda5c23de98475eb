package com.garvato.core.utils;

import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    /**
     * Implement this in your subclass instead of onClick
     *
     * @param v The view that was clicked
     */
    public abstract void onDebouncedClick(View v);

    /**
     * Static, so one accepted click blocks every debounced listener until reenableRunnable runs.
     */
    public static boolean enabled = true;

    public static final Runnable reenableRunnable = new Runnable() {
        @Override public void run() {
            enabled = true;
        }
    };

    public long debounceMillis = 200;

    /**
     * @param debounceMillis 防抖动间隔时间
     */
    public DebouncingOnClickListener(long debounceMillis) {
        this.debounceMillis = debounceMillis;
    }

    /**
     * Final, so subclasses cannot bypass the gate. Clicks within debounceMillis of an accepted
     * click are dropped.
     */
    @Override public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.postDelayed(reenableRunnable, debounceMillis);
            onDebouncedClick(v);
        }
    }
}
