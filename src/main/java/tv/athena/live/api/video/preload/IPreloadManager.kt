package tv.athena.live.api.video.preload

/**
 * Both startPreload overloads return a Boolean and default preferGear and qualitySwitchStrategy to
 * -1. New callers should use the uid overload, since the isSupportQuic overload is deprecated.
 */
interface IPreloadManager {
    /**
     * 预加载操作
     * @param preferGear 指定的档位
     * @param qualitySwitchStrategy 流切换策略 -1，0: 视频大小最接近不大于；1：最接近不大于；2：最接近大于
     * @param isSupportQuic 是否支持quic，0或者false：不支持quic，1或者true：支持quic
     * 在开启quic优跑功能后选用最优模式进行加速
     */
    @Deprecated("isSupportQuic字段废弃")
    fun startPreload(liveInfoJson: String?, preferGear: Int = -1,
                     qualitySwitchStrategy: Int = -1,
                     isSupportQuic: Boolean = false): Boolean

    /**
     * 预加载操作
     * @param preferGear 指定的档位
     * @param qualitySwitchStrategy 流切换策略 -1，0: 视频大小最接近不大于；1：最接近不大于；2：最接近大于
     */
    fun startPreload(liveInfoJson: String?, uid: Long? = null, preferGear: Int = -1,
                     qualitySwitchStrategy: Int = -1): Boolean

    /**
     * 使能预加载
     * 0: 禁用 1: 使能
     */
    @Deprecated("废弃不再支持")
    fun enablePreload(enable: Boolean)
}
