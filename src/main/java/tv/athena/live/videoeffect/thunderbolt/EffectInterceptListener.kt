package tv.athena.live.videoeffect.thunderbolt

/**
 * 在特效开始渲染之前拦截的一些数据标识
 */
interface EffectInterceptListener {
    /**
     * 渲染的 yuv 宽度
     */
    fun getWidth(): Int

    /**
     * 渲染的 yuv 高度
     */
    fun getHeight(): Int

    /**
     * 渲染 yuv 的格式
     */
    fun getPixelFormat(): Int

    /**
     * 渲染的 yuv 是否是镜像翻转 yuv
     */
    fun isMirrored(): Boolean

    /**
     * 具体的 yuv 数据
     */
    fun getData(): ByteArray

    /**
     * 本轮 yuv 数据在渲染特效后，是否有绘制画面
     */
    fun isEnabled(): Boolean
}
