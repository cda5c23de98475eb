/*
 * Contract for the voice-input button bar. The view moves the button horizontally and reports each
 * move through ScrollListener.
 */
package com.yy.mobile.entlive.component.voiceinput

/**
 * 输入后台UI 要求实现view的功能
 */
interface IVoiceInputBar {
    /**
     * 重置状态
     */
    fun resetStatus()
    /**
     * 控制更新输入状态 inputStatus = 是否已发出
     */
    fun updateStatus(inputStatus: Boolean)

    /**
     * 更新语音按钮位置 sendPos = 距离左边的位置
     */
    fun updateBtnPos(sendPos:Float)

    /**
     * 获取当前语音按钮位置
     */
    fun getBtnPos():Float

    /**
     * 设置监听滑动改变
     */
    fun setScrollListener(scrollListener:ScrollListener)

    /**
     * In VoiceInputBar, position is the button's left x, offset is its center minus 10dp, and
     * progress is its center divided by the bar width.
     */
    interface ScrollListener{
        fun onPositionChanged(position: Float)
        fun onOffsetChanged(offset: Float)
        fun onProgressChanged(progress:Float)
    }
}
