/*
 * Holds at most one ISmallVideoConfig for the whole process; getConfig returns null until
 * setConfig is called, and setConfig(null) clears it again.
 */
package com.yy.mobile.baseapi.smallplayer.v3

/**
 * 小视频播放器配置管理器
 * 这是一个单例类，用于存储和访问ISmallVideoConfig实例
 */
object SmallVideoConfigManager {
    private var config: ISmallVideoConfig? = null

    fun getConfig(): ISmallVideoConfig? {
        return config
    }

    /**
     * 设置配置实例
     * @param newConfig 配置实例
     */
    fun setConfig(newConfig: ISmallVideoConfig?) {
        config = newConfig
    }
}
