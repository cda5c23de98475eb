package com.yy.live.module.ofplayer.player.render

/**
 * Callers create textures before render; render returns -1 when it skips a frame.
 */
interface ITextureRender {
    /**
     * 创建渲染帧帧纹理
     *
     * @param width 帧的宽度
     * @param height 帧的高度
     */
    fun createTextures(width: Int, height: Int)
    /**
     * 渲染帧纹理
     *
     * @param params 渲染参数
     */
    fun render(params: ITextureParams): Int
    /**
     * 结束当前的渲染
     */
    fun finish()

    fun destroy()
}
