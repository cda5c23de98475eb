/*
 * Carries the view and item of a package-panel item event to subscribers, with fromClick telling
 * whether a tap produced it.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event

import android.view.View

class PackagePanel_OnItemClick_EventArgs(
    private val view: View?, private val item: Any?,
    fromClick: Boolean = false
) {
    var fromClick = false /*是否是点击事件*/

    /**
     * 如果[fromClick]为true，则本函数绑定点击背包Item传出的点击View
     * 否则为绑定Item项的View。
     *
     * @return View
     */
    fun getView(): View? {
        return view
    }

    /**
     * 如果[fromClick]为true，则本函数绑定点击背包Item传出的点击ItemBean
     * 否则为绑定Item项的ItemBean。
     */
    fun getItem(): Any? {
        return item
    }

    /**
     * Copies the constructor argument into the public fromClick, which is false when the argument
     * is omitted and can be reassigned later.
     */
    init {
        this.fromClick = fromClick
    }
}
