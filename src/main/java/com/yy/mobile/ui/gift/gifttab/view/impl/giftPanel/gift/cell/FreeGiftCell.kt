/*
 * Adapts a FreeGiftItemView to the GiftCell contract by passing its icon, name, price, corner,
 * selection and guide views to the base class. It adds a progress update that writes the free-gift
 * count and then shows or hides the progress bar.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.cell

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.view.FreeGiftItemView

class FreeGiftCell(
    val view: FreeGiftItemView,
) : GiftCell<FreeGiftItemView>(view) {

    override val giftIconView: ImageView? = view.giftIcon
    override val nameView: TextView? = view.nameTextView
    override val priceView: TextView? = view.priceTextView
    override val weekStartView: ImageView? = view.weekStartJB
    override val dynamicCornerView: ImageView? = view.dynamicJB

    override val selectView: View? = view.selectView

    override val helpGuideView: ImageView? = view.helpCommonGuide

    fun updateFreeGiftProgress(current: Int, count: Long, total: Int, hideProgress: Boolean) {
        view.apply {
            freeGiftCountView?.text = "$count"
            if (hideProgress) {
                freeFlowerProgressBar?.visibility = View.GONE
            } else {
                // Progress falls as current grows, using integer division: current 3 of total 10
                // gives 100 - 300/10 = 70, and 1 of 3 gives 100 - 33 = 67.
                val progress = 100 - 100 * current / total
                freeFlowerProgressBar?.apply {
                    visibility = View.VISIBLE
                    setProgress(progress)
                }
            }
        }
    }
}
