package com.yy.mobile.basemedia

import android.app.Activity
import android.os.Bundle
import android.view.Window
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * Flavor-specific API with crossedFlavor set to DREAMER; every argument is non-null and only
 * isTemplateActive returns a value.
 */
@FlavorDiffApi(crossedFlavor = "DREAMER")
interface ILiveTemplateDeversity {
    // 是否是 LiveTemplatePlugin 激活状态
    fun isTemplateActive(): Boolean

    // 设置全屏模式，是否显示底部导航栏
    fun setFullScreen(full: Boolean)

    fun resetTemplate()

    // 将插件自己的 Bundle 恢复回去
    fun restoreBundle(intent: Bundle)

    fun applyWindow(window: Window)

    // 当Activity启动后，各个 plugin 调用，让插件获取 activity 引用
    fun attachToActivity(activity: Activity)
}
