/*
 * Drives the centre activity-bar web views of a live channel from bus events, without a presenter.
 * The constructor binds events through CenterRevenueActControllerEventBinder, builds one
 * CenterRevenueActAssisant over the given layout, and hands it to IChannelRevenueCore on an io
 * thread. Every handler forwards to that single assistant, and most first make sure it is
 * initialised. A channel join or TuoRen change tears the assistant's content down and attaches it
 * again, while leaving a channel only tears it down. destroy must be called last: it unbinds,
 * releases the assistant and disposes the pending attach.
 */
package com.yy.live.module.centerWebView

import android.content.Context
import android.widget.RelativeLayout

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.config.Temp
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentShow_EventArgs
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_pluginCenterViewShow_EventArgs
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent
import com.yy.mobile.liveapi.revenue.WebViewLocationEventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayoutPX_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayout_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_exeJs_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_notifyDataToWeb_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_resWebToServer_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewHeight_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewWidth_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_showOrHideWebByActId_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.channel.revenue.IChannelRevenueCore
import com.garvato.core.channel.revenue.event.IWebViewClient_closeCenterWebByactId_EventArgs
import com.garvato.core.channel.revenue.event.IWebViewClient_startCenterWebByActId_EventArgs
import com.garvato.core.mobilelive.IMobileLiveCore

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 活动条控制器
 * 非mvp处理,直接用事件管理总线
 */
class CenterRevenueActController(context: Context, viewGroup: RelativeLayout, component: Component<*, *>) : EmptyEventCompat() {

    /**
     * Shared by every handler. It is null before the constructor assigns it and after destroy, so
     * every call goes through a safe call and does nothing in those states.
     */
    private var assisant: CenterRevenueActAssisant? = null
    /**
     * Created on the first bind and reused afterwards, so unbinding and rebinding work on the same
     * binder instance.
     */
    private var eventBinder: EventBinder<CenterRevenueActController>? = null
    /**
     * Holds only the subscription from the latest attachWebView call; destroy disposes it if it is
     * still live.
     */
    private var disposable: Disposable? = null

    init {
        // Binding happens before the assistant exists, so an event delivered before the next line
        // finds assisant null and the safe calls ignore it.
        onEventBind()
        assisant = CenterRevenueActAssisant(context, viewGroup, component)
        // Must follow the assignment above, because the core receives whatever assisant holds when
        // the io task runs.
        attachWebView()
    }

    private fun resetActBar() {
        // Does nothing once destroy has cleared the assistant.
        if(assisant!= null) {
            MLog.info(logTag, "[shobal][resetActBar ]")
            // Clears the assistant's current content but keeps the object, then registers it with
            // the core again so the bar starts over.
            assisant?.destory()
            attachWebView()
        }
    }

    companion object {
        var logTag = "[3-活动条-CenterRevenueActController]"
    }

    fun destroy() {
        // Unbinding first stops bus events from reaching the handlers while the assistant is being
        // released.
        onEventUnBind()
        assisant?.let {
            // destory runs first, the same teardown that channel changes use, and realDestory runs
            // after it. The field is then nulled so that later calls do nothing.
            it.destory()
            assisant?.realDestory()
            assisant = null
        }
        // Cancels the io-thread attach if it has not run yet, so it cannot run after teardown.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = CenterRevenueActControllerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    fun onChatInputSwitch(busEventArgs: IChatEmotionClient_onChatInputSwitch_EventArgs) {
        MLog.info(logTag, "onChatInputSwitch ${busEventArgs.chatInputOn}")
        assisant?.let {
            it.onChatInputSwitch(busEventArgs.chatInputOn)
        }
    }

    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        resetActBar()
    }


    fun onMediaVideoViewSiteChange(event: MediaVideoViewSiteChangeEvent?) {
        // The event contents are not read. Any move of the video view makes the assistant
        // recompute its layout params.
        assisant?.updateCurrentActLayoutParams()
    }

    // 横竖屏切换
    fun onOrientationChange(isLandscape: Boolean) {
        // Initialises lazily, so a rotation that comes before any activity event still has an
        // assistant that is set up.
        initAssisantIfNeeded()
        assisant?.onOrientationChange(isLandscape)
    }

    fun onResume() {
        assisant?.let {
            it.onResume()
            MLog.info(logTag, "onResume")
        }
    }


    ///////////////// 业务处理//////////////////////////
    fun setRevenueActVisiable(isShowActBar: Boolean) {
        assisant?.setRevenueActVisiable(isShowActBar)
    }


    fun initAssisantIfNeeded() {
        assisant?.let {
            // Calls init only while initStatus is false. With no assistant, for example after
            // destroy, nothing happens.
            if (!it.initStatus) {
                assisant?.init()
            }
        }
    }

    fun attachWebView() {
        // Observing just(true) on Schedulers.io moves the core call off the caller's thread. The
        // lambda reads assisant when it runs, not when it is scheduled.
        disposable = Observable.just(true)
                .observeOn(Schedulers.io()).subscribe({
                    CoreFactory.getCore(IChannelRevenueCore::class.java).attachWebView(assisant)
                })
    }

    fun initData() {
        val channelInfo = ChannelApi.Factory.get().currentChannelInfo
        // Without a current channel there are no sids to request with, so the method logs and
        // stops.
        if (channelInfo == null) {
            MLog.info(logTag, "initData: error ")
            return
        }
        // With no business id, requests go out only when IMobileLiveCore reports a live type,
        // logged as the anchor case. With a business id, they go out only when it equals
        // "entertainment", so any other id sends nothing.
        if (Temp.getCurrentBusinessId() == null) {
            if (CoreFactory.getCore(IMobileLiveCore::class.java).liveType != null) {
                // Both branches send the same pair: channel info first, then the revenue request
                // with the same sids and 0L as the last argument.
                CoreFactory.getCore(IChannelRevenueCore::class.java).requestChannelInfo(channelInfo.topSid, channelInfo.subSid)
                CoreFactory.getCore(IChannelRevenueCore::class.java).sendRevenueRequest(channelInfo.topSid, channelInfo.subSid, 0L)
                MLog.info(logTag, "initData: anchor," + channelInfo.topSid + "," + channelInfo.subSid)
            }
        } else {
            if ("entertainment" == Temp.getCurrentBusinessId()) {
                CoreFactory.getCore(IChannelRevenueCore::class.java).requestChannelInfo(channelInfo.topSid, channelInfo.subSid)
                CoreFactory.getCore(IChannelRevenueCore::class.java).sendRevenueRequest(channelInfo.topSid, channelInfo.subSid, 0L)
                MLog.info(logTag, "initData: " + channelInfo.topSid + "," + channelInfo.subSid)
            }
        }
    }

    ///////////////////////////////////  以下是事件消费  //////////////////////////////////////////

    fun onStartWebByActId(args: IWebViewClient_startCenterWebByActId_EventArgs?) {
        initAssisantIfNeeded()
        args?.let {
            // The two nulls fill the sixth and seventh parameters, which this event does not
            // supply.
            assisant?.createOrUpdateWebActBar(
                    it.url,
                    it.actName,
                    it.priority,
                    it.isCompet,
                    it.jsonStr,
                    null,
                    null,
                    it.from
            )
        }
    }

    fun onWebViewLocation(args: WebViewLocationEventArgs?) {
        initAssisantIfNeeded()
        args?.let {
            assisant?.updatePortraitBottomMarginByMode(it.locationMode, it.marginBottom)
        }
    }

    fun onCloseWebByActId(args: IWebViewClient_closeCenterWebByactId_EventArgs?) {
        // Closing does not initialise the assistant, so the event is dropped when there is none.
        assisant?.let { current ->
            args?.let {
                current.closeByActName(it.actName)
            }
        }
    }

    fun onNotifyDataToWeb(args: IWebViewClient_notifyDataToWeb_EventArgs?) {
        assisant?.let { current ->
            args?.let {
                val from = it.actName
                val data = it.data
                // The web function name is fixed to notifyActData, and the event's actName goes
                // second as the source.
                current.notifyDataToWeb("notifyActData", from, data)
            }
        }
    }

    fun onResWebToServer(args: IWebViewClient_resWebToServer_EventArgs?) {
        initAssisantIfNeeded()
        assisant?.let { current ->
            args?.let {
                // The local names are swapped relative to the event: the event's action is passed
                // second and its payload third, under the refreshAct function name.
                val payload = it.action
                val jtype = it.payload
                current.notifyDataToWeb("refreshAct", payload, jtype)
            }
        }
    }

    fun onExeJs(args: IWebViewClient_exeJs_EventArgs?) {
        initAssisantIfNeeded()
        assisant?.let { current ->
            args?.let {
                val funName = it.funName
                val actName = it.actName
                val jsonData = it.params
                // Unlike onNotifyDataToWeb, the function name here comes from the event itself.
                current.notifyDataToWeb(funName, actName, jsonData)
            }
        }
    }

    fun onShowOrHideWebByActId(args: IWebViewClient_showOrHideWebByActId_EventArgs?) {
        initAssisantIfNeeded()
        assisant?.let { current ->
            args?.let {
                val json = it.actId
                val callbackStr = it.callback
                // The local named json holds the event's actId, which is passed on with the
                // callback unchanged.
                current.showOrHideWebByActId(json, callbackStr)
            }
        }
    }

    fun onSetWebViewHeight(args: IWebViewClient_setWebViewHeight_EventArgs?) {
        initAssisantIfNeeded()
        assisant?.let { current ->
            args?.let {
                val json = it.url
                val callback = it.callback
                // The event's url field is what goes in as the first argument; onSetWebViewWidth
                // does the same for width.
                current.setWebViewHeight(json, callback)
            }
        }
    }

    fun onSetWebViewWidth(args: IWebViewClient_setWebViewWidth_EventArgs?) {
        initAssisantIfNeeded()
        assisant?.let { current ->
            args?.let {
                val json = it.url
                val callback = it.callback
                current.setWebViewWidth(json, callback)
            }
        }
    }

    fun onPluginCenterViewShow(args: IPluginCenterClient_pluginCenterViewShow_EventArgs?) {
        assisant?.let { current ->
            args?.let {
                // The flag is inverted: when the plugin centre view becomes visible the activity
                // bar is hidden, and it is shown again when that view goes away.
                current.setRevenueActVisiable(!it.visible)
            }
        }
    }

    fun onAddNewWebLayout(args: IWebViewClient_addNewWebLayout_EventArgs?) {
        initAssisantIfNeeded()
        assisant?.let { current ->
            args?.let {
                val json = it.url
                val callback = it.callback
                // Passes false here and true in onAddNewWebLayoutPX; that flag is the only
                // difference between the two handlers.
                current.addNewWebLayout(json, callback, false)
            }
        }
    }

    fun onAddNewWebLayoutPX(args: IWebViewClient_addNewWebLayoutPX_EventArgs?) {
        initAssisantIfNeeded()
        assisant?.let { current ->
            args?.let {
                val json = it.url
                val callback = it.callback
                current.addNewWebLayout(json, callback, true)
            }
        }
    }

    fun onLeaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // Only the lighter teardown runs. The assistant object survives, so a later join can reset
        // and reattach it.
        assisant?.destory()
    }
    fun onChannelTuoRenChanged(busEventArgs: IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
        resetActBar()
    }

    /**
     * Showing the emotion panel counts as chat input switched on, and dismissing it counts as
     * switched off.
     */
    fun onChatEmotionComponentShow(busEventArgs: IChatEmotionClient_onChatEmotionComponentShow_EventArgs) {
        assisant?.let {
            it.onChatInputSwitch(true) // 同软件键盘点击处理
        }
    }

    fun onChatEmotionComponentDismiss(busEventArgs: IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
        assisant?.let {
            it.onChatInputSwitch(false) // 同软件键盘点击处理
        }
    }
}
