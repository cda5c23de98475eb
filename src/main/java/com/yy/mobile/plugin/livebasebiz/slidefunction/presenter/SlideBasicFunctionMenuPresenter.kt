/*
 * Holds the click handlers of the slide basic-function menu. Each handler is its own entry point:
 * it checks the Activity, calls a channel, report, private-chat, media or bridge core, and sends
 * statistic events. The only instance state is authoritySelectPopup, which showAuthorityPopup
 * sets. onDestroyView dismisses it while its activity is still valid, and onDestroy drops the
 * reference, so onDestroyView should run before onDestroy. The shared
 * AuthoritySelectPopup.isShowing flag is checked and set before a popup is shown.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.presenter

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.duowan.mobile.basemedia.api.LiveRoomRxBus
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore
import com.duowan.mobile.basemedia.api.statistic.LiveRoomStatisticUtils
import com.duowan.mobile.livebasebiz.api.LiveBizApiManager
import com.duowan.mobile.livebasebiz.event.IProfileBasicClient_showPrivateChatFragment_EventArgs
import com.duowan.mobile.livebasebiz.events.RecordResponseEventArgs
import com.duowan.mobile.livebasebiz.privatechat.IPrivateChatCore
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.plugincenter.PluginHiidoStatistic
import com.yy.mobile.livebizwrapper.plugincenter.ui.PluginCenterBuilder
import com.yy.mobile.plugin.livebasebiz.slidefunction.statistic.SlideMenuFunctionStatistic
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.ChannelLinkSubListDialog
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.widget.AuthoritySelectPopup
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.businesstranport.IBridgeToMainPluginCore
import com.garvato.core.channel.ChannelOneChat0neMessage
import com.garvato.core.media.IMediaCoreForAudience
import com.garvato.core.statistic.IHiidoStatisticCore

class SlideBasicFunctionMenuPresenter {
    companion object {
        const val TAG = "SlideBasicFunctionPresenter"
    }

    /**
     * 权限选择弹窗
     */
    @JvmField
    var authoritySelectPopup: AuthoritySelectPopup? = null


    fun onCreate() {
        MLog.info(TAG, "onCreate")
    }

    fun onDestroy() {
        MLog.info(TAG, "onDestroy")
        authoritySelectPopup = null
    }

    fun onDestroyView() {
        MLog.info(TAG, "onDestroyView")
        // Validity is checked on the popup's own activity, not on a passed one. With no popup, the
        // safe call skips the dismiss.
        if (ActivityCheckUtils.isActivityValid(authoritySelectPopup?.activity)) {
            authoritySelectPopup?.dismissAllowingStateLoss()
        }
    }

    /**
     * 点击切换音频模式
     */
    fun onSwitchVideoAudioModeClick() {
        MLog.info(TAG, "onSwitchVideoAudioModeClick called")
        // Code 0055 is sent only when video is playing in low-latency mode. Code 0056 is sent when
        // all video is stopped or latency is not low.
        if (!VideoPlayStatusEventHandler.getInstance().isAllVideoStop) {
            if (!CoreFactory.getCore(IMediaCoreForAudience::class.java).isLowLatency) {
                CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).reportJoinEvent(LoginUtil.getCurrentUid(), "51001", "0056")
            } else {
                CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).reportJoinEvent(LoginUtil.getCurrentUid(), "51001", "0055")
            }
        } else {
            CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).reportJoinEvent(LoginUtil.getCurrentUid(), "51001", "0056")
        }
    }

    /**
     * 展现频道互联下的频道列表
     */
    fun showChannelLinkSubList(activity: Activity?) {
        if (activity == null) {
            return
        }
        // Without a strictly available network the method returns quietly, with no dialog and no
        // statistic.
        if (!NetworkUtils.isNetworkStrictlyAvailable(activity)) {
            return
        }
        if (ActivityCheckUtils.isActivityValid(activity)) {
            val component = ChannelLinkSubListDialog()
            // The cast requires a FragmentActivity; any other Activity type throws
            // ClassCastException here.
            val fm = (activity as FragmentActivity).supportFragmentManager
            component.show(fm, "ChannelLinkSubListDialog")
        }
        if (ActivityCheckUtils.isActivityValid(activity)) {
            SlideMenuFunctionStatistic.reportChannelMoreClick()
        }
    }

    /**
     * 举报直播
     */
    fun reportLive(activity: FragmentActivity?) {
        activity?.also { act ->
            LiveBizApiManager.INSTANCE.getLiveReportApi()
                    .reportLive(act, LiveRoomDataCenter.INSTANCE.state.currentOwUid)
        }
    }

    /**
     * 意见反馈，故障上报频道
     */
    fun reportCurrentChannel(activity: FragmentActivity?) {
        activity?.also { act ->
            var reportUid = ChannelApi.Factory.get().getCurrentTopMicId()
            // When the top mic id is 0, the channel owner uid is reported instead; for example,
            // top mic 0 and owner 123 reports 123.
            if (reportUid == 0L) {
                reportUid = ChannelApi.Factory.get().getChannelOwUid()
            }
            LiveBizApiManager.INSTANCE.getLiveReportApi()
                    .reportLiveFeedback(act, reportUid)
        }
    }

    fun onPrivateChatClick(activity: Activity?) {
        // openChat runs before the login check, so it also runs for users who are not logged in.
        CoreFactory.getCore(IPrivateChatCore::class.java).openChat()
        if (LoginUtil.isLogined()) {
            val lastMessage: ChannelOneChat0neMessage? = CoreFactory.getCore(IPrivateChatCore::class.java).getLastMessage()
            // The peer is whichever side of the last message is not the current user. For example,
            // with current uid 9, formUid 5 gives 5, and formUid 9 with toUid 7 gives 7. With no
            // message, or both sides equal to 9, toUid stays 0.
            var toUid = 0L
            if (lastMessage != null) {
                if (lastMessage.formUid != LoginUtil.getCurrentUid()) {
                    toUid = lastMessage.formUid
                } else {
                    if (lastMessage.toUid != LoginUtil.getCurrentUid()) {
                        toUid = lastMessage.toUid
                    }
                }
            }
            // The chat fragment is requested through the event bus, even when toUid is 0.
            RxBus.getDefault().post(IProfileBasicClient_showPrivateChatFragment_EventArgs(toUid))

            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "51032", "0010")

        } else {
            if (activity != null) {
                if (ActivityCheckUtils.isActivityValid(activity)) {
                    // Users who are not logged in are handed to the bridge core with the activity;
                    // the safe call skips this when the core is null.
                    val core = CoreFactory.getCore(IBridgeToMainPluginCore::class.java)
                    core?.handleActivityReady(activity)
                }
            }
        }
    }

    /**
     * 上报指定用户
     */
    fun reportUser(activity: FragmentActivity?, uid: Long) {
        activity?.also { act ->
            LiveBizApiManager.INSTANCE.getLiveReportApi().reportLiveFeedback(act, uid)
        }
    }

    /**
     * 退出当前频道
     */
    fun exitActivity(activity: Activity?) {
        // The statistic is reported even when activity is null or invalid and nothing is finished.
        LiveRoomStatisticUtils.reportChannelStateOne()
        if (activity != null) {
            if (ActivityCheckUtils.isActivityValid(activity)) {
                activity.finish()
            }
        }
    }

    fun startChannelLink(activity: Activity, isLinkEnable: Boolean = false) {
        if (ActivityCheckUtils.isActivityValid(activity)) {
            // Both ids come from the current channel info, read at click time.
            val topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid
            val subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid
            // VP users enter directly. OW users enter with the flag when isLinkEnable is true, and
            // silently otherwise. Any other role enters nothing, but the statistic below still
            // fires for every valid activity.
            if (ChannelLoginPowerApi.Factory.get().isChannelVP()) {
                if (CoreFactory.getCore(IBridgeToMainPluginCore::class.java) != null) {
                    CoreFactory.getCore(IBridgeToMainPluginCore::class.java).enterChannel(activity, topSid, subSid)
                }
            } else if (ChannelLoginPowerApi.Factory.get().isChannelOW()) {
                if (CoreFactory.getCore(IBridgeToMainPluginCore::class.java) != null) {
                    if (isLinkEnable)
                        CoreFactory.getCore(IBridgeToMainPluginCore::class.java).enterChannelWithFlag(activity, topSid, subSid, isLinkEnable)
                    else
                        CoreFactory.getCore(IBridgeToMainPluginCore::class.java).enterChannelSilently(activity, topSid, subSid)
                }
            }
            CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).reportJoinEvent(LoginUtil.getCurrentUid(), "51022", "0010");

        }
    }

    /**
     * 发送 RecordResponseEventArgs 事件
     */
    fun postRecordResponse() {
        LiveRoomRxBus.getBus().post(RecordResponseEventArgs())
    }

    fun showAuthorityPopupWithStatistic(activity: Activity?) {
        val property = PluginHiidoStatistic.buildChannelProperty()
        // One statistic goes out before showing and one after, whether or not a popup actually
        // appears.
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "51710", "0001", property)
        showAuthorityPopup(activity)
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("56001", "0027")
    }

    fun showPluginCenter(componentRoot: IComponentRoot?, activity: FragmentActivity?) {
        val property = PluginHiidoStatistic.buildChannelProperty()
        // The statistic is sent even when activity or componentRoot is null and the plugin center
        // is not shown.
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "51710", "0002", property)
        activity?.also { act ->
            componentRoot?.also {
                PluginCenterBuilder
                        .create()
                        .setOwner(ChannelLoginPowerApi.Factory.get().isChannelOW())
                        .show(act, it)
            }
        }
    }

    private fun showAuthorityPopup(activity: Activity?) {
        if (ActivityCheckUtils.isActivityValid(activity)) {
            if (activity is FragmentActivity) {
                // A fresh popup replaces the field before the shared-flag check, so the field is
                // replaced even when the flag prevents showing.
                authoritySelectPopup = AuthoritySelectPopup()
                if (!AuthoritySelectPopup.isShowing) {
                    // The flag is set before show, so a repeated call sees it as true and skips
                    // showing.
                    AuthoritySelectPopup.isShowing = true
                    authoritySelectPopup?.show(activity.supportFragmentManager, "AuthoritySelectPopup")
                }

            }
        }
    }

    /**
     * This dismisses whichever popup was created last; the field stays set until onDestroy clears
     * it.
     */
    fun dismissAuthorityPopup(activity: Activity?) {
        if (ActivityCheckUtils.isActivityValid(activity)) {
            authoritySelectPopup?.dismissAllowingStateLoss()
        }
    }


}
