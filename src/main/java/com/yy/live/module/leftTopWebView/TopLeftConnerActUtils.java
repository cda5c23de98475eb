/*
 * Process-wide holder of the top-left corner activity visibility flag. setVisible stores the value
 * and posts a TopLeftCornerActCommonType event of type AnchorLableType on RxBus. getVisible reads
 * the value back and returns true until it is first set.
 */
package com.yy.live.module.leftTopWebView;

import com.duowan.mobile.entlive.events.TopLeftCornerActCommonType_EventArgs;
import com.yy.mobile.RxBus;

public class TopLeftConnerActUtils {

    public static TopLeftConnerActUtils mInstance;

    /**
     * 获取Util类的单例
     */
    public static TopLeftConnerActUtils getInstance() {
        if (mInstance == null) {

            mInstance = new TopLeftConnerActUtils();
        }
        return mInstance;
    }

    public boolean getVisible() {
        return mIsVisible;
    }

    public boolean mIsVisible = true; //默认显示

    /**
     * 设置是否显示
     * @param isShow true:显示、false:隐藏
     */
    public void setVisible(boolean isShow) {
        this.mIsVisible = isShow;

        // The event is posted on every call, even when the value has not changed.
        RxBus.getDefault().post(new TopLeftCornerActCommonType_EventArgs(TopLeftCornerActCommonType_EventArgs.MessageType.AnchorLableType, isShow));
    }
}
