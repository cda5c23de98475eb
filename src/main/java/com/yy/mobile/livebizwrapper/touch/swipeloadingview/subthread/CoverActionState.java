/*
 * Names the four states a cover action moves between: scroll, fling, reset and hide.
 */
package com.yy.mobile.livebizwrapper.touch.swipeloadingview.subthread;

public enum CoverActionState {
    /**
     * 拖动状态
     */
    SCROLL,

    /**
     * 抛掷状态
     */
    FLING,

    /**
     * 复位状态
     */
    RESET,

    /**
     * 隐藏状态
     */
    HIDE
}
