package com.garvato.core.channel.interaction

/**
 * 直播间互动 Core
 */
interface ILiveInteractionCore {

    /**
     * 互动开关是否开启
     */
    fun isInteractionEnabled(): Boolean

    /**
     * 设置互动是否可见
     */
    fun setInteractionVisible(visible: Boolean)

    /**
     * 是否有免费礼物
     */
    fun isGiftAvailable(): Boolean

    /**
     * 获取免费礼物配置
     */
    fun getFreeGiftConfig(): FreeGiftConfig?

    /**
     * 启动互动面板
     */
    fun startInteraction()

    /**
     * 隐藏互动面板
     */
    fun hideInteractionWindow()
}
