package com.yy.mobile.ui.gift.gifttab.view

import android.view.View
import com.garvato.core.gift.prop.PropsItem

/**
 * 道具Tips
 */
interface IPropsTipsView {
    /**
     * 显示道具Tips
     */
    fun showTips(view: View, item: PropsItem)

    /**
     * 隐藏道具Tips
     */
    fun hide()
}
