/*
 * Shows a half-transparent image at the bottom of the live room while the first video frame is
 * portrait and the screen is not in landscape, and hides it otherwise. refreshBottomBg does all
 * the work: it reads the video frame size, then loads the image URL stored under "bottom_bg" in
 * the year ceremony config for the current top channel. It runs when the view is created, when the
 * configuration changes, and when the binder delivers one of three bus events. onCreateView must
 * run first, because the image view is only found there.
 */
package com.yy.mobile.ui.liveroombg

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.annualfestival.IYearCeremonyCore
import com.garvato.core.annualfestival.YearCeremonyConfigEvent

import tv.athena.util.FP

/**
 * 直播间底部背景切换组件
 */
class AnnualBottomBackGroundComponent : Component<MvpPresenter<AnnualBottomBackGroundComponent>, AnnualBottomBackGroundComponent>() {
    companion object {
        const val TAG = "AnnualBottomBackGroundComponent"
    }

    var rootView: View? = null
    private var bottomBgView: ImageView? = null

    private var mEventBinder: EventBinder<AnnualBottomBackGroundComponent>? = null
    /**
     * Setting visibility and alpha first means the view stays visible even when there is no config
     * or no "bottom_bg" entry.
     */
    private fun refreshBottomBg() {
        val videoSite = MediaVideoViewSiteCompat.getInstance().firstVideoViewFrame
        // A 720x1280 frame counts as portrait and shows the image. A 1280x720 frame, or no frame
        // at all, takes the else branch and hides it.
        if (videoSite != null && videoSite.videoWidth < videoSite.videoHeight
                && !isLandScapeMode) {

            MLog.info(TAG, "onMediaVideoViewSiteChange show bottomBg")
            bottomBgView?.visibility = View.VISIBLE
            bottomBgView?.alpha = 0.5f
            val iYearCeremonyCore = CoreFactory.getCore(IYearCeremonyCore::class.java)
            val config = iYearCeremonyCore.getConfig(ChannelApi.Factory.get().currentChannelInfo.topSid)
            if (config != null && !FP.empty(config.emplateElems)) {
                val maps = config.emplateElems!!
                // A missing key gives a null URI, and that null is still passed to Glide below.
                val uri = maps["bottom_bg"]?.trim()
                // The activity is checked before its context is given to Glide.
                if (!checkActivityValid()) {
                    MLog.warn(TAG, "activity is invalid return")
                    return
                }
                context?.let {
                    // Relies on bottomBgView having been found by findImageView during
                    // onCreateView.
                    Glide.with(it).load(uri).into(bottomBgView!!)
                }
            }
        } else {
            bottomBgView?.visibility = View.GONE
        }
    }

    /**
     * A null view leaves bottomBgView unchanged.
     */
    private fun findImageView(view: View?) {
        view?.let {
            bottomBgView = view.findViewById(R.id.image_bottom_bg)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MLog.info(TAG, "onCreateView set BG: bg_team_pk")

        rootView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_bg_annual_festival, container, false)
        findImageView(rootView)
        refreshBottomBg()
        return rootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshBottomBg()
    }

    fun onAnnualFestivalDataChanged(evt: YearCeremonyConfigEvent) {
        refreshBottomBg()
    }


    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        refreshBottomBg()
    }

    fun onMediaVideoViewSiteChange(videoViewSiteChangeEvent: MediaVideoViewSiteChangeEvent) {
        refreshBottomBg()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and then reused on later binds.
        if (mEventBinder == null) {
            mEventBinder = AnnualBottomBackGroundComponentEventBinder()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // The binder instance is kept after unbinding, so the next onEventBind reuses it.
        mEventBinder?.unBindEvent()
    }
}
