/*
 * Declares the backpack panel contract. The panel is attached to a Fragment, shown, hidden with an
 * optional completion block, reset, refreshed and destroyed. It reports selections, long presses,
 * ACTION_DOWN touches and scrolls for backpack gifts and props through registered lambdas. Gift
 * selection also carries a Boolean, and separate blocks receive Boolean changes in panel and props
 * visibility. Callers can ask whether the panel is showing, and can set a gift id to select after
 * a jump.
 */
package com.yy.mobile.ui.gift.gifttab.view

import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.prop.PropsItem

/**
 * Callback blocks here return Unit?, so a lambda whose last expression yields null still matches
 * the parameter type.
 */
interface IPackagePanelView {

    /**
     * Returns a Boolean, unlike the other lifecycle calls, so callers receive a result from
     * attaching.
     */
    fun attachFragment(fragment: Fragment): Boolean
    /**
     * Panel 可视
     */
    fun setPanelVisible(isVisible: Boolean)
    /**
     * 隐藏Panel
     */
    fun hidePanel(block: (() -> Unit)? = null)
    /**
     *清除现场，回收资源啥的
     */
    fun destroy()
    /**
     *重置Panel UI
     */
    fun resetPanel()

    /**
     * 显示隐藏背包礼物标签
     */
    fun setBagTabVisible(isShow: Boolean)

    /**
     * 设置背包关闭块
     */
    fun setPanelVisibleBlock(block: (Boolean) -> Unit?)

    /**
     * 设置点击道具回调
     */
    fun setOnPropsItemSelected(block:(PropsItem)->Unit?)

    /**
     * 设置道具隐藏回调
     */
    fun setPropsVisibleBlock(block: (Boolean) -> Unit?)

    /**
     * 设置点击背包礼物回调
     */
    fun setOnPackageItemSelected(block: (GiftConfigItemBase,Boolean) -> Unit?)

    /**
     * 设置礼物长按回调
     */
    fun setOnPackageLongPressBlock(block: (View, GiftConfigItemBase) -> Unit?)

    /**
     * 设置道具长按回调
     */
    fun setOnPropsLongPressBlock(block: (View, PropsItem) -> Unit?)

    /**
     * 设置背包礼物触摸回调（ACTION_DOWN）
     */
    fun setOnPackageItemTouchBlock(block: (View, GiftConfigItemBase, MotionEvent) -> Unit?)

    /**
     * 设置道具触摸回调（ACTION_DOWN）
     */
    fun setOnPropsItemTouchBlock(block: (View, PropsItem, MotionEvent) -> Unit?)

    /**
     * 用于跳转后选中具体ID
     */
    fun setTargetSelectGiftId(giftId: Int)

    /**
     * 设置滚动回调
     */
    fun setOnPackagePanelScrollChangedBlock(block: () -> Unit?)

    /**
     * 是否背包正在显示
     */
    fun isPanelShowing(): Boolean
    /**
     * 刷新Panel
     */
    fun refreshPanel()
}
