/*
 * Decides when to show a follow-the-anchor guide dialog in a live room, and shows it. Building the
 * controller binds its bus events and calls subscribeTopAnchor. Bus events then keep
 * isFollowedAnchor in step with the current top mic user, and shouldShowFollowDialog combines that
 * flag with the scene, playback, timer and mic-queue checks. A caller that gets true then calls
 * one of the show methods with its own fragment manager, while union events use the
 * fragmentManager field instead. release must be called to unbind the events.
 */
package com.yy.mobile.ui.basefunction.followguide.expand

import androidx.fragment.app.FragmentManager
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowGuideExpandHelper
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowGuideCore
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowSendGiftGuideCore
import com.yy.mobile.livebizwrapper.guideview.followguide.UnionShowFollowDialogEvent
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.basechannel.IChannelLinkCore
import com.garvato.core.basechannel.TimerUtil
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.subscribe.ISubscribeCore
import com.bratevik.utils.FP
import java.util.ArrayList

class FollowGuideExpandDialogController : EmptyEventCompat() {

    /**
     * Set from outside; only onUnionFollowDialogEvent reads it, while the two show methods take
     * their own manager as a parameter.
     */
    var fragmentManager: FragmentManager? = null

    internal var eventBinder: EventBinder<FollowGuideExpandDialogController>? = null
    /**
     * Starts true, so a logged-in viewer is not prompted until a query or unsubscribe result
     * reports the top mic user as unfollowed.
     */
    private var isFollowedAnchor = true

    init {
        // Binding happens in the constructor, so bus events can reach this instance as soon as it
        // exists.
        onEventBind()
        subscribeTopAnchor()
    }

    /**
     * Passes the logged-in uid and a one-element list holding the top mic id to
     * cancelSubscribeUids; it does nothing when logged out.
     */
    private fun subscribeTopAnchor() {
        if (LoginUtil.isLogined()) {
            val topMicId = FollowGuideExpandHelper.getTopMicId()
            val list = ArrayList<Long>()
            list.add(topMicId)
            val core: ISubscribeCore = CoreFactory.getCore(ISubscribeCore::class.java)
            core.cancelSubscribeUids(LoginUtil.getCurrentUid(), list)
        }
    }


    /**
     * There are two rule sets. When the follow guide core exists and is ready, the guide must be
     * visible and the scene must be ENTERTAINMENT only. Otherwise the shared timer must be up and
     * the scene may be ENTERTAINMENT or PARTY. Playback state is required in both.
     */
    private fun canShowFollowDialog(): Boolean {
        val iFollowGuideCore = ICoreManagerBase.getCore(IFollowGuideCore::class.java)
        //是否是在直播中
        val isPlaying = FollowGuideExpandHelper.hasVideoOrNotInChannel()
        if (iFollowGuideCore != null && iFollowGuideCore.isGuideReady()) {
            val playerView = ViewingRoomApi.Factory.getViewingRoomApi() //是否在合适的模版页面
            val isRightScene = playerView.getCurrentScene() === BaseViewScene.ENTERTAINMENT
            //是否可以展示引导弹窗
            val isCanShowGuide: Boolean = iFollowGuideCore.isGuideVisible()

            // isGuideEnabled is only logged here; it does not affect the returned value.
            MLog.infoTagged(TAG,
                    "canShowFollowDialog: isPlaying = %b ,isOpenAbTest = %b ,, isRightScene = %b, canShowQuitFollowDialog=%b", isPlaying, iFollowGuideCore.isGuideEnabled(), isRightScene, isCanShowGuide)
            return isPlaying && isRightScene && isCanShowGuide
        }

        //是否到了正确的时机
        val isEndTime: Boolean = TimerUtil.isTimeUp()
        //是否在正确的页面
        val isRightScene: Boolean = isRightScene()
        MLog.infoTagged(TAG, "canShowFollowDialog: isPlaying = %b ,isEndTime = %b ,, isRightScene = %b", isPlaying, isEndTime, isRightScene)
        return isPlaying && isRightScene && isEndTime
    }


    private fun isRightScene(): Boolean {
        val playerView = ViewingRoomApi.Factory.getViewingRoomApi()
        val scene = playerView.getCurrentScene()
        MLog.infoTagged(TAG, "isRightScene: current scene is %s", scene)
        return scene === BaseViewScene.ENTERTAINMENT || scene === BaseViewScene.PARTY
    }

    /**
     * Accepts only a non-empty map for the logged-in uid, and ignores it when the viewer is the
     * top mic user. Example: with top mic 100, the map {50=true, 100=false} sets isFollowedAnchor
     * to false, and a map without key 100 leaves the flag unchanged.
     */
    fun onQueryBookAnchorBatchResult(busEventArgs: IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
        val uid = busEventArgs.uid
        val map = busEventArgs.bookStatusMap
        val topMicId = FollowGuideExpandHelper.getTopMicId()
        MLog.infoTagged(TAG, "onQueryBookAnchorBatchResult: uid=%s, anchorUid=%s", uid, topMicId)
        if (uid > 0 && uid == LoginUtil.getCurrentUid() && !FP.empty(map)) {
            if (uid == topMicId) {
                return
            }
            // Stops at the first entry whose key equals the top mic id and skips null keys.
            for ((key, value) in map) {
                if (key == null || key != topMicId) {
                    continue
                }
                isFollowedAnchor = value
                MLog.info(TAG, "onQueryBookAnchorBatchResult: update isFollowedAnchor = $value")
                return
            }
        }
    }


    /**
     * Unbinds bus events, while the binder instance stays on the eventBinder field.
     */
    fun release() {
        MLog.info(TAG, "release: ")
        onEventUnBind()
    }

    /**
     * A logged-out viewer gets true whenever the scene checks pass, the mic queue is non-empty and
     * the top mic id is positive. A logged-in viewer gets true only if, in addition, the top mic
     * user is not followed.
     */
    fun shouldShowFollowDialog(): Boolean {
        MLog.info(TAG, "shouldShowFollowDialog: ")
        if (canShowFollowDialog()) {
            val topMicId = FollowGuideExpandHelper.getTopMicId()
            val channelApi = ChannelApi.Factory.get()
            // The logged emptiness comes from ChannelApi, but the decision below uses
            // FollowGuideExpandHelper.isMicQueueEmpty.
            MLog.infoTagged(TAG, "isMicQueueEmpty == %b , topUid == %s , isFollowedAnchor == %b", FP.empty(channelApi.getCurrentMicQueue()), topMicId, isFollowedAnchor)
            if (!FollowGuideExpandHelper.isMicQueueEmpty() && topMicId > 0) {
                if (!LoginUtil.isLogined()) {
                    return true
                }
                return !isFollowedAnchor
            }
        }
        return false
    }

    /**
     * The parameter shadows the field; with a null manager the dialog is still built and given the
     * listener, but it is not shown.
     */
    fun showFollowGuideDialog(fragmentManager: FragmentManager?, okCancelListener: FollowGuideExpandPopupComponent.OkCancelListener) {
        val topMicId = FollowGuideExpandHelper.getTopMicId()
        MLog.infoTagged(TAG, "showFollowGuideDialog: topUid = %s", topMicId)
        val followGuideExpandDialog = FollowGuideExpandPopupComponent.newInstance(topMicId)
        followGuideExpandDialog.setOkCancelListener(okCancelListener)
        if (fragmentManager != null) {
            followGuideExpandDialog.show(fragmentManager, "FollowGuideExpandPopupComponent")
        }
    }

    /**
     * Follows the same flow as showFollowGuideDialog with the new popup component; the statistic
     * is reported before the fragment manager check.
     */
    fun showFollowNewGuideDialog(fragmentManager: FragmentManager?, okCancelListener: FollowNewGuideExpandPopupComponent.OkCancelListener) {
        //关注弹窗实际弹起的时候 埋点  上报 follow guide dialog show
        val hiidoStatisticCore = CoreFactory.getCore(IHiidoStatisticCore::class.java)
        hiidoStatisticCore.reportEvent("51012", "0011")
        val topMicId = FollowGuideExpandHelper.getTopMicId()
        MLog.infoTagged(TAG, "showFollowNewGuideDialog: topUid = %s", topMicId)
        val followGuideExpandDialog = FollowNewGuideExpandPopupComponent.newInstance(topMicId)
        followGuideExpandDialog.setOkCancelListener(okCancelListener)
        if (fragmentManager != null) {
            followGuideExpandDialog.show(fragmentManager, "FollowNewGuideExpandPopupComponent")
        }
    }

    /**
     * Handles the follow popup and the send-gift popup separately, so one event can show both.
     * Nothing shows when event.show is false, when the fragmentManager field is null, or when a
     * core returns no popup.
     */
    fun onUnionFollowDialogEvent(event: UnionShowFollowDialogEvent) {
        val iFollowGuideCore = ICoreManagerBase.getCore(IFollowGuideCore::class.java)
        if (iFollowGuideCore != null) {
            if (event.show) {
                val channelLinkCore: IChannelLinkCore = ICoreManagerBase.getChannelLinkCore()
                // Takes the top mic id from the channel link core rather than from
                // FollowGuideExpandHelper.
                val popupComponent = iFollowGuideCore.getPopupComponent(channelLinkCore.getCurrentTopMicId())
                fragmentManager?.let {
                    popupComponent?.show(it, "UnionFollowDialog")
                }
            }
        }
        val sendGiftCore = ICoreManagerBase.getCore(IFollowSendGiftGuideCore::class.java)
        if (sendGiftCore != null) {
            if (event.show) {
                val sendGiftPop = sendGiftCore.getSendGiftPopup()
                fragmentManager?.let {
                    sendGiftPop?.show(it, "UnionFollowSendGiftDialog")
                }
            }
        }
    }

    /**
     * Marks the anchor followed only for a successful result about the current top mic id, and
     * only when that id is non-zero.
     */
    fun onSubscribeResult(event: ISubscribeClient_onSubscribeResult_EventArgs) {
        val topMicId = FollowGuideExpandHelper.getTopMicId()
        MLog.infoTagged(TAG, "onSubscribeResult:topUid = %s ,success = %s", topMicId, event.success)
        if (event.anchorId == topMicId && topMicId != 0L && event.success) {
            isFollowedAnchor = true
        }
    }

    /**
     * Mirror of onSubscribeResult; a successful unsubscribe lets shouldShowFollowDialog return
     * true again for a logged-in viewer when its other checks pass.
     */
    fun onUnSubscribeResult(event: ISubscribeClient_onUnSubscribeResult_EventArgs) {
        val topMicId = FollowGuideExpandHelper.getTopMicId()
        MLog.infoTagged(TAG, "onUnSubscribeResult:topUid = %s ,success = %s", topMicId, event.success)
        if (event.anchorId == topMicId && topMicId != 0L && event.success) {
            isFollowedAnchor = false
        }
    }

    /**
     * A mic queue update with the mic open reruns subscribeTopAnchor for whoever is now top mic;
     * updates with the mic closed are ignored.
     */
    fun onUpdateCurrentChannelMicQueue(busEventArgs: IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
        val micOpen = busEventArgs.micOpen
        if (micOpen) {
            MLog.info(TAG, "onUpdateCurrentChannelMicQueue")
            subscribeTopAnchor()
        }
    }

    /**
     * The binder is created once and reused, and bindEvent itself skips any registration after the
     * first.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = FollowGuideExpandDialogControllerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }


    companion object {
        const val TAG = "FollowGuideExpandDialogController"
    }
}
