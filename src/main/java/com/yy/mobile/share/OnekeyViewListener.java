/*
 * Callbacks for when the share panel is shown and dismissed.
 */
package com.yy.mobile.share;

/**
 * 面板弹出回调
 *
 */
public interface OnekeyViewListener {

    public void onShow();

    public void onDismiss();
}
