package com.yy.mobile.entlive.component.smallwindow

import com.yy.mobile.mvp.MvpView

/**
 * 小窗播放器生命周期view
 */
interface ISmallWindowView : MvpView {
    /**
     * 生命周期是否是onPause状态
     */
    fun isPaused(): Boolean
}
