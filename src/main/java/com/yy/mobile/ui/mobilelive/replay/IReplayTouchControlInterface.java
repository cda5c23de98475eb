/*
 * Callbacks for showing and hiding touch controls over the replay video window.
 */
package com.yy.mobile.ui.mobilelive.replay;

/**
 * 触摸视频窗口feature
 */
public interface IReplayTouchControlInterface {
    public void onTouchControlShow();

    public void onTouchControlHide();
}
