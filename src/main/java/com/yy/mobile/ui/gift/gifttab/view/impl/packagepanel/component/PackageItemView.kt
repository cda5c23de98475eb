/*
 * Renders one gift cell in the package gift panel: gift name, price, icon, a selection marker,
 * corner badges and a countdown overlay for free gifts. The constructor inflates an
 * orientation-specific layout, binds the child views into the public fields and applies theme
 * colours. Callers then drive the cell through isItemSelected, updateFreeGiftTimer,
 * updateDynamicCorner and loadGiftIcon. Every image load goes through loadImage, which stamps the
 * target view's tag before the Glide request starts. A finished bitmap is applied only if the tag
 * still matches, so a late result from an earlier request cannot overwrite newer content.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.component

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.base.utils.DensityUtils
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.ui.gift.utils.GiftViewCornerUtil
import com.yy.mobile.ui.gift.widget.CircleProgressBar
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.blockIfTrue
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.IGiftCore
import com.garvato.core.gift.Quadra
import com.yy.union.builtin.R

internal class PackageItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    var nameTextView: TextView? = null
    var priceTextView: TextView? = null
    var iconImageView: RecycleImageView? = null
    var selectView: View? = null  // 用这个来表示是否被选中
    var root: View? = null
    var jiaobiaoDynamic: ImageView? = null
    var weekStarJiaoBiao: ImageView? = null
    var giftItem: GiftConfigItemBase? = null
    /**
     * Backing value for isItemSelected; the view state follows it only through that property's
     * setter.
     */
    private var selected = false
    var freeGiftUnavailableView: View? = null
    var freeProgressBar: CircleProgressBar? = null
    var freeTimeLeft: TextView? = null
    var freeGiftCountView: TextView? = null
    var freeTagIv: TextView? = null
    var freeFlowerProgressBar: ProgressBar? = null
    var helpCommonGuide: ImageView? = null

    /**
     * Read from the current configuration on each access, but the init block uses it only once, so
     * rotating an existing cell does not swap its layout.
     */
    private val isLandscape: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    init {
        if (!isLandscape) {
            inflate(context, R.layout.layout_package_item, this)
        } else {
            inflate(context, R.layout.layout_package_item_land, this)
        }

        root = this
        nameTextView = findViewById(R.id.tv_gift_name)
        priceTextView = findViewById(R.id.tv_gift_price)
        iconImageView = findViewById(R.id.iv_gift_icon)
        iconImageView?.setDetachResetDrawableFlag(false)
        selectView = findViewById(R.id.iv_selected_tag)
        freeTagIv = findViewById(R.id.iv_free_tag)
        freeFlowerProgressBar = findViewById(R.id.pb_flower_time_left)
        weekStarJiaoBiao = findViewById<ImageView>(R.id.week_star_new_jiaobiao)
        freeGiftCountView = findViewById(R.id.tv_free_gift_count)
        jiaobiaoDynamic = findViewById<ImageView>(R.id.jiaobiao_dynamic)

        freeGiftUnavailableView = findViewById<View>(R.id.rl_free_gift_unavailable)
        freeProgressBar = findViewById(R.id.pb_time_left)
        freeTimeLeft = findViewById(R.id.tv_time_left)
        helpCommonGuide = findViewById<ImageView>(R.id.iv_help_common_guide)
        // These params replace the ones from the XML layout: the badge becomes a fixed 20dp square
        // pinned to the right edge.
        weekStarJiaoBiao?.layoutParams = RelativeLayout.LayoutParams(
            DensityUtils.dpToPx(20f),
            DensityUtils.dpToPx(20f)
        ).apply {
            addRule(ALIGN_PARENT_RIGHT)
        }
        // Replaces the XML params with wrap-content and a 4dp margin on every side.
        freeGiftCountView?.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            this.setMargins(DensityUtils.dpToPx(4f), DensityUtils.dpToPx(4f), DensityUtils.dpToPx(4f), DensityUtils.dpToPx(4f))
        }
        // When background diversity is enabled, the dark background, dark selection drawable and
        // dark name colour are used regardless of system dark mode; otherwise the selection
        // drawable follows dark mode and the name always gets social_color_1.
        if (CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()) {
            freeGiftUnavailableView?.setBackgroundColor(Color.parseColor("#b31b1b1b"))
            selectView?.setBackgroundResource(R.drawable.bg_gift_selected_dark)
            nameTextView?.setTextColor(resources.getColor(R.color.color_gift_name_dark))
        } else {
            if (ScreenUtil.isDarkMode()) {
                selectView?.setBackgroundResource(R.drawable.bg_gift_selected_dark)
            } else {
                selectView?.setBackgroundResource(R.drawable.liwuxuanzhong_bg_2)
            }
            nameTextView?.setTextColor(resources.getColor(R.color.social_color_1))
        }
    }

    var isItemSelected: Boolean
        get() = selected
        set(selected) {
            selectView?.run {
                // The marker is hidden whenever blockIfTrue yields null here; otherwise the block
                // has already made it visible.
                if (selected.blockIfTrue { this.visibility = View.VISIBLE } == null) {
                    this.visibility = View.INVISIBLE
                }
            }
            // The free-tag text scrolls as a marquee only while the cell is selected and falls
            // back to the default ellipsizing when it is deselected.
            freeTagIv?.ellipsize = if (selected) TextUtils.TruncateAt.MARQUEE else null
            this.selected = selected
        }

    fun updateFreeGiftTimer(elapsedTime: Int, item: GiftConfigParser.FreeGiftConfigItem) {
        // These two free-gift item types are never driven by this countdown, so their overlay is
        // left untouched.
        if (item is GiftConfigParser.FolwerFreeGiftConfigItem || item is GiftConfigParser.BowknotFreeGiftConfigItem) {
            return
        }
        if (elapsedTime > 0) {
            // If the container's remaining time (initialCountDown - elapsedTime) has reached the
            // item's countDown, the wait is over: the item is marked finished, its countDown is
            // zeroed and the overlay is hidden.
            if (CoreFactory.getCore(IGiftCore::class.java).giftContainer != null && CoreFactory.getCore(IGiftCore::class.java).giftContainer.initialCountDown - elapsedTime >= item.countDown) {
                item.isCountDown = true
                item.countDown = 0
                freeGiftUnavailableView?.visibility = INVISIBLE
                freeProgressBar?.setProgress(0)
                freeTimeLeft?.text =  "0s"
                return
            }
            item.isCountDown = false
            // Seconds still shown to the user. Example: initialCountDown 60, countDown 30,
            // elapsedTime 50: remaining 10 < 30, so time = 50 - (60 - 30) = 20.
            val time = elapsedTime - (CoreFactory.getCore(IGiftCore::class.java).giftContainer.initialCountDown - item.countDown)
            freeGiftUnavailableView?.visibility = VISIBLE
            // The guard keeps a zero countDown out of the division. With the numbers above,
            // progress = 100 - 10 * 100 / 30 = 100 - 33 = 67 under integer division.
            if (item.countDown > 0) {
                freeProgressBar?.let {
                    it.setProgress(100 - (CoreFactory.getCore(IGiftCore::class.java).giftContainer.initialCountDown - elapsedTime) * 100 / item.countDown)
                }
            }

            freeTimeLeft?.text = "${time}s"
        } else {
            // A non-positive elapsedTime hides the overlay without changing the item.
            freeGiftUnavailableView?.visibility = INVISIBLE
        }
    }

    /**
     * Resets both corner badges, then loads at most one of them. The server-side gift params, when
     * present, pick the week-star badge through URL_ID; otherwise the gift's cornerRightId picks
     * the dynamic badge.
     */
    fun updateDynamicCorner(gift: GiftConfigItemBase) {
        val map: Map<String, String>? = CoreFactory.getCore(IGiftCore::class.java).getGiftParams(gift.type)
        val weekStarsView: ImageView? = this.weekStarJiaoBiao
        var tag: String? = ""
        weekStarsView?.also {
            with(it) {
                // Giving the empty tag to both views means any bitmap still loading for a previous
                // gift fails the tag check in loadImage and is dropped.
                setTag(tag)
                setImageDrawable(this@PackageItemView.context.resources.getDrawable(R.drawable.week_star_jiaobiao))
                visibility = View.INVISIBLE
            }
        }

        this.jiaobiaoDynamic?.also {
            it.setTag(tag)
            it.setImageBitmap(null)
            it.visibility = View.INVISIBLE
        }
        if (map != null && !map.isEmpty()) {
            // A SERVICE_TYPE other than "1" clears the default week-star drawable, so the badge
            // stays blank unless the URL_ID image loads.
            if (map.containsKey("SERVICE_TYPE") && !"1".equals(map["SERVICE_TYPE"])) {
                weekStarJiaoBiao?.setImageDrawable(null)
            }
            // Shadows the outer tag; the resolved URL is both the image source and, with the gift
            // type appended, the request tag.
            val tag: String? = CoreFactory.getCore(IGiftCore::class.java).getGiftText(map["URL_ID"])
            // Without a resolvable URL, both badges stay invisible.
            if (tag.isNullOrEmpty()) {
                return
            }

            this.weekStarJiaoBiao?.run {
                // The badge turns visible only after its bitmap has been applied.
                loadImage(Quadra(this, tag, "$tag${gift.type}") {
                    weekStarJiaoBiao?.visibility = VISIBLE
                })
            }
        } else {
            weekStarJiaoBiao?.visibility = INVISIBLE
            this.jiaobiaoDynamic?.visibility = INVISIBLE
            // Resolved to null when there is no cornerRightId or no dynamic view, and takeIf also
            // discards an empty lookup result, so the load is skipped.
            tag = if (gift.cornerRightId.isNullOrEmpty() || this.jiaobiaoDynamic == null) {
                null
            }else{
                CoreFactory.getCore(IGiftCore::class.java).getGiftText(gift.cornerRightId)
            }?.takeIf {
                !it.isNullOrEmpty()
            }
            tag?.let {cornerUrl->
                loadImage(Quadra(this.jiaobiaoDynamic, cornerUrl, "$cornerUrl${gift.type}") {
                    jiaobiaoDynamic?.visibility = VISIBLE
                })
            }
        }
    }

    /**
     * 加载礼物图标
     */
    fun loadGiftIcon(url: String, tag: String) {
        // When the icon already carries this tag, imageView becomes null and the reload is
        // skipped. This avoids refetching the same icon on repeated binds.
        var imageView : RecycleImageView?  = iconImageView
        iconImageView?.takeIf { it.tag == tag }?.let {
            imageView = null
        }

        imageView?.run {
            // After the bitmap is shown, it is also stored in ImageLoader under the default
            // config, but only when that cache has no entry for the URL yet.
            with(Quadra<ImageView?, String, String, ((bitmap: Bitmap) -> Unit)?>(this, url, tag) { bitmap ->
                val fullLoadConfig = ImageConfig.defaultImageConfig()
                val cachedBitmap = ImageLoader.getCachedBitmapWithConfig(url, fullLoadConfig)
                if (cachedBitmap == null) {
                    ImageLoader.cacheBitmapWithConfig(url, BitmapDrawable(BasicConfig.getInstance().appContext.resources, bitmap), fullLoadConfig)
                }
            }) {
                // Inside with, this is the Quadra, so this call reaches the Quadra overload of
                // loadImage.
                loadImage(this)
            }
        }
    }

    /**
     * Unpacks the Quadra into view, url, tag and callback. A null view means no request is made.
     */
    private fun loadImage(quadra: Quadra<ImageView?, String, String, ((bitmap: Bitmap) -> Unit)?>) {
        val (imageView, url, tag, invokeAfterSet) = quadra
        imageView?.run imv@{
            // The tag must be set before the request starts; the comparison in onResourceReady
            // relies on it to reject results for views rebound since.
            this@imv.tag = tag
            Glide.with(this@imv).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    if (tag == this@imv.tag) {
                        this@imv.setImageBitmap(resource)
                        invokeAfterSet?.invoke(resource)
                    }
                }
            })
        }
    }

    /**
     * Same tag-guarded load as the Quadra overload, with the arguments passed directly and the
     * view required to be non-null.
     */
    private fun loadImage(imageView: ImageView, url: String, tag: String, invokeAfterSet: ((bitmap: Bitmap) -> Unit)? = null) {
        imageView.tag = tag
        imageView.run {
            Glide.with(this).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    if (tag == imageView.tag) {
                        imageView.setImageBitmap(resource)
                        invokeAfterSet?.invoke(resource)
                    }
                }
            })
        }
    }

    /**
     * Corner display for a given container is handled entirely by GiftViewCornerUtil.showCorners.
     */
    fun applyCorner(container: FrameLayout, item: GiftConfigItemBase) {
        GiftViewCornerUtil.showCorners(container, item)
    }
}
