/*
 * A compact product card view that inflates its layout and starts a ripple SVGA animation when it
 * is constructed. update() then fills in the image, the number, the sell-status marker, a fixed
 * label and the price from a ProductInfo. Both constructors go through initView, so the child
 * views exist before any update call. Every view lookup is null-safe, so a missing child is simply
 * skipped. The price and label text are built as red spans by private helpers, and these fall back
 * to plain text on any exception.
 */
package com.yy.mobile.livebizwrapper.guideview.shopping

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.opensource.svgaplayer.SVGAImageView
import com.yy.mobile.plugin.homeapi.ui.home.holder.util.SvgaUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

private val TAG = "ProductSimpleCard"

/**
 * 简易版 shopping 视图
 */
class ProductSimpleCard : FrameLayout {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    /**
     * Always returns the fixed label text in red. The catch only guards span creation, and on
     * failure it returns the same text without styling.
     */
    private fun generateProductDscSpan(): Spannable {
        try {
            val productActionSpan = SpannableStringBuilder("讲解中")
            val actionSpan = ForegroundColorSpan(Color.parseColor("#FF3333"))
            productActionSpan.setSpan(actionSpan, 0, productActionSpan.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            return productActionSpan
        } catch (e: Exception) {
            MLog.error(TAG, "generateProductDscSpan error $e")
        }
        return SpannableStringBuilder("讲解中")
    }

    fun update(info: ProductInfo) {
        MLog.info(TAG, "update")
        findViewById<ImageView>(R.id.product_iv_simple)?.run {
            Glide.with(this@ProductSimpleCard.context)
                    .load(info.imgUrl)
                    .apply(RequestOptions()
                            .placeholder(R.drawable.default_portrait))
                    .into(this)
        }
        findViewById<TextView>(R.id.product_count_tv_simple)?.text = info.numId
        // The sell-status marker shows only when count is exactly 0. Negative and positive counts
        // hide it, and INVISIBLE keeps its layout space.
        if (info.count < 0) {
            findViewById<TextView>(R.id.product_sell_status_simple)?.visibility = View.INVISIBLE
        } else if (info.count == 0) {
            findViewById<TextView>(R.id.product_sell_status_simple)?.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.product_sell_status_simple)?.visibility = View.INVISIBLE
        }
        // The description shows the fixed label, not info.dsc.
        findViewById<TextView>(R.id.product_dsc_tv_simple)?.text = generateProductDscSpan()
        findViewById<TextView>(R.id.product_price_simple)?.text = generateProductPriceSpan(info.price)
    }

    fun initView() {
        super.onFinishInflate()
        LayoutInflater.from(context).inflate(R.layout.shopping_product_simpla_layout, this)
        findViewById<SVGAImageView>(R.id.svga_ripple_simple)?.stopAnimation()
        findViewById<SVGAImageView>(R.id.svga_ripple_simple)?.let {
            SvgaUtils.run { it.startAutoSvgaAnim("shopping_ripples.svga", true) }
        }
    }
    /**
     * Keeps only the text from the first ¥ onward. For example, "券后¥99" gives "¥99", all in red,
     * with ¥ at 12dp and "99" at 18dp. If there is no ¥, indexOf returns -1, subSequence throws,
     * and the catch returns priceStr unchanged.
     */
    private fun generateProductPriceSpan(priceStr: String): Spannable {
        try {
            val priceStart = priceStr.indexOf("¥")
            val price = priceStr.subSequence(priceStart, priceStr.length)
            val productActionSpan = SpannableStringBuilder(price.toString())
            val actionSpan = ForegroundColorSpan(Color.parseColor("#FF3333"))
            productActionSpan.setSpan(actionSpan, 0, price.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            // This is always true when reached, because price starts at the ¥ that was found.
            if (price.contains("¥")) {
                val desSpan = AbsoluteSizeSpan(12, true)
                productActionSpan.setSpan(desSpan, 0, price.indexOf("¥") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                val desSpan2 = AbsoluteSizeSpan(18, true)
                productActionSpan.setSpan(desSpan2, price.indexOf("¥") + 1, price.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            return productActionSpan
        } catch (e: Exception) {
            MLog.error(TAG, "generateProductPriceSpan error $e")
        }
        return SpannableStringBuilder(priceStr)
    }
}
