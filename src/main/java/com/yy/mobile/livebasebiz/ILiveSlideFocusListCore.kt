/*
 * The name has a fixed default string, while the focus button's enabled state, title and shown
 * state must be implemented. getFocusTitle receives a lambda, so the follow state is read only
 * when an implementation calls it.
 */
package com.yy.mobile.livebasebiz

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface ILiveSlideFocusListCore {
    fun getName():String = "YY直播"
    /**
     * 在底部toolbar上方展示的左侧，关注按钮的处理。
     */
    fun isFocusEnabled():Boolean
    /**
     * 在底部toolbar上方展示的左侧，关注按钮的文本展示内容
     */
    fun getFocusTitle(isFollowed: () -> Boolean):String
    /**
     * 在底部toolbar上方展示的左侧“关注”，用于记录是否显示了关注按钮。
     */
    fun isFocusListShown(): Boolean
}
