/*
 * Shows the party-room program info bar: the channel number, the online audience count, a mic
 * entry that opens the mic list dialog, a festival-themed mic icon and background, and a container
 * for views that other features add. onCreateView finds the views and applies the festival theme,
 * then onViewCreated wires the click and fills in the count and channel number. Bus events reach
 * the public handlers through the event binder; the handlers re-read singleton state and refresh
 * views. Immersion is requested as false on setup, party join and focus, and as true on leaving
 * and view teardown. Most handlers call requireView, so they need a live view.
 */
package com.yy.mobile.ui.programinfo.party

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.fake.IFakeService
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent
import com.yy.mobile.livebizwrapper.events.UpdateViewEventArgs
import com.yy.mobile.livebizwrapper.micaudience.IMicAudienceCore
import com.yy.mobile.livebizwrapper.programinfo.presenter.OnlineUsersHandle
import com.yy.mobile.memoryrecycle.views.YYLinearLayout
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs
import com.yy.mobile.plugin.main.events.IWindowClient_onWindowFocusChangedCall_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.mic.MicOnlineViewPagerComponent
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.annualfestival.IYearCeremonyCore
import com.garvato.core.annualfestival.YearCeremonyConfigEvent
import com.garvato.core.channel.ChannelInfo

import org.jetbrains.anko.sdk19.coroutines.onClick

import tv.athena.util.FP

/**
 * Pairs this component with PartyProgramInfoPresenter, the type that the presenter binder creates
 * for it.
 */
@DelegateBind(
    presenter = PartyProgramInfoPresenter::class
)
class PartyProgramInfoFragment : Component<PartyProgramInfoPresenter, PartyProgramInfoFragment>() {
    private var liveInfoLayout: RelativeLayout? = null
    private var rootView: View? = null
    private var programInfoBgView: View? = null
    private var micImageView: ImageView? = null
    /**
     * Cached copy of the OnlineUsersHandle count; it is refreshed on init and on each online-count
     * event.
     */
    private var onlineAudienceNum = 0
    /**
     * Kept between updateChannelId calls, so a null ChannelInfo leaves the last id on screen.
     */
    private var channelId: Long = 0
    var mEventBinder: EventBinder<PartyProgramInfoFragment>? = null
    private val TAG = "PartyProgramInfoFragment"
    /**
     * Never reassigned in this class, so it stays at portrait for the comparison in
     * onConfigurationChanged.
     */
    private var orientation = Configuration.ORIENTATION_PORTRAIT

    /**
     * Reads the count from the OnlineUsersHandle singleton (the !! throws if no instance exists),
     * writes it to channel_hot, then asks IFakeService, when one is registered, to hide its online
     * audience and live info.
     */
    private fun initOnlineAudience() {
        onlineAudienceNum = OnlineUsersHandle.instance!!.onlineCount
        MLog.info(TAG, " initOnlineAudienceNum  mOnlineAudienceNum =$onlineAudienceNum")
        val onlineAudienceNumTv = requireView().findViewById<TextView>(com.yy.union.builtin.R.id.channel_hot)
        onlineAudienceNumTv?.text = "$onlineAudienceNum"
        var fakeservice = CoreFactory.getCore(IFakeService::class.java)
        fakeservice?.hideOnlineAudience()
        fakeservice = CoreFactory.getCore(IFakeService::class.java)
        fakeservice?.hideLiveInfo()
    }

    private fun initView() {
        initOnlineAudience()
        // Marks the mic as opened in IMicAudienceCore before showing the mic pager dialog, tagged
        // with its class simple name.
        requireView().findViewById<LinearLayout>(com.yy.union.builtin.R.id.party_layout)?.onClick {
            val fragment = MicOnlineViewPagerComponent.newInstance()
            CoreFactory.getCore(IMicAudienceCore::class.java).setMicOpened(true)
            fragment.show(
                requireFragmentManager(),
                fragment.javaClass.simpleName
            )
        }

        // post queues the call on the view's message queue, so immersion is requested after the
        // current layout work rather than during view setup.
        requireView().findViewById<LinearLayout>(com.yy.union.builtin.R.id.party_layout).post {
            mPresenter?.handleImmersion(false)
        }
    }

    /**
     * Looks up the year-ceremony config for the current top sid; a missing config or empty
     * emplateElems leaves the current icon and background as they are. Otherwise it loads the
     * "mic_btn" URL into the mic image and the "channel_info_bg" URL as the info background. It
     * runs from onCreateView and again on join, orientation, festival-config and video-site
     * events.
     */
    private fun updateBottomViewByAnnualFestival() {
        val core = CoreFactory.getCore(IYearCeremonyCore::class.java)
        val event = core.getConfig(ChannelApi.Factory.get().currentChannelInfo.topSid)

        if (event != null && !FP.empty(event.emplateElems)) {
            // Stops before any Glide request when checkActivityValid fails.
            if (!checkActivityValid()) {
                MLog.warn(TAG, "activity is invalid return")
                return
            }
            val channelInfoBg = event.emplateElems!!.get("channel_info_bg")?.trim()
            val micBtnBg = event.emplateElems!!.get("mic_btn")?.trim()
            MLog.info(TAG, "updateBottomViewByAnnualFestival micBtnBg = $micBtnBg channelInfoBg = $channelInfoBg")

            context?.let {
                // Needs micImageView from onCreateView; before that, the !! throws.
                Glide.with(it).load(micBtnBg).into(micImageView!!)
                programInfoBgView?.let { programInfoBg ->
                    Glide.with(programInfoBg).asDrawable().load(channelInfoBg)
                        .into(object : SimpleTarget<Drawable>() {
                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?
                            ) {
                                // Runs asynchronously once Glide delivers the drawable, so the
                                // background changes after this method has returned.
                                programInfoBg.setBackgroundDrawable(resource)
                            }
                        })
                }
            }
        }
    }

    fun getLiveInfoLayout(): RelativeLayout? {
        return liveInfoLayout
    }

    /**
     * Leaving the channel requests immersion true, the opposite of the false sent on join and
     * setup.
     */
    fun leaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        mPresenter?.handleImmersion(true)
    }

    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        // Because orientation is always portrait, immersion is re-requested only when the new
        // configuration is portrait.
        if (orientation == config.orientation) {
            requireView().findViewById<LinearLayout>(com.yy.union.builtin.R.id.party_layout).post {
                mPresenter?.handleImmersion(false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(com.yy.union.builtin.R.layout.layout_party_liveinfo, container, false)
        liveInfoLayout = rootView?.findViewById(com.yy.union.builtin.R.id.party_liveinfo_layout)
        programInfoBgView = rootView?.findViewById(com.yy.union.builtin.R.id.program_info_bg)
        micImageView = rootView?.findViewById(com.yy.union.builtin.R.id.party_mic)
        // Works before the view is attached to the fragment because it uses the fields set just
        // above, not requireView.
        updateBottomViewByAnnualFestival()
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        mPresenter?.handleImmersion(true)

        // Empties other_biz_layout so that views added earlier have no parent and pass the parent
        // == null check in updateOtherBizView if they are sent again.
        requireView().findViewById<YYLinearLayout>(com.yy.union.builtin.R.id.other_biz_layout)?.removeAllViews()
    }

    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        val info = busEventArgs.channelInfo
        MLog.debug(TAG, "onJoinChannelSuccess: $info")
        updateChannelId(info)
        // Immersion is requested only while the viewing room is in the PARTY scene; the festival
        // theme refresh below runs in every scene.
        if (BaseViewScene.PARTY == ViewingRoomApi.Factory.getViewingRoomApi().currentScene) {
            mPresenter.handleImmersion(false)
        }
        updateBottomViewByAnnualFestival()
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        super.onOrientationChanged(isLandscape)
        updateBottomViewByAnnualFestival()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Seeds the channel number from the current channel before any join or info event arrives.
        updateChannelId(ChannelApi.Factory.get().currentChannelInfo)
    }

    fun setLiveInfoLayout(liveInfoLayout: RelativeLayout?) {
        this.liveInfoLayout = liveInfoLayout
    }

    /**
     * Prefers topASid and falls back to topSid, then to joiningTopSid. For example, topASid 0 and
     * topSid 123 give 123; a null info with a stored 456 keeps 456; a null info with a stored 0
     * uses joiningTopSid.
     */
    private fun updateChannelId(info: ChannelInfo?) {
        MLog.info(TAG, "updateChannelID: $info")
        if (info != null) {
            channelId = info.topASid
            if (channelId == 0L) {
                channelId = info.topSid
            }
        }
        if (channelId == 0L) {
            channelId = ChannelApi.Factory.get().joiningTopSid
        }
        val titleText: TextView = requireView().findViewById(com.yy.union.builtin.R.id.channel_id)
        // The label is a fixed prefix followed by the id, so id 123 displays the prefix, a space,
        // and then 123.
        titleText.text = "直播间号 $channelId"
    }

    /**
     * Null args, a null view, or an unknown action are ignored. ADD shows the container, and DEL
     * hides it once it is empty.
     */
    fun updateOtherBizView(args: UpdateViewEventArgs?) {
        if (args == null) {
            return
        }
        val view = args.view ?: return
        if (UpdateViewEventArgs.ADD_VIEW == args.action) {
            // Android rejects adding a view that already has a parent, so a view already placed,
            // here or elsewhere, is skipped.
            if (view.parent == null) {
                MLog.info(TAG, "add view from " + args.tag + "," + view + "")
                requireView().findViewById<YYLinearLayout>(com.yy.union.builtin.R.id.other_biz_layout).addView(view)
                requireView().findViewById<YYLinearLayout>(com.yy.union.builtin.R.id.other_biz_layout).visibility = View.VISIBLE
            }
        } else if (UpdateViewEventArgs.DEL_VIEW == args.action) {
            MLog.info(TAG, "remove view from " + args.tag + "," + view + "")
            requireView().findViewById<YYLinearLayout>(com.yy.union.builtin.R.id.other_biz_layout).removeView(view)
            if (requireView().findViewById<YYLinearLayout>(com.yy.union.builtin.R.id.other_biz_layout).childCount == 0) {
                requireView().findViewById<YYLinearLayout>(com.yy.union.builtin.R.id.other_biz_layout).visibility = View.GONE
            }
        }
    }

    /**
     * The event payload is unused; the count always comes from the OnlineUsersHandle singleton,
     * whose !! throws if it is absent.
     */
    fun updateOnlineCount(args: IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs) {
        onlineAudienceNum = OnlineUsersHandle.instance!!.onlineCount

        val titleText = requireView().findViewById<TextView>(com.yy.union.builtin.R.id.channel_hot)
        titleText?.text = "$onlineAudienceNum"
    }

    fun updateChannelInfo(busEventArgs: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        var info = busEventArgs.newInfo
        MLog.debug(TAG, "updateCurrentChannelInfo: $info")
        updateChannelId(info)
    }

    fun onWindowFocusChanged(busEventArgs: IWindowClient_onWindowFocusChangedCall_EventArgs) {
        val hasFocus = busEventArgs.focused
        MLog.info(TAG, "onWindowFocusChangedCall hasFocus: $hasFocus")
        // Regaining focus in the PARTY scene re-requests immersion false; losing focus does
        // nothing.
        if (BaseViewScene.PARTY == ViewingRoomApi.Factory.getViewingRoomApi().currentScene && hasFocus) {
            mPresenter?.handleImmersion(false)
        }
    }

    fun onAnnualFestivalDataChanged(event: YearCeremonyConfigEvent) {
        updateBottomViewByAnnualFestival()
    }

    fun onMediaVideoViewSiteChange(event: MediaVideoViewSiteChangeEvent) {
        updateBottomViewByAnnualFestival()
    }

    override fun onEventBind() {
        super.onEventBind()

        // The binder is created once and reused across binds; its own guard makes a repeated
        // bindEvent a no-op.
        if (mEventBinder == null) {
            mEventBinder = `PartyProgramInfoFragment$$EventBinder`()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()

        mEventBinder?.unBindEvent()
    }

}
