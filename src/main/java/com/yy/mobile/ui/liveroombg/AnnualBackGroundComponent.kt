/*
 * Shows festival-themed backgrounds in a live room: a top image, a bottom image and a bottom-bar
 * image. All three come from the year-ceremony config for the current channel's top sid.
 * onCreateView inflates the layout, finds the views, loads the images through refreshBackgrounds
 * and sizes the bottom bar through updateBottomBarPosition. refreshBackgrounds runs again on
 * orientation changes and on the three bus events the event binder delivers. That binder is
 * created and bound in onEventBind and unbound in onEventUnBind.
 */
package com.yy.mobile.ui.liveroombg

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.immersion.ImmersionBar
import com.yy.mobile.entlive.client.bottomtoolbar.IBottomBarBgCore
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.annualfestival.IYearCeremonyCore
import com.garvato.core.annualfestival.YearCeremonyConfigEvent
import tv.athena.util.FP
import tv.athena.util.common.ScreenUtils

class AnnualBackGroundComponent : Component<MvpPresenter<AnnualBackGroundComponent>, AnnualBackGroundComponent>() {
    var rootView: View? = null
    private var topBgImage: ImageView? = null
    private var bottomBgImage: ImageView? = null
    private var bottomBarBgImage: ImageView? = null
    private var topBgLayout: View? = null
    /**
     * Created on the first onEventBind and reused for every later bind and unbind.
     */
    private var mEventBinder: EventBinder<AnnualBackGroundComponent>? = null

    /**
     * Sizes the bottom-bar image from the screen width with the 1125 by 285 design ratio, then
     * shifts it so its divider line sits bottomDistance dp above the bottom. For a width of 1080,
     * the height is 1080*285/1125 = 273 and the line position is 273*212/285 = 203. With
     * bottomDistance converted to 94 px, the bottom margin is 94 - 203 = -109.
     */
    private fun updateBottomBarPosition() {
        if (content == null) {
            return
        }

        val bottomBarBgCore = CoreFactory.getCore(IBottomBarBgCore::class.java)
        // The value from IBottomBarBgCore.getAlpha is used as a dp distance; 31.5 dp applies when
        // no core is returned.
        val bottomDistance = bottomBarBgCore?.getAlpha() ?: 31.5f
        val bottomDistanceInPx = DensityUtil.dip2px(context, bottomDistance)
        val bottomBarLayoutParams = bottomBarBgImage?.layoutParams
        (bottomBarLayoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            //按设计稿比例换算：宽 1125 时高 285，分割线距底部 212
            val realViewHeight = ScreenUtils.getScreenWidth() * 285 / 1125
            if (realViewHeight <= 0) {
                MLog.error(TAG, "realViewHeight <= 0")
                // This return leaves the whole method, so the layout params stay as they were.
                return
            }
            height = realViewHeight
            val lineRealPosition = realViewHeight * 212 / 285
            bottomMargin = bottomDistanceInPx - lineRealPosition
            bottomBarBgImage?.layoutParams = this
            MLog.info(
                TAG,
                "dynamicBottomBgPosition, realViewHeight:$realViewHeight, " +
                        "lineRealPosition:$lineRealPosition, " +
                        "bottomMargin:$bottomMargin, btnPosition:$bottomDistance"
            )
        }
    }

    /**
     * True only when a first video frame exists and its positive height exceeds its width, as with
     * 720x1280; no frame gives false.
     */
    private fun isVideoPortrait(): Boolean {
        return MediaVideoViewSiteCompat.getInstance().firstVideoViewFrame?.let { videoFrame ->
            //竖屏
            videoFrame.videoHeight > 0 && videoFrame.videoHeight > videoFrame.videoWidth
        } ?: false
    }

    /**
     * Reads the config afresh on each call, so every trigger reflects the current channel,
     * orientation and video shape.
     */
    private fun refreshBackgrounds() {
        // Landscape hides all three images and skips loading.
        if (isLandScapeMode) {
            bottomBgImage?.visibility = View.GONE
            topBgImage?.visibility = View.GONE
            bottomBarBgImage?.visibility = View.GONE
            return
        }
        val yearCeremonyCore = CoreFactory.getCore(IYearCeremonyCore::class.java)
        val currentChannelInfo = ChannelApi.Factory.get().currentChannelInfo
        val config = yearCeremonyCore.getConfig(currentChannelInfo.topSid)
        // Without a config or template elements the method returns before changing visibility, so
        // the images keep whatever state they had.
        if (config == null || FP.empty(config.emplateElems)) {
            return
        }

        bottomBgImage?.visibility = View.VISIBLE
        bottomBarBgImage?.visibility = View.VISIBLE
        if (isVideoPortrait() || isLandScapeMode) {
            topBgImage?.visibility = View.GONE
        } else {
            topBgImage?.visibility = View.VISIBLE
        }
        // Visibility is already set before this check, so the views can become visible even when
        // no image load follows.
        if (!checkActivityValid()) {
            MLog.warn(TAG, "activity is invalid return")
            return
        }
        context ?: return
        context?.apply {
            // Each image comes from its own template key, and a missing key yields a null URL.
            val bgUrl = config.emplateElems!!["bottom_bg"]?.trim()
            val topBgUrl = config.emplateElems!!["top_bg"]?.trim()
            val bottomBarBgUrl = config.emplateElems!!["bottom_bar_bg"]?.trim()
            MLog.info(
                TAG,
                "updateBottomViewByAnnualFestival bottomBgUrl = $bgUrl topBgUrl = $topBgUrl bottomBarBgUrl = $bottomBarBgUrl"
            )
            if (!bgUrl.isNullOrEmpty()) {
                loadBottomBackground(bgUrl)
            }
            Glide.with(this).load(bgUrl).into(bottomBgImage!!)
            Glide.with(this).load(topBgUrl).into(topBgImage!!)
            Glide.with(this).load(bottomBarBgUrl).into(bottomBarBgImage!!)
        }
    }

    private fun initViews(rootView: View?) {
        if (rootView != null) {
            topBgImage = rootView!!.findViewById<ImageView>(R.id.top_bg)
            bottomBgImage = rootView!!.findViewById<ImageView>(R.id.bottom_bg)
            topBgLayout = rootView!!.findViewById<View>(R.id.top_bg_layout)
            bottomBarBgImage = rootView!!.findViewById<ImageView>(R.id.bottom_bar_bg_image)
        }

        // The top area is 46 dp tall, plus the status bar height when ImmersionBar.g() returns
        // true.
        topBgLayout?.apply {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            var height = ScreenUtil.getInstance().dpToPx(46)
            if (ImmersionBar.g()) {
                height += ScreenUtil.getStatusBarHeight()
            }
            layoutParams.height = height
        }
    }

    /**
     * Sets the bottom image height so the drawable keeps its aspect ratio at the view's current
     * width. A view 1080 wide and a 750x300 drawable give 1080/750*300 = 432.
     */
    private fun loadBottomBackground(url: String) {
        Glide.with(requireContext())
            .asDrawable()
            .load(url)
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    val param = bottomBgImage!!.layoutParams
                    val intrinsicWidth = resource.minimumWidth
                    val intrinsicHeight = resource.minimumHeight
                    val height = (bottomBgImage!!.width * 1.toDouble() / intrinsicWidth * intrinsicHeight).toInt()
                    param?.height = height
                    bottomBgImage?.layoutParams = param
                    bottomBgImage?.setImageDrawable(resource)
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        MLog.info(TAG, "onCreateView set BG: bg_team_pk")
        rootView = LayoutInflater.from(context).inflate(
            R.layout.layout_bg_annual_festival_live_room,
            container,
            false
        )
        initViews(rootView)
        refreshBackgrounds()
        updateBottomBarPosition()
        return rootView
    }

    /**
     * Re-running the refresh hides the images in landscape and shows them again in portrait when a
     * config exists.
     */
    override fun onOrientationChanged(landscape: Boolean) {
        super.onOrientationChanged(landscape)
        refreshBackgrounds()
    }

    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        //切换房间后更新背景为指定背景
        refreshBackgrounds()
    }

    fun onYearCeremonyConfigChanged(event: YearCeremonyConfigEvent) {
        refreshBackgrounds()
    }

    fun onMediaVideoViewSiteChanged(event: MediaVideoViewSiteChangeEvent) {
        refreshBackgrounds()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onEventBind() {
        super.onEventBind()
        // Reusing the binder keeps its one-time bind flag, so repeated onEventBind calls do not
        // add subscriptions.
        if (mEventBinder == null) {
            mEventBinder = `AnnualBackGroundComponent$$EventBinder`()
        }
        mEventBinder!!.bindEvent(this)

    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Unbinding is skipped when onEventBind never ran.
        if (mEventBinder != null) {
            mEventBinder!!.unBindEvent()
        }
    }

    companion object {
        const val TAG = "AnnualBackGroundComponent"
    }
}
