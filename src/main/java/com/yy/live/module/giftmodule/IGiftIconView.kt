package com.yy.live.module.giftmodule

import android.animation.Animator
import android.view.View
import android.widget.ImageView

import com.duowan.mobile.livebasebiz.utils.IView
import com.yy.mobile.liveapi.gift.IGiftServiceApi

interface IGiftIconView: IView {

    fun playScaleAnimation()

    /**
     * 添加动画
     */
    fun addAnimationListener(listener: Animator.AnimatorListener)
    /**
     * 设置点击事件
     */
    fun setClickListener(listener: View.OnClickListener)
    /**
     * 设置礼物图标的状态
     */
    fun setIconState(state: IGiftServiceApi.GiftIconState)

    fun updateVisibility(isPortrait: Boolean)

    fun setIconEnabled(isEnabled: Boolean)

    fun destroy()

    fun getIconView(): ImageView

    fun getRootView(): View

    fun isShown(): Boolean

    fun onOrientationChanged(isLandscape: Boolean)

    fun setOnLongClickListener(longClickListener: View.OnLongClickListener)

    fun reset()

    fun getViewKey(): String

    fun refresh()
}
