/*
 * Supplies the title, body and button strings for the kick-off login tip.
 */
package com.yy.mobile.login

/**
 * 通过通知通道消息唤起登录设置信息 只能够是同步能够获取到数据
 */
interface IKickOffTipInterceptor {
    fun getTitle():String
    fun getContent():String
    fun getButtonText():String
}
