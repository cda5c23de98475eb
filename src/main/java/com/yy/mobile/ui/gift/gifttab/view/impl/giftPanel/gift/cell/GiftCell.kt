/*
 * Holds the UI state of one gift tile: the subclass supplies the icon, name, price, corner and
 * selection views, and this class fills them. bindGift reads the gift's params from IGiftCore and
 * chooses one of two corner paths. With no params, the right-corner image is loaded into the
 * dynamic corner view. Otherwise an extra corner URL is loaded into the week-star view. Every
 * image load goes through Glide with a view tag, so a result that arrives after the view was
 * rebound to another tag is dropped. The corner and selection booleans only record state for
 * callers; setSelected also changes the selection view.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.cell

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.ui.gift.utils.GiftViewCornerUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.IGiftCore
import com.garvato.core.gift.Quadra

/**
 * 礼物条目UI状态抽象类
 */
abstract class GiftCell<out V : View>(
    override val cellView: V,
) : IGiftCell<V> {

    /**
     * Log tag for the debug line written by bindGift.
     */
    private val tag = "GiftCell"

    abstract val giftIconView: ImageView?
    abstract val nameView: TextView?
    abstract val priceView: TextView?
    abstract val weekStartView: ImageView?
    abstract val dynamicCornerView: ImageView?
    abstract val selectView: View?
    abstract val helpGuideView: ImageView?

    /** 是否显示角标 */
    private var cornerVisible = false

    /** 是否显示动态角标 */
    private var dynamicCornerVisible = false

    /** 是否显示选中 */
    private var selected = false

    /** 是否锁定选择状态 */
    val isSelectionLocked: Boolean
        get() = false

    /** 是否显示角标 */
    fun isCornerVisible() = cornerVisible

    /** 是否显示选中 */
    fun isSelected() = selected

    /** 是否显示动态角标 */
    fun isDynamicCornerVisible() = dynamicCornerVisible

    fun setCornerVisible(visible: Boolean) {
        this.cornerVisible = visible
    }

    fun setDynamicCornerVisible(visible: Boolean) {
        this.dynamicCornerVisible = visible
    }

    /**
     * The selection view is hidden only when it exists and selected is false; every other case
     * makes it visible. The flag is stored before the subclass hook runs.
     */
    fun setSelected(selected: Boolean) {
        if (selectView != null && !selected) selectView?.visibility = View.INVISIBLE
        else selectView?.visibility = View.VISIBLE
        this.selected = selected
        onSelectedChanged(selected)
    }

    open fun onSelectedChanged(selected: Boolean) {
        // 基础实现，派生类可以重写
    }

    fun reset() {

    }

    fun setNameText(name: String) {
        nameView?.text = name
    }

    fun setPrice(price: Int) {
        // The price is divided by 100 as a float before formatting, so 150 becomes "1.5" and 200
        // becomes "2.0".
        priceView?.text = cellView.context.getString(R.string.str_gift_price_format_2, (price / 100.0f).toString())
    }

    fun loadGiftIcon(url: String, tag: String) {
        giftIconView?.let { iconView ->
            if (iconView.tag == tag) return
            // The default gift image replaces any previous icon while the download runs.
            iconView.setImageResource(R.drawable.lr_ic_default_gift)
            loadImage(iconView, url, tag) { bitmap ->
                val config = ImageConfig.defaultImageConfig()
                // The downloaded bitmap goes into ImageLoader's cache under the default config
                // only if nothing is cached for that URL yet.
                if (ImageLoader.getCachedBitmapWithConfig(url, config) == null) {
                    val bitmapDrawable = BitmapDrawable(
                        BasicConfig.getInstance().appContext.resources,
                        bitmap
                    )
                    ImageLoader.cacheBitmapWithConfig(url, bitmapDrawable, config)
                }
            }
        }
    }

    /** 处理角标 */
    fun applyCornerStyle(
        container: FrameLayout,
        item: GiftConfigItemBase,
    ) {
        GiftViewCornerUtil.showCorners(container, item)
    }

    fun bindGift(gift: GiftConfigItemBase) {
        // Corner parameters are looked up by gift type and read below as a string map with the
        // keys SERVICE_TYPE and URL_ID.
        val param = CoreFactory.getCore(IGiftCore::class.java).getGiftParams(gift.type)
        // Both corner views are cleared and hidden first, so a recycled cell never shows the
        // previous gift's corners.
        weekStartView?.let { weekStartIv ->
            weekStartIv.tag = ""
            weekStartIv.setImageDrawable(
                cellView.context.resources.getDrawable(R.drawable.week_star_jiaobiao)
            )
            weekStartIv.visibility = View.INVISIBLE
            dynamicCornerVisible = false
        }
        dynamicCornerView?.let { dynamicCornerIv ->
            dynamicCornerIv.tag = ""
            dynamicCornerIv.setImageBitmap(null)
            dynamicCornerIv.visibility = View.INVISIBLE
            cornerVisible = false
        }

        // With no params, only the gift's right-corner image can appear, and it is shown in the
        // dynamic corner view.
        if (param == null || param.isEmpty()) {
            weekStartView?.visibility = View.INVISIBLE
            dynamicCornerView?.visibility = View.INVISIBLE
            cornerVisible = false
            dynamicCornerVisible = false

            //普通角标
            if (gift.cornerRightId != null) {
                // The right-corner id is resolved to an image URL, and an empty result leaves the
                // corner hidden.
                val cornerUrl = CoreFactory.getCore(IGiftCore::class.java).getGiftText(gift.cornerRightId)
                if (!cornerUrl.isNullOrEmpty()) {
                    dynamicCornerView?.let {
                        cornerVisible = true
                        it.visibility = View.VISIBLE
                        // The load tag joins the URL and the gift type, so the same corner on a
                        // different gift type counts as a new request.
                        loadImage(it, cornerUrl, "$cornerUrl${gift.type}")
                    }
                }
            }
        } else {
            if (param.containsKey("SERVICE_TYPE")) {
                // Any SERVICE_TYPE value other than "1" clears the week-star drawable set above.
                if (param["SERVICE_TYPE"] != "1") {
                    weekStartView?.setImageDrawable(null)
                }
            }
            //额外角标

            var url2 = CoreFactory.getCore(IGiftCore::class.java)
                .getGiftText(param["URL_ID"])

            // Without a resolvable URL_ID text the method stops here, and the week-star view stays
            // invisible.
            if (url2.isNullOrEmpty()) return
            MLog.debug(tag, "updateDynamicCorner url2 = $url2")

            weekStartView?.let {
                dynamicCornerVisible = true
                // The week-star view becomes visible only after the bitmap arrives and its tag
                // still matches, while the flag is set at once.
                loadImage(it, url2, "$url2${gift.type}") { _ ->
                    it.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 图片加载工具方法
     */
    fun loadImage(
        view: ImageView,
        url: String,
        tag: String,
        loaded: ((Bitmap) -> Unit)? = null
    ) {
        // The tag is set before the request starts, so any later load on the same view overwrites
        // it and turns this request stale.
        view.tag = tag
        val loadTag = view.tag

        Glide.with(view)
            .asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // A view rebound to a different tag while loading ignores this stale bitmap
                    // and skips the callback.
                    if (view.tag == loadTag) {
                        view.setImageBitmap(resource)
                        loaded?.invoke(resource)
                    }
                }
            })
    }

    /**
     * Works like loadImage but takes its view, URL, tag and callback packed in a Quadra, and
     * returns with no effect when the view is null.
     */
    private fun loadQuadraImage(quadra: Quadra<ImageView?, String, String, ((Bitmap) -> Unit)?>) {
        val (view, url, loadTag, loaded) = quadra
        view ?: return

        view.tag = loadTag
        Glide.with(view)
            .asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    if (view.tag == loadTag) {
                        view.setImageBitmap(resource)
                        loaded?.invoke(resource)
                    }
                }
            })
    }
}
