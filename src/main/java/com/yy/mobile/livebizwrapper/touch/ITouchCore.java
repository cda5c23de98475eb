package com.yy.mobile.livebizwrapper.touch;

import com.garvato.core.IBaseCore;

/**
 * Switches for swipe and slide touch handling.
 */
public interface ITouchCore extends IBaseCore {

    boolean isTouchEnabled();

    /**
     * 设置滑屏是否有效。
     * @param enabled true有效，false无效
     */
    void setSwipeEnabled(boolean enabled);

    /**
     * 设置滑动控制开关。
     * @param enabled: 开关状态
     */
    void setSlipEnabled(boolean enabled);

    boolean isSwipeActive();
}
