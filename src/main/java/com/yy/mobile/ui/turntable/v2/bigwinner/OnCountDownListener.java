package com.yy.mobile.ui.turntable.v2.bigwinner;

/**
 * One call a second from CountDownUtil: the seconds left, and finished on the last one.
 */
public interface OnCountDownListener {
    void onCountDown(int remaining, boolean finished);
}
