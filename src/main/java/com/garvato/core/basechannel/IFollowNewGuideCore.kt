package com.garvato.core.basechannel

/**
 * @Description: 离开频道关注引导core
 *
 */
interface IFollowNewGuideCore {
    //是否需要展示引导
    fun shouldShowGuide() : Boolean

    //展示引导
    fun showGuide()

    //获取当前配置
    fun getExitAttentionGuideConfig() : ExitAttentionGuideConfig

    //重置引导
    fun resetGuide()
}
