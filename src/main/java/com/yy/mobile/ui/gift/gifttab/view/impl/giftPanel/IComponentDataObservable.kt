/*
 * Lets a holder send data changes to one component by index, or to all of them.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel

interface IComponentDataObservable {
    fun notifyComponentDataChanged(componentType: Int)
    fun notifyComponentDataChanged(componentType: Int, data: Any)
    fun notifyAllComponentDataChanged(data: Any? = null)
}
