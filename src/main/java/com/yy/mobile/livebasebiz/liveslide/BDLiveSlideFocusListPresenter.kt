/*
 * Keeps the slide list's businessType and tabId in step with the current channel. On
 * refreshComponentViews or a channel-info event, it requests the tab mapping for the current top
 * mic id and stores the result. requestRecommendAnchorData passes these values to the slide view.
 * Leaving the channel cancels the request and restores the defaults. setSlideView must be called
 * first, or refreshes reach no view.
 */
package com.yy.mobile.livebasebiz.liveslide

import android.content.res.Configuration
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.http.RequestManager
import com.yy.mobile.internal.yy2union.ISlideView
import com.yy.mobile.plugin.livebasebiz.slidefocus.presenter.LiveSlideFocusListPresenter
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.EnvUriSetting
import com.garvato.core.utils.CommonParamUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class BDLiveSlideFocusListPresenter: LiveSlideFocusListPresenter() {
    companion object {
        const val TAG = "BDLiveSlideFocusListPresenter"
    }

    private var slideView: ISlideView? = null
    private var disposable: Disposable? = null
    /**
     * "" and -1 are the values held before any mapping arrives; onLeaveChannel restores them.
     */
    private var businessType: String = ""
    private var tabId: Int = -1
    /**
     * Each access calls Factory.get(), so methods read it once into a local.
     */
    private val channelApi: ChannelApi
        get() = ChannelApi.Factory.get()

    /**
     * Picks the production host when EnvUriSetting is Product and the test host otherwise; the
     * caller appends aid.
     */
    private fun getMappingUrl(): String {
        return if(EnvUriSetting.getUriSetting() == EnvUriSetting.Product){
            "https://follow.example/bdTab/mapping?aid="
        }else {
            "https://followtest.example/bdTab/mapping?aid="
        }
    }

    /**
     * Leaves both fields unchanged unless the business id is exactly "bdgame".
     */
    private fun applyBdGameConfig() {
        val api = channelApi
        if (api.getBusinessId() == "bdgame") {
            businessType = "game"
            tabId = 572
        }
    }

    private fun loadSlideTabs(aid: Long) {
        val api = channelApi
        MLog.info(TAG, "aid = " + aid + ", sid = " + api.getJoiningTopSid())
        // Disposing the previous request means only the latest aid's response can write
        // businessType and tabId, so a slower, stale response cannot overwrite newer values.
        disposable?.dispose()
        disposable = RequestManager.getInstance()
            .getNetData(
                getMappingUrl() + aid,
                CommonParamUtil.getRequestParams(),
                SlideTabData::class.java
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { tabData ->
                MLog.info(TAG, "tabData = $tabData")
                // When data is present, its code and channelId replace both fields; a failed
                // request goes to the error consumer and leaves them as they were.
                tabData.data?.let {
                    businessType = it.code
                    tabId = it.channelId
                }
                // Without mapping data, fall back to the game tab for the bdgame business
                tabData.data?: applyBdGameConfig()
            }, RxUtils.errorConsumer(TAG))
    }

    /**
     * Each view refresh reloads the mapping for the current top mic id.
     */
    override fun refreshComponentViews() {
        super.refreshComponentViews()
        val api = channelApi
        loadSlideTabs(api.getCurrentTopMicId())
    }

    override fun requestRecommendAnchorData() {

        val orientation = getOrientation()
        // Refreshes only when not in landscape; if slideView is null, nothing happens.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            MLog.info("BDLiveSlideFocusListComponent", "refresh on portrait")
            slideView?.onRefresh(businessType, tabId)
        }else {
            MLog.info("BDLiveSlideFocusListComponent","no refresh on landscape")
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the request prevents its callback from writing fields after destruction.
        disposable?.dispose()
        slideView = null
    }

    fun onChannelInfoUpdated(args: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        val api = channelApi
        loadSlideTabs(api.getCurrentTopMicId())
    }

    fun onLeaveChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // Cancels any pending mapping so that it cannot refill the fields after they are reset.
        disposable?.dispose()
        businessType = ""
        tabId = -1
    }

    fun setSlideView(slideView: ISlideView?) {
        this.slideView = slideView
    }

    override fun shouldShowGuide(): Boolean {
        return false
    }

    private var eventBinder: EventBinder<BDLiveSlideFocusListPresenter>? = null

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused for later binds.
        if (this.eventBinder == null) {
            this.eventBinder = `BDLiveSlideFocusListPresenter$$EventBinder`()
        }
        this.eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (this.eventBinder != null) {
            this.eventBinder?.unBindEvent()
        }
    }
}
