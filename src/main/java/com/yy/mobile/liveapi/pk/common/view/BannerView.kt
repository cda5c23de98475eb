/*
 * Shows at most one banner image, taken from the head of a list, inside an inflated layout, and
 * sizes it from the screen width. render loads the image with Glide and sets the view's height.
 * When a link is present and the view sits inside a FragmentActivity, render makes the image open
 * that link. A missing banner or image URL hides the image but keeps its layout space. getActivity
 * finds the hosting Activity for the click handler.
 */
package com.yy.mobile.liveapi.pk.common.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.yy.mobile.base.utils.OpenUrl
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.pk.common.bean.BannerInfo
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import tv.athena.util.infix.click

class BannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "BannerView"
        /**
         * Computed once, when the companion is first used, from the application context: screen
         * width / 10 plus 6 dp converted by DensityUtil, e.g. 1080 px width gives 108 px plus the
         * converted margin.
         */
        @JvmField
        val bannerHeight = (ResolutionUtils.getScreenWidth(BasicConfig.getInstance().appContext) / 10) + DensityUtil.dip2px(
            BasicConfig.getInstance().appContext,
            6f
        )
    }

    init {
        View.inflate(context, R.layout.view_popup_component_banner, this)
    }

    /**
     * Walks the ContextWrapper chain through baseContext until it reaches an Activity. Returns
     * null when the chain ends without one.
     */
    private fun getActivity(): Activity? {
        var context = context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    /**
     * Only the first element of the list is used, and an empty list falls through to the hidden
     * branch.
     */
    fun render(banners: List<BannerInfo>) {
        MLog.info(TAG, "render() $banners")
        val banner = banners.getOrNull(0)
        if (banner != null && banner.imageUrl != null) {
            MLog.info(TAG, "BannerView visable=${banner?.imageUrl} height:${this.findViewById<ImageView>(R.id.iv_banner_image).layoutParams.height}")
            banner.imageUrl?.run {
                Glide.with(context).load(this).into(findViewById<ImageView>(R.id.iv_banner_image))
                findViewById<ImageView>(R.id.iv_banner_image).visibility = View.VISIBLE
                var layoutParams = findViewById<ImageView>(R.id.iv_banner_image).layoutParams
                // Recomputed on each render from the current context, with the 6 dp turned into
                // pixels by density. For example, 1080 px width at density 3 gives 108 + 18 = 126
                // px.
                layoutParams.height =(ResolutionUtils.getScreenWidth(context) / 10) + (6f * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density).toInt()
                this@BannerView.findViewById<ImageView>(R.id.iv_banner_image).invalidate()
            }
            // Clears any earlier listener first, because each of the three returns below leaves
            // the image visible without attaching a new handler.
            findViewById<ImageView>(R.id.iv_banner_image).setOnClickListener(null)
            // A banner without a link, or a host that is not a FragmentActivity, stays shown but
            // gets no click handler.
            val link = banner.linkTo ?: return
            val activity = getActivity() ?: return
            val fragmentActivity = (activity as? FragmentActivity) ?: return
            findViewById<ImageView>(R.id.iv_banner_image)
                .click {
                    OpenUrl.openUrl2(link, fragmentActivity)
                }
        }else{
            // INVISIBLE rather than GONE, so the banner's space in the layout is kept.
            findViewById<ImageView>(R.id.iv_banner_image).visibility = View.INVISIBLE
        }

    }
}
