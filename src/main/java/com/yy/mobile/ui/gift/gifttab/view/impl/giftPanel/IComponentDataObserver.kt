/*
 * Receives gift data changes; the default handler does nothing.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel

interface IComponentDataObserver {
    fun onGiftDataChanged(data: Any? = null) {

    }
}
