/*
 * Presenter for the anchor personal card. It sends statistic events when the card is shown, when a
 * follow state is reported, and from buildExtParams and buildReportContent. On each resume it
 * queries the peer's fan count unless the card shows the current user. A task-finish delay tip
 * reaches onTaskFinishDelayTips through the event binder and is held in pendingTaskTip. That tip
 * is posted back onto RxBus as a show-tips event only when the presenter is destroyed. The binder
 * is created on the first onEventBind, reused on later binds and unbound in onEventUnBind. Close
 * events routed by the binder dismiss the dialog.
 */
package com.yy.mobile.ui.personalcard.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore
import com.yy.android.sniper.api.event.EventBinder
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.live.statistic.LiveStatistic
import com.yy.mobile.plugin.main.events.ICavalierClient_onShowTaskFinishTips_EventArgs
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishDelayTips_EventArgs
import com.yy.mobile.ui.anchorInfoCard.AnchorCardDialogEvent
import com.yy.mobile.ui.personalcard.component.AnchorPersonalCardComponent
import com.yy.mobile.ui.profile.LivePersonInfoCardAttention
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.social.hiido.SocialHiidoStatistic
import com.garvato.core.CoreFactory
import com.garvato.core.artist.IArtistCore
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.statistic.IHiidoStatisticCore

class AnchorPersonalCardPresenter : BasePersonalCardPresenter<AnchorPersonalCardComponent>() {

    /**
     * Holds the tip text from onTaskFinishDelayTips until onDestroy posts it; null means nothing
     * is pending.
     */
    @JvmField
    var pendingTaskTip: String? = null
    /**
     * Created on the first onEventBind and kept, so later binds and onEventUnBind act on the same
     * proxy.
     */
    @JvmField
    var eventBinder: EventBinder<AnchorPersonalCardPresenter>? = null

    /**
     * Builds the property for the 51004/0002 event in buildReportContent. key1 and key4 hold the
     * current channel's top and sub sid and are left out when there is no channel info. key3 holds
     * the current top mic id. key2 is "2" when isSubscribedFlag is set and "1" otherwise.
     */
    private fun buildStatProperty(): Property {
        val property = Property()
        val channelInfo = ChannelApi.Factory.get().currentChannelInfo
        if (channelInfo != null) {
            property.putString("key1", channelInfo.topSid.toString())
            property.putString("key4", channelInfo.subSid.toString())
        }
        val channelApi = ChannelApi.Factory.get()
        property.putString("key3", channelApi.currentTopMicId.toString())
        if (isSubscribedFlag) {
            property.putString("key2", "2")
        } else {
            property.putString("key2", "1")
        }
        return property
    }

    /**
     * Runs on every onResume, so coming back to the card repeats the queryFansNumPaged request;
     * the card of the current user sends nothing.
     */
    private fun requestArtistInfo() {
        if (isSelf()) {
            return
        }
        val uidSet: HashSet<Uint32> = HashSet()
        uidSet.add(Uint32.toUInt(peerUid))
        // The uid set always holds exactly one entry, the card's peerUid.
        CoreFactory.getCore(IArtistCore::class.java).queryFansNumPaged(0, uidSet, "", 1, 1, 1, 1)
    }

    /**
     * Posts the held tip once and then clears it, so a later call, or a destroy with no tip
     * stored, posts nothing.
     */
    private fun sendPendingTaskTip() {
        if (pendingTaskTip != null) {
            RxBus.getDefault().post(ICavalierClient_onShowTaskFinishTips_EventArgs(pendingTaskTip))
            pendingTaskTip = null
        }
    }

    /**
     * Stores only a non-empty text equal to "8". Null, empty or other text is ignored and leaves
     * any tip already stored in place, while a later matching event overwrites it.
     */
    fun onTaskFinishDelayTips(busEventArgs: ICavalierClient_onTaskFinishDelayTips_EventArgs) {
        val key = busEventArgs.delayTipsText
        if (!FP.isNullOrEmpty(key) && ("8" == key)) {
            MLog.info("BasePersonalCardPresenter", "onTaskFinishDelayTips-- key=$key")
            pendingTaskTip = key
        }
    }

    /**
     * Sends the triple event for the current uid first, then hands peerUid to the view; with no
     * view attached only the event goes out.
     */
    override fun onCardShown() {
        Property().putString("rpt_card_ownr_type", "1")
        CoreFactory.getCore(IHiddoStatisticChannelCore::class.java)
            .reportTripleEvent(LoginUtil.getCurrentUid(), "51002", "0004")
        view?.setUid(peerUid)
    }

    /**
     * The channel event is sent only when both the channel API and its current channel info exist.
     * Here key2 is "1" for followed and "2" for not followed, the opposite mapping to key2 in
     * buildStatProperty. The card-attention report does not depend on the channel state, but it
     * runs only for a follow.
     */
    override fun reportAttentionState(isAttention: Boolean) {
        val channelApi = ChannelApi.Factory.get()
        if (channelApi != null) {
            val channelInfo = channelApi.currentChannelInfo
            if (channelInfo != null) {
                val property = Property()
                property.putString("key1", channelInfo.topSid.toString())
                if (isAttention) {
                    property.putString("key2", "1")
                } else {
                    property.putString("key2", "2")
                }
                property.putString("key3", peerUid.toString())
                CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51004", "0010", property)
            }
        }
        if (isAttention) {
            LivePersonInfoCardAttention.reportCardAttention(true, "1", "$peerUid")
        }
    }

    /**
     * Takes the channel from mChannelServiceApi, not from ChannelApi.Factory. key2 is omitted when
     * that service or its channel info is null, while key1 (peerUid) and key3 ("1") are always
     * set.
     */
    fun buildExtParams() {
        val property = Property()
        property.putString("key1", peerUid.toString())
        val channelApi = this.mChannelServiceApi
        if (channelApi != null) {
            val channelInfo = channelApi.currentChannelInfo
            if (channelInfo != null) {
                property.putString("key2", channelInfo.topSid.toString())
            }
        }
        property.putString("key3", "1")
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
            .sendEventStatistic(LoginUtil.getCurrentUid(), "51004", "0022", property)
    }

    /**
     * Both branches send the same 51004/0002 event. When the mobile live core is connected, a
     * viewer count update for peerUid follows. Otherwise the user page opens for peerUid with tab
     * id 0 and person source "2". The last two statistic events are sent in either case.
     */
    fun buildReportContent() {
        val mobileCore = CoreFactory.getCore(IMobileLiveCore::class.java)
        if (mobileCore.isConnected) {
            CoreFactory.getCore(IHiidoStatisticCore::class.java)
                .sendEventStatistic(LoginUtil.getCurrentUid() , "51004", "0002",
                    buildStatProperty())
            CoreFactory.getCore(IMobileLiveCore::class.java).updateViewerCount(peerUid, 0)
        } else {
            CoreFactory.getCore(IHiidoStatisticCore::class.java)
                .sendEventStatistic(LoginUtil.getCurrentUid() , "51004", "0002",
                    buildStatProperty())
            ARouter.getInstance()
                .build("/User/View")
                .withLong("extra_anchor_uid", peerUid)
                .withInt("extra_tab_id", 0)
                .withString("extra_person_source", "2")
                .navigation(view?.activity)
        }
        // LinkedHashMap keeps the two parameters in the order they are put.
        val paramProperty: MutableMap<String, String> = LinkedHashMap()
        paramProperty["rpt_card_ownr_type"] = "1"
        paramProperty["click_butn_type"] = "1"
        LiveStatistic.sendStatisticWithParams(LoginUtil.getCurrentUid(), "51001", "0050", paramProperty)
        SocialHiidoStatistic.reportEvent(LoginUtil.getCurrentUid(), "52701", "0023")
    }

    /**
     * The pending tip is posted before the base teardown runs.
     */
    override fun onDestroy() {
        sendPendingTaskTip()
        super.onDestroy()
    }

    /**
     * The base resume runs first, then the fan-count query.
     */
    override fun onResume() {
        super.onResume()
        requestArtistInfo()
    }

    /**
     * Dismisses only when the event's visible flag is set; dismissAllowingStateLoss still
     * dismisses after the host state has been saved.
     */
    fun onCloseEvent(event: AnchorCardDialogEvent) {
        MLog.info("BasePersonalCardPresenter", "onReceiveCloseEvent")
        if (event.visible && view != null) {
            view?.dismissAllowingStateLoss()
        }
    }

    /**
     * 绑定事件接口
     */
    override fun onEventBind() {
        super.onEventBind()
        // Reusing the stored binder keeps one proxy across bind cycles, and the proxy's own
        // compareAndSet guard ignores a bind while it is already bound.
        val binder = eventBinder
            ?: AnchorPersonalCardPresenterEventBinder().also {
                eventBinder = it
            }
        binder.bindEvent(this)
    }

    /**
     * 解绑事件接口
     */
    override fun onEventUnBind() {
        super.onEventUnBind()
        // Does nothing when onEventBind never created a binder.
        eventBinder?.unBindEvent()
    }
}
