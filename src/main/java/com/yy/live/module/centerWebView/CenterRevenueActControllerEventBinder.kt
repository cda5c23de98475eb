/*
 * Connects CenterRevenueActController to RxBus. bindEvent subscribes one shared consumer to
 * nineteen event classes, and projectEventConsume routes each delivered object to the matching
 * controller handler. The atomic invoke flag makes registration happen only once per binder and
 * also gates delivery, so objects are dispatched only while it is true. Subscriptions are kept in
 * mSniperDisposableList from the EventProxy base. Each handler call is wrapped, so an error it
 * throws is reported through BusEventErrorHandler instead of escaping into the bus stream.
 */
package com.yy.live.module.centerWebView

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentShow_EventArgs
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_pluginCenterViewShow_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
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
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.channel.revenue.event.IWebViewClient_closeCenterWebByactId_EventArgs
import com.garvato.core.channel.revenue.event.IWebViewClient_startCenterWebByActId_EventArgs

/**
 * Serves a single controller, which is stored in target on the first successful bind.
 */
class CenterRevenueActControllerEventBinder: EventProxy<CenterRevenueActController>() {
    override fun bindEvent(target: CenterRevenueActController) {
        // compareAndSet moves invoke from false to true only once. A second bindEvent call made
        // while the flag is still set keeps the first target and registers nothing again.
        if(invoke.compareAndSet(false,true)){
            // Set before the subscriptions below, because the consumer calls into target as soon
            // as any event arrives.
            this.target=target
            // Every registration passes the same true flag and the same mProjectConsumer, so all
            // nineteen types end up in projectEventConsume. A new event needs a line here and a
            // matching branch there.
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_startCenterWebByActId_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(WebViewLocationEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeCenterWebByactId_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_notifyDataToWeb_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_resWebToServer_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_exeJs_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_showOrHideWebByActId_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_setWebViewHeight_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_setWebViewWidth_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_pluginCenterViewShow_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_addNewWebLayout_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_addNewWebLayoutPX_EventArgs::class.java, true).subscribe(mProjectConsumer))
            // The three channel link events drive the controller's reset and teardown of the
            // activity bar.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelTuoRenChanged_EventArgs::class.java, true).subscribe(mProjectConsumer))
            // All three chat emotion events end in the assistant's chat input switch.
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentShow_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs::class.java, true).subscribe(mProjectConsumer))
            // The controller reads nothing from this event; it only triggers a layout refresh.
            mSniperDisposableList.add(RxBus.getDefault().register(MediaVideoViewSiteChangeEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    /**
     * o comes from mProjectConsumer and may be any registered type. A null matches no branch and
     * is ignored.
     */
    override fun projectEventConsume(o: Any?) {
        // Nothing is dispatched while invoke is false.
        if (invoke.get()) {
            // The checks are separate ifs, not else-if, so an object that is an instance of
            // several listed classes reaches each matching handler, in this order.
            if(o is IWebViewClient_startCenterWebByActId_EventArgs){
                try {
                    target.onStartWebByActId(o)
                } catch (throwable:Throwable){
                    BusEventErrorHandler.reportError(target,"startWebByActId",o,throwable)
                }
            }
            if(o is WebViewLocationEventArgs){
                try {
                    target.onWebViewLocation(o)
                } catch (throwable:Throwable){
                    // This label differs from the handler name onWebViewLocation, so error reports
                    // for this event carry this string.
                    BusEventErrorHandler.reportError(target,"updateAllActBarBottomMargin",o,throwable)
                }
            }
            // In the controller, closing and data notification skip assistant initialisation,
            // unlike most other branches.
            if(o is IWebViewClient_closeCenterWebByactId_EventArgs){
                try {
                    target.onCloseWebByActId(o)
                } catch (throwable:Throwable){
                    BusEventErrorHandler.reportError(target,"closeWebByactId",o,throwable)
                }
            }
            if(o is IWebViewClient_notifyDataToWeb_EventArgs){
                try {
                    target.onNotifyDataToWeb(o)
                } catch (throwable:Throwable){
                    BusEventErrorHandler.reportError(target,"notifyDataToWeb",o,throwable)
                }
            }
            // The controller hands the event's action and payload to the web side under the
            // refreshAct function name.
            if(o is IWebViewClient_resWebToServer_EventArgs){
                try {
                    target.onResWebToServer(o)
                } catch (throwable:Throwable){
                    BusEventErrorHandler.reportError(target,"resWebToServer",o,throwable)
                }
            }
            // The function name to run comes from the event, unlike notifyDataToWeb above, which
            // uses a fixed one.
            if(o is IWebViewClient_exeJs_EventArgs){
                try {
                    target.onExeJs(o)
                } catch (throwable:Throwable){
                    BusEventErrorHandler.reportError(target,"exeJs",o,throwable)
                }
            }
            if(o is IWebViewClient_showOrHideWebByActId_EventArgs){
                try {
                    target.onShowOrHideWebByActId(o)
                } catch (throwable:Throwable){
                    BusEventErrorHandler.reportError(target,"showOrHideWebByActId",o,throwable)
                }
            }
            // The height and width events forward the url and callback fields unchanged to the
            // assistant.
            if(o is IWebViewClient_setWebViewHeight_EventArgs){
                try {
                    target.onSetWebViewHeight(o)
                } catch (throwable:Throwable){
                    BusEventErrorHandler.reportError(target,"setWebViewHeight",o,throwable)
                }
            }
            if(o is IWebViewClient_setWebViewWidth_EventArgs){
                try {
                    target.onSetWebViewWidth(o)
                } catch (throwable:Throwable){
                    BusEventErrorHandler.reportError(target,"setWebViewWidth",o,throwable)
                }
            }
            // The controller inverts visible before applying it, so the bar hides while the plugin
            // centre is shown.
            if(o is IPluginCenterClient_pluginCenterViewShow_EventArgs){
                try {
                    target.onPluginCenterViewShow(o)
                } catch (throwable:Throwable){
                    BusEventErrorHandler.reportError(target,"pluginCenterViewShow",o,throwable)
                }
            }
            if(o is IWebViewClient_addNewWebLayout_EventArgs){
                try {
                    target.onAddNewWebLayout(o)
                } catch (throwable:Throwable){
                    BusEventErrorHandler.reportError(target,"addNewWebLayout",o,throwable)
                }
            }
            // Reaches the same assistant method as the branch above and differs only in the true
            // flag the controller passes on.
            if(o is IWebViewClient_addNewWebLayoutPX_EventArgs){
                try {
                    target.onAddNewWebLayoutPX(o)
                } catch (throwable:Throwable){
                    BusEventErrorHandler.reportError(target,"addNewWebLayoutPX",o,throwable)
                }
            }
            // Join success and TuoRen changes both reset the bar, while leaving only tears it
            // down.
            if(o is IChannelLinkClient_onJoinChannelSuccess_EventArgs){
                try {
                    target.onJoinChannelSuccess(o)
                } catch (throwable:Throwable){
                    BusEventErrorHandler.reportError(target,"onJoinChannelSuccess",o,throwable)
                }
            }
            if(o is IChannelLinkClient_leaveCurrentChannel_EventArgs){
                try {
                    target.onLeaveCurrentChannel(o)
                } catch (throwable:Throwable){
                    BusEventErrorHandler.reportError(target,"leaveCurrentChannel",o,throwable)
                }
            }
            if(o is IChannelLinkClient_onChannelTuoRenChanged_EventArgs){
                try {
                    target.onChannelTuoRenChanged(o)
                } catch (throwable:Throwable){
                    BusEventErrorHandler.reportError(target,"onChannelTuoRenChanged",o,throwable)
                }
            }
            // For this branch and the channel and chat branches around it, the label is the
            // handler name, so reports map straight back to controller methods.
            if(o is IChatEmotionClient_onChatInputSwitch_EventArgs){
                try {
                    target.onChatInputSwitch(o)
                } catch (throwable:Throwable){
                    BusEventErrorHandler.reportError(target,"onChatInputSwitch",o,throwable)
                }
            }
            if(o is IChatEmotionClient_onChatEmotionComponentShow_EventArgs){
                try {
                    target.onChatEmotionComponentShow(o)
                } catch (throwable:Throwable){
                    BusEventErrorHandler.reportError(target,"onChatEmotionComponentShow",o,throwable)
                }
            }
            if(o is IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs){
                try {
                    target.onChatEmotionComponentDismiss(o)
                } catch (throwable:Throwable){
                    BusEventErrorHandler.reportError(target,"onChatEmotionComponentDismiss",o,throwable)
                }
            }
            // The last branch also uses the handler name as its label. Its event is typed nullable
            // in the controller, although the is check means only non-null objects reach it.
            if(o is MediaVideoViewSiteChangeEvent){
                try {
                    target.onMediaVideoViewSiteChange(o)
                } catch (throwable:Throwable){
                    BusEventErrorHandler.reportError(target,"onMediaVideoViewSiteChange",o,throwable)
                }
            }
        }
    }
}
