/*
 * Popup that describes an owned props item, reusing the gift send popup's views. bindItem() loads
 * the icon and fills the name, description and remaining count, and hides the value and second
 * description rows. A per-instance cache speeds up repeated view lookups.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.tips

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.ui.gift.widget.GiftSendPopupTipsView
import com.yy.union.builtin.R
import com.garvato.core.gift.prop.PropsItem

class PropsPopupTipsView(context: Context) : GiftSendPopupTipsView(context) {

    fun bindItem(item: PropsItem) {
        // Shows the default gift drawable until the icon loads. ivGiftIcon must be non-null, or
        // the !! throws.
        Glide.with(context).load(item.icon).apply(
            RequestOptions()
                .placeholder(R.drawable.lr_ic_default_gift)
        ).into(ivGiftIcon!!)
        txvGiftName?.setText(item.name)
        txvGiftValue?.visibility = View.GONE
        txvDesc1?.setText(item.desc)
        txvDesc2?.visibility = View.GONE
        tvGiftNum?.visibility = View.VISIBLE
        // The remaining count is always shown on this row, which is set visible above.
        tvGiftNum?.text = "剩余数量: ${item.num}"
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * A null lookup is cached but still counts as a miss, so missing views are looked up again on
     * every call.
     */
    fun findCachedView(id: Int): View? {
        val viewCache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cache = viewCache[id]
        if (cache == null) {
            cache = findViewById<View?>(id)
            viewCache[id] = cache
        }
        return cache
    }

    fun clearCachedViews() {
        viewCache?.clear()
    }

}
