/*
 * Exposes the root view that backs a gift tile, typed by the view's class.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.cell

import android.view.View

/**
 * 礼物条目UI状态接口
 */
interface IGiftCell<out V : View> {

    val cellView: V
}
