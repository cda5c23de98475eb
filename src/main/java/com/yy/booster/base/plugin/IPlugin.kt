package com.yy.booster.base.plugin

import com.yy.booster.base.BaseContext

/**
 * Plugin lifecycle; in BasePlugin, context is the one BaseContext object shared by all plugins.
 */
interface IPlugin {
    /**
     * Plugin销毁
     */
    fun destroy()

    /**
     * 获取Tag标签
     */
    fun getTag(): String

    /**
     * 初始化
     */
    fun init()

    /**
     * 是否已经启动
     */
    fun isStarted(): Boolean

    /**
     * 切换前后台
     */
    fun onForeground(isForeground: Boolean)

    /**
     * 启动Plugin
     */
    fun start()

    /**
     * 停止Plugin
     */
    fun stop()

    /**
     * 获取BaseContext
     */
    val context: BaseContext
}
