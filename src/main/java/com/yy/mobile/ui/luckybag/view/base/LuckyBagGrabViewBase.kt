/*
 * Contract for the lucky bag grab view, which can appear animated, without animation or fading in,
 * can close with or without animation, and can update its follow and love state.
 */
package com.yy.mobile.ui.luckybag.view.base

import com.garvato.core.luckybag.bean.LuckPackageEntity

interface LuckyBagGrabViewBase {
    fun show(pack: LuckPackageEntity)

    fun showNoAnimation(pack: LuckPackageEntity)

    fun showFadeIn(pack: LuckPackageEntity)

    fun update(pack: LuckPackageEntity)

    fun close()

    fun closeNoAnimation()

    fun updateFollow(bFollow: Boolean)

    fun updateLove(bLove: Boolean)

    fun isShow(): Boolean
}
