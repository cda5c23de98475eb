/*
 * Lets callers start and stop a foreground notification service without knowing its
 * implementation.
 */
package com.yy.mobile.ui.notify.foreground

/**
 * 通知栏服务启动接口
 */
interface IForeServiceLauncher {
    fun stopForeService()
    fun startForeService()
}
