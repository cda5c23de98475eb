/*
 * Tracks whether the host is paused and exposes that through isPaused() to the presenter that
 * @DelegateBind attaches. onPause sets the flag after the superclass call. onResume first asks the
 * presenter to close a playing small window and only then clears the flag. The presenter reads the
 * flag only for logging.
 */
package com.yy.mobile.entlive.component.smallwindow

import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog

/**
 * 小窗播放器生命周期
 */
@DelegateBind(presenter = UnionSmallWindowPresenter::class)
class UnionSmallWindowComponent
    : Component<UnionSmallWindowPresenter, ISmallWindowView>(), ISmallWindowView {

    /**
     * 生命周期是否是onPause状态
     */
    private var paused: Boolean = false

    private val mTag: String = "UnionSmallWindowComponent"

    override fun isPaused(): Boolean {
        return paused
    }

    override fun onPause() {
        super.onPause()
        MLog.debug(mTag, "onPause")
        paused = true
    }

    override fun onResume() {
        super.onResume()
        MLog.debug(mTag, "onResume")
        // 关闭小窗播放器
        presenter.closeSmallWindowIfPlaying()
        // Cleared after closeSmallWindowIfPlaying returns, so isPaused() still reports true during
        // that call.
        paused = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
