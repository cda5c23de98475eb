/*
 * Builds one free-gift cell for the gift panel. The constructor inflates a portrait or landscape
 * layout according to the orientation at that moment, looks up its child views once into public
 * fields, and gives the count label fixed 4dp margins. It then picks the selection background and
 * name colour from the background-diversity switch and dark mode. Any other child can be fetched
 * through findCachedView, which remembers lookups by id until clearViewCache empties the map.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.yy.mobile.base.utils.DensityUtils
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.util.ScreenUtil
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

class FreeGiftItemView : YYRelativeLayout {

    var freeFlowerProgressBar: ProgressBar? = null
    var freeGiftCountView: TextView? = null
    var nameTextView: TextView? = null
    var freeTagIv: TextView? = null
    var priceTextView: TextView? = null
    var giftIcon: RecycleImageView? = null
    var weekStartJB: ImageView? = null
    var dynamicJB: ImageView? = null
    var selectView: View? = null
    var helpCommonGuide: ImageView? = null

    /**
     * Stays null until the first findCachedView call creates it; it maps a view id to the result
     * of findViewById.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Read only while the constructor runs, so a later rotation does not swap the inflated layout.
     */
    private val isLandscape: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (!isLandscape) {
            inflate(context, R.layout.layout_item_gift_free, this)
        } else {
            inflate(context, R.layout.layout_item_gift_free_land, this)
        }
        freeFlowerProgressBar = findViewById(R.id.pb_flower_time_left)
        freeGiftCountView = findViewById(R.id.tv_free_gift_count)
        nameTextView = findViewById(R.id.tv_gift_name)
        freeTagIv = findViewById(R.id.iv_free_tag)
        priceTextView = findViewById(R.id.tv_gift_price)
        giftIcon = findViewById(R.id.iv_gift_icon)
        giftIcon?.setDetachResetDrawableFlag(false)
        weekStartJB = findViewById(R.id.week_star_new_jiaobiao)
        dynamicJB = findViewById(R.id.jiaobiao_dynamic)
        selectView = findViewById(R.id.iv_selected_tag)
        helpCommonGuide = findViewById(R.id.iv_help_common_guide)
        // The new params replace whatever the layout file set on the count view, so any
        // RelativeLayout alignment rules from the XML are lost; only WRAP_CONTENT size and 4dp on
        // every side remain.
        freeGiftCountView?.let {
            var lp: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            lp.setMargins(
                DensityUtils.dp2px(4.0F),
                DensityUtils.dp2px(4.0F),
                DensityUtils.dp2px(4.0F),
                DensityUtils.dp2px(4.0F)
            )
            it.layoutParams = lp
        }

        // With diversity enabled the dark selection background and dark name colour are used
        // whatever the system theme is; otherwise dark mode alone chooses between the two
        // backgrounds, and the name always gets social_color_1.
        if (CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()) {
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

    /**
     * A miss, or an id cached as null, triggers findViewById again, so an id absent from the tree
     * is looked up on every call instead of being remembered as absent.
     */
    fun findCachedView(id: Int): View? {
        var cache = viewCache
        if (cache == null) {
            cache = hashMapOf()
            viewCache = cache
        }
        var view = cache[id]
        if (view == null) {
            view = findViewById<View>(id)
            cache[id] = view
        }
        return view
    }

    /**
     * Keeps the map instance; the following lookups refill it from the current view tree.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
}
