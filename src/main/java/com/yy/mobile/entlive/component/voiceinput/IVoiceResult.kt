package com.yy.mobile.entlive.component.voiceinput

/**
 * 语音结果的UI，要求view实现的功能
 */
interface IVoiceResult {
    /**
     * 重置相关状态
     */
    fun reset()

    /**
     * 设置识别结果的文字
     */
    fun setRecordContent(content:CharSequence)
    /**
     * 获取识别结果的文字
     */
    fun getRecordContent():CharSequence?
    /**
     * 发送中的状态
     */
    fun setSending(inSend:Boolean)
    /**
     * 当前的状态
     */
    fun setStatus(status:Int)
    /**
     * 是控件渲染需要的参数
     */
    fun setVolume(volume:Float)
    /**
     * 设置是否显示
     */
    fun setVisible(visible:Boolean)
}
