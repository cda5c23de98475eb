package com.yy.mobile.livebizwrapper.guideview.followguide

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent

/**
 * @Package com.yy.mobile.livebizwrapper.guideview.followguide
 * 关注引导接口
 */
@FlavorDiffApi
interface IFollowGuideCore {

    /**
     * 检查引导是否生效
     */
    fun isGuideEnabled(): Boolean

    /**
     * 获取配置信息
     */
    fun getConfigData(): ConfigData?

    /**
     * 创建上层popupwindow并返回
     */
    fun getPopupComponent(guideType: Long): BasePopupComponent?

    /**
     * 获取当前引导类型
     */
    fun getGuideType(): Int

    /**
     * 返回当前阶段
     */
    fun getGuideStage(): Int

    /**
     * 设置引导是否已显示
     */
    fun setGuideShown(isShown: Boolean)

    /**
     * 引导显示
     */
    fun showGuide() {

    }

    /**
     * 返回当前是否可显示
     */
    fun isGuideVisible(): Boolean

    /**
     * 返回当前是否准备好可显示
     */
    fun isGuideReady(): Boolean

    /**
     * 引导隐藏
     */
    fun hideGuide() {

    }
}
