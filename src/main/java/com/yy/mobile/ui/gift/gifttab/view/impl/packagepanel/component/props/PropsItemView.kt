/*
 * Draws one props row in the package panel. The constructor inflates a portrait or landscape
 * layout, looks up the child views and colors the selected mark and name by the gift background
 * flag and dark mode. Callers then fill it in. setItemViewLeftTime turns the remaining seconds
 * into a short label or hides it, and setItemSelected toggles the mark and the marquee on that
 * label. loadIcon fetches the icon with Glide and uses the view's tag to skip repeat loads and
 * drop late results.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.component.props

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.prop.PropsItem

class PropsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val logTag = "PropsItemView"

    /**
     * Child views found in init; each stays null if the inflated layout lacks its id.
     */
    var root: View? = null
    var nameTextView: TextView? = null
    var tvPropsCount: TextView? = null
    var tvTimeLeft: TextView? = null
    var selectView: View? = null
    var iconImageView: RecycleImageView? = null

    // records the selected state of this item
    private var itemSelected = false

    init {
        // Orientation is read only once here, so a row keeps this layout until it is recreated.
        if (!isLandscape()) {
            root = View.inflate(context, R.layout.bag_props_item, this)
        } else {
            root = View.inflate(context, R.layout.bag_props_item_land, this)
        }
        nameTextView = findViewById(R.id.tv_props_name)
        iconImageView = findViewById<RecycleImageView>(R.id.iv_props_icon).apply {
            setDetachResetDrawableFlag(false)
        }
        selectView = findViewById(R.id.iv_selected_tag)
        tvPropsCount = findViewById(R.id.tv_props_count)
        tvTimeLeft = findViewById(R.id.tv_time_left)

        // With the flag on, the dark mark and dark name color are used whatever the dark mode;
        // otherwise the mark follows dark mode and the name takes social_color_1.
        val vip = CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()
        if (vip) {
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

    private fun formatTimeLeft(item: PropsItem): String? {
        try {
            item.apply {
                // Under an hour, the label drops the first five and last three characters of
                // endTime and appends a line break and a suffix.
                if (timeoutCount < 3600) {
                    return "${endTime!!.substring(5, endTime!!.length - 3)}\n失效"
                } else if (timeoutCount < 3600 * 24) {
                    return "${timeoutCount / 3600}小时后失效"
                } else if (timeoutCount < 3600 * 24 * 90) {
                    return "${timeoutCount / (3600 * 24)}天后失效"
                }
            }
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(logTag, "datetime error:", e)
        }
        // Ninety days or more, a null endTime and an out-of-range substring all end here with
        // null, which hides the label.
        return null
    }

    private fun isLandscape(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun isItemSelected(): Boolean {
        return itemSelected
    }

    fun setItemSelected(selected: Boolean) {
        selectView?.run {
            // INVISIBLE, not GONE, so the row keeps its layout when the selection flips.
            visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }

        tvTimeLeft?.run {
            // Only the selected row's time label gets marquee; the others get no ellipsizing.
            ellipsize = if (selected) TextUtils.TruncateAt.MARQUEE else null
        }
        itemSelected = selected
    }

    fun setItemViewLeftTime(item: PropsItem) {
        tvTimeLeft?.apply {
            // Zero or negative seconds means no expiry label.
            if (item.timeoutCount <= 0) {
                visibility = View.INVISIBLE
            } else {
                val textTime = formatTimeLeft(item)
                if (textTime != null) {
                    visibility = View.VISIBLE
                    text = textTime
                } else {
                    visibility = View.INVISIBLE
                }
            }
        }
    }

    fun loadIcon(url: String, tag: String) {
        iconImageView?.run {
            // The tag is the icon URL plus the item id, so rebinding the same item skips the
            // reload and keeps the current image.
            if (this.tag != tag) {
                // The placeholder covers the previous row's icon while the new bitmap loads.
                setImageResource(R.drawable.lr_ic_default_gift)
                loadImage(this, url, tag) {
                    val config = ImageConfig.defaultImageConfig()
                    // Once Glide delivers, the bitmap goes into ImageLoader's cache under the URL,
                    // unless an entry is already there.
                    val cacheDrawable = ImageLoader.getCachedBitmapWithConfig(url, config)
                    if (cacheDrawable == null) {
                        val dw = BitmapDrawable(BasicConfig.getInstance().appContext.resources, it)
                        ImageLoader.cacheBitmapWithConfig(url, dw, config)
                    }
                }
            }
        }
    }

    private fun loadImage(view: ImageView, url: String, tag: String, function: ((Bitmap) -> Unit)? = null) {
        // The tag is set before the request, so the next loadIcon call sees it right away.
        view.tag = tag
        Glide.with(view).asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // A recycled view may have been given another tag meanwhile; in that case the
                    // late bitmap and the callback are skipped.
                    if (view.tag == tag) {
                        view.setImageBitmap(resource)
                        function?.invoke(resource)
                    }
                }
            })
    }

}
