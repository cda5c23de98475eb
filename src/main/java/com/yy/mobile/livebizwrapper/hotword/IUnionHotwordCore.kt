/*
 * Declares the hotword contract: an enable check, setting, showing and clearing the hotword, a
 * highlight type, and the bubble event and config. As a BehaviorSubject, labelsSubject replays the
 * latest Boolean-and-labels pair to new subscribers. Unless overridden, setAutoHide does nothing
 * and isBubbleShowing returns false.
 */
package com.yy.mobile.livebizwrapper.hotword

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.ui.widget.labelView.Label
import io.reactivex.subjects.BehaviorSubject

@FlavorDiffApi
interface IUnionHotwordCore {
    /**
     * 是否 热词功能打开
     */
    fun isHotwordEnabled(): Boolean

    /**
     * 设置热词
     */
    fun setHotword(label: String)

    /**
     * 设置热词可见性
     */
    fun setHotwordVisible(value: Boolean)

    /**
     * 是否自动隐藏热词
     */
    fun setAutoHide(enabled: Boolean) {}

    /**
     * 音效播放框热词
     */
    val labelsSubject: BehaviorSubject<Pair<Boolean, List<Label>>>?

    /**
     * 主播开播之前显示直播间气泡数据
     */
    fun getBubbleEvent(): HotwordBubbleEvent?

    fun getConfig(): ConfigData?

    /**
     * 泡泡框是否展示
     */
    fun isBubbleShowing(): Boolean = false

    fun clearHotword()

    fun setHighLightType(type: HighLightMomentType)
}
