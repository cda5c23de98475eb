/*
 * Draws the moment panel's header backdrop. After XML inflation it inflates its own child layout,
 * and it loads a faded portrait through Glide and picks one of five noble background styles. Child
 * views are found through findCachedView, which stores findViewById results by id so that repeated
 * updates skip the tree search. Both update methods depend on onFinishInflate having added the
 * children; before that, lookups return null and the updates do nothing.
 */
package com.yy.entertainment.tabviewpager.anchormoment

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class MomentHeaderBg : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun updateHeaderPortrait(headUrl: String?) {
        MLog.debugWithObject(TAG, "#updateHeaderPortrait headUrl = %s", headUrl)
        var ivPortrait = findCachedView(R.id.iv_two_layers_header_portrait) as? ImageView
        ivPortrait?.apply {
            // DST_IN keeps the portrait's colours but multiplies its alpha by the filter colour's
            // alpha, so the image is drawn faint.
            setColorFilter(Color.parseColor("#1A000000"), PorterDuff.Mode.DST_IN)
            val requestOptions : RequestOptions = RequestOptions()
            // centerCrop fills the view and trims the overflow instead of leaving empty bands.
            requestOptions.centerCrop()
            // Glide.with(view) ties the request to the lifecycle of the host that owns this view.
            Glide.with(this@MomentHeaderBg).load(headUrl).apply(requestOptions).into(this)
        }
    }

    fun updateBackground(decorationRes : Int) {
        // Matches on the drawable id passed in. Each noble id sets a matching shape on the
        // background layout and a matching decoration image; for example, bg_liveroom_pop_noble3
        // gives bg_liveroom_pop_noble3_shape and img_bg_3_new.
        when (decorationRes) {
            R.drawable.bg_liveroom_pop_noble1 -> {
                MLog.debug(TAG, "#updateBackground bg_liveroom_pop_noble1")
                (findCachedView(R.id.rly_header_layout_bg) as? RelativeLayout)?.apply {
                    setBackgroundResource(R.drawable.bg_liveroom_pop_noble1_shape)
                }

                (findCachedView(R.id.iv_three_layers_decoration) as? ImageView)?.apply {
                    setBackgroundResource(R.drawable.img_bg_1_new)
                }
            }
            R.drawable.bg_liveroom_pop_noble2 -> {
                MLog.debug(TAG, "#updateBackground bg_liveroom_pop_noble2")
                (findCachedView(R.id.rly_header_layout_bg) as? RelativeLayout)?.apply {
                    setBackgroundResource(R.drawable.bg_liveroom_pop_noble2_shape)
                }

                (findCachedView(R.id.iv_three_layers_decoration) as? ImageView)?.apply {
                    setBackgroundResource(R.drawable.img_bg_2_new)
                }
            }
            R.drawable.bg_liveroom_pop_noble3 -> {
                MLog.debug(TAG, "#updateBackground bg_liveroom_pop_noble3")
                (findCachedView(R.id.rly_header_layout_bg) as? RelativeLayout)?.apply {
                    setBackgroundResource(R.drawable.bg_liveroom_pop_noble3_shape)
                }

                (findCachedView(R.id.iv_three_layers_decoration) as? ImageView)?.apply {
                    setBackgroundResource(R.drawable.img_bg_3_new)
                }
            }
            R.drawable.bg_liveroom_pop_noble4 -> {
                MLog.debug(TAG, "#updateBackground bg_liveroom_pop_noble4")
                (findCachedView(R.id.rly_header_layout_bg) as? RelativeLayout)?.apply {
                    setBackgroundResource(R.drawable.bg_liveroom_pop_noble4_shape)
                }

                (findCachedView(R.id.iv_three_layers_decoration) as? ImageView)?.apply {
                    setBackgroundResource(R.drawable.img_bg_4_new)
                }
            }
            R.drawable.bg_liveroom_pop_noble5 -> {
                MLog.debug(TAG, "#updateBackground bg_liveroom_pop_noble5")
                (findCachedView(R.id.rly_header_layout_bg) as? RelativeLayout)?.apply {
                    setBackgroundResource(R.drawable.bg_liveroom_pop_noble5_shape)
                }

                (findCachedView(R.id.iv_three_layers_decoration) as? ImageView)?.apply {
                    setBackgroundResource(R.drawable.img_bg_5_new)
                }
            }
            // Anything else falls back to the first style
            else -> {
                MLog.debug(TAG, "#updateBackground bg_liveroom_pop_noble1")
                (findCachedView(R.id.rly_header_layout_bg) as? RelativeLayout)?.apply {
                    setBackgroundResource(R.drawable.bg_liveroom_pop_noble1_shape)
                }

                (findCachedView(R.id.iv_three_layers_decoration) as? ImageView)?.apply {
                    setBackgroundResource(R.drawable.img_bg_1_new)
                }
            }
        }
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        // Adds layout_header_new_bg as children of this view. This runs only when the view is
        // inflated from XML, so an instance built in code gets no children from here.
        LayoutInflater.from(context).inflate(R.layout.layout_header_new_bg, this)
    }

    /**
     * Created on the first lookup; entries hold the views found, including null for ids that were
     * missing.
     */
    private lateinit var viewCache: HashMap<Int, View?>
    /**
     * 根据view的id 查找view
     */
    fun findCachedView(resId: Int): View? {
        if (!this::viewCache.isInitialized) {
            viewCache = HashMap()
        }
        // A cached null counts as a miss, so an id that was absent at first, such as one looked up
        // before onFinishInflate, is searched for again on later calls.
        var view: View? = viewCache[resId]
        if (view != null) {
            return view
        }
        view = findViewById(resId)
        viewCache[resId] = view
        return view
    }

    /**
     * 清空已经缓存的view
     */
    fun clearViewCache() {
        // Without this, findCachedView keeps returning the views cached earlier even if the
        // children are replaced.
        if (this::viewCache.isInitialized) {
            viewCache.clear()
        }
    }

    companion object {
        private var TAG = "MomentHeaderBg"
    }
}
