/*
 * Drives the cover layer over a live video. onCreateView inflates the layout and binds the two
 * cover images, transformSwipeAlpha fades their backgrounds during a swipe, and
 * onConfigurationChanged switches the covers between portrait and landscape. The image fields stay
 * null until onCreateView runs, and every later access uses safe calls, so earlier calls do
 * nothing.
 */
package com.duowan.mobile.basemedia.watchlive

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableUtil
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

@ComponentName("视频封面组件")
class LiveVideoCoverComponent : Component<MvpPresenter<LiveVideoCoverComponent>, LiveVideoCoverComponent>(){

    var rootView: View? = null
    private var topCoverImage: ImageView? = null
    private var bottomCoverImage: ImageView? = null
    private var landscape :Boolean = false
    /**
     * A null rootView leaves both image fields unchanged.
     */
    private fun bindViews(rootView: View?) {
        rootView?.apply {
            topCoverImage = findViewById(R.id.iv_top_cover_bg)
            bottomCoverImage = findViewById(R.id.iv_bottom_cover_bg)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so container only supplies layout params and the returned view is
        // not yet added to it.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.fragment_liveroom_cover, container, false)
        bindViews(rootView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * 滑动场景下调整封面背景的透明度
     * slideOffset：从0至1
     */
    fun transformSwipeAlpha(slideOffset: Float) {
        // This fades the background drawables, not the images set in updateCoverLayout. For
        // example, 0.4 gives alpha 102 and transparent 153, while 1.2 gives 306, which falls
        // outside the range and is ignored.
        val alpha = (slideOffset * 255).toInt()
        if (alpha in 0..255) {
            val transparent = 255 - alpha
            MLog.debug(TAG, "transformSwipeAlpha transparent == $transparent")
            // 设置背景的透明度,从完全不透明变化到完全透明
            topCoverImage?.background?.alpha = transparent
            bottomCoverImage?.background?.alpha = transparent
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        updateCoverLayout(landscape)
    }
    private fun updateCoverLayout(landscape: Boolean) {
        topCoverImage?.visibility = if (landscape) View.GONE else View.VISIBLE

        bottomCoverImage?.apply {
            setImageDrawable(
                if (landscape) DrawableUtil.getDrawable(R.drawable.bg_liveroom_cover_bottom_land) else DrawableUtil.getDrawable(
                    R.drawable.bg_liveroom_cover_bottom
                )
            )
            // dp 转 px，取应用资源，取不到时用系统资源
            val appResources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
            // With density 3 this is 360 px in landscape or 780 px in portrait.
            layoutParams.height = ((if (landscape) 120f else 260f) * appResources.displayMetrics.density).toInt()
        }
    }
    companion object {
        const val TAG = "LiveVideoCoverComponent"
    }
}
