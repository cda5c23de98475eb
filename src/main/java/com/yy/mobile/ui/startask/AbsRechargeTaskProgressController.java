package com.yy.mobile.ui.startask;

/**
 * Declares control of a recharge task progress bar: its visibility, whether it runs, starting,
 * resetting, cancelling its animation and pausing.
 */
public interface AbsRechargeTaskProgressController {
    void setRechargeVisible(boolean isVisible);

    void setProgressRunning(boolean isRunning);

    /**
     * 动画结束
     */
    void cancelAnimation();

    /**
     * 进度条复位
     */
    void resetProgress();

    void onPause();

    void startProgress();
}
