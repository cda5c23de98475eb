/*
 * Routes bus events into a SlideFunctionBasePresenter. bindEvent runs its body at most once per
 * binder: it sets the invoke flag, stores the presenter as target, and subscribes mProjectConsumer
 * to 23 event types on the default RxBus. When the "Live" plugin bus is an RxBus, it also
 * subscribes mPluginConsumer to three more types there. projectEventConsume and pluginEventConsume
 * do nothing until the flag is set. After that they test the event against each type in turn and
 * call the matching presenter handler inside its own try/catch, so a failing handler is reported
 * to BusEventErrorHandler instead of escaping to the bus.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.presenter

import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onCurrentChannelOneChat_EventArgs
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onOwRightChange_EventArgs
import com.duowan.mobile.livebasebiz.events.IPrivateChatClient_updateUnReadMessageCount_EventArgs
import com.duowan.mobile.livebasebiz.events.SlideFunctionOnExecuteEventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.guideview.event.OutsideSwitchButtonStatusEvent
import com.yy.mobile.livebizwrapper.slidefunction.events.CancelCallUpEvent
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs
import com.yy.mobile.livebizwrapper.slidefunction.events.ILiveComponentClient_onForceSwitchSlidePanelState_EventArgs
import com.yy.mobile.livebizwrapper.slidefunction.events.SlideBasicRedDotEventArgs
import com.yy.mobile.livebizwrapper.slidefunction.events.SlideBizRedDotEventArgs
import com.yy.mobile.plugin.livebasebiz.event.ShowLiveMenuComponentEventArgs
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.ISlideBizClient_updateBizeFunctionsFinished_EventArgs
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.LiveComponentInitEventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onAddExpandBizFunctionList_EventArgs
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSetFunctionMenuOptionList_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onChanelPreviewCount_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.bdbigcustomer.BigConsumerLevelChangedEvent

/**
 * The type parameter is SlideFunctionBasePresenter<*>, so one binder class serves any presenter
 * subtype; the handlers called are those of whatever target bindEvent stored.
 */
class `SlideFunctionBasePresenter$$EventBinder` : EventProxy<SlideFunctionBasePresenter<*>>() {


    /**
     * Handles only the three types that bindEvent registers on the "Live" plugin bus; any other
     * event passes through without effect.
     */
    override fun pluginEventConsume(event: Any?) {
        // Checking invoke before touching target means an event arriving before bindEvent has
        // stored a presenter is dropped rather than dispatched.
        if (invoke.get()) {
            // Each type has its own if rather than else-if, so the chain keeps testing after a
            // match; an event that is an instance of several listed types reaches each of those
            // handlers in order.
            if(event is SlideBizRedDotEventArgs){
                try {
                    target.onBizRedDotUpdate(event)
                } catch (throwable: Throwable) {
                    // The string passed here is the label reported with the error, and it need not
                    // equal the handler's name (updateBizRedDotState for onBizRedDotUpdate), so
                    // trace a report by its label.
                    BusEventErrorHandler.reportError(target, "updateBizRedDotState", event, throwable)
                }
            }
            if(event is ISlideBizClient_updateBizeFunctionsFinished_EventArgs){
                try {
                    target.onBizFunctionsFinished(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "updateBizeFunctionsFinished", event, throwable)
                }
            }
            // Unread-count events arrive only if the Live plugin bus was an RxBus when bindEvent
            // ran; otherwise this check never sees one.
            if(event is IPrivateChatClient_updateUnReadMessageCount_EventArgs){
                try {
                    target.onUnReadMessageCountChanged(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "updateUnReadMessageCount", event, throwable)
                }
            }
        }

    }

    /**
     * Handles the 23 types that bindEvent registers on the default RxBus. The checks appear in the
     * same order as those registrations, so a new event type needs an entry in both places.
     */
    override fun projectEventConsume(event: Any?) {
        // Same gate as pluginEventConsume: nothing is dispatched while invoke is false.
        if (invoke.get()) {
            // A throw inside onOutsideSwitchStatus is caught and reported, so the later checks in
            // this call still run; the same holds for every block below.
            if (event is OutsideSwitchButtonStatusEvent) {
                try {
                    target.onOutsideSwitchStatus(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "roomSettingExpendOutSideHotwordEvent", event, throwable)
                }
            }
            if (event is ILiveComponentClient_onForceSwitchSlidePanelState_EventArgs) {
                try {
                    target.onForceSwitchSlidePanelState(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onForceSwitchSlidePanelState", event, throwable)
                }
            }
            // The handler receives the event object itself and no field is read here, so any
            // checking of its contents happens in the presenter.
            if (event is ILiveCoreClient_onChanelPreviewCount_EventArgs) {
                try {
                    target.onChannelPreviewCount(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onChannelPreviewCount", event, throwable)
                }
            }
            if (event is IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs) {
                try {
                    target.onBizFunctionCallBackUpdate(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onBizFunctionCallBackUpdate", event, throwable)
                }
            }
            // Basic red-dot events come through the default bus, while SlideBizRedDotEventArgs
            // comes through the Live plugin bus and is handled in pluginEventConsume.
            if (event is SlideBasicRedDotEventArgs) {
                try {
                    target.onBasicRedDotUpdate(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onSlideBasicRedDotEventArgs", event, throwable)
                }
            }
            if (event is IBasicFunctionClient_onAddExpandBizFunctionList_EventArgs) {
                try {
                    target.onAddExpandBizFunctionList(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onAddExpandBizFunctionList", event, throwable)
                }
            }
            if (event is IBasicFunctionClient_onSetFunctionMenuOptionList_EventArgs) {
                try {
                    target.onSetFunctionMenuOptionList(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onSetFunctionMenuOptionList", event, throwable)
                }
            }
            // The three login outcomes arrive as separate types with separate handlers, and none
            // of them forwards to another, so each handler only sees its own outcome.
            if (event is IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", event, throwable)
                }
            }
            if (event is IAuthClient_onLoginCancel_EventArgs) {
                try {
                    target.onLoginCancel(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onUserLoginCancel", event, throwable)
                }
            }
            if (event is IAuthClient_onLoginFail_EventArgs) {
                try {
                    target.onLoginFail(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginFail", event, throwable)
                }
            }
            if (event is IChannelLinkClient_onCurrentChannelOneChat_EventArgs) {
                try {
                    target.onCurrentChannelOneChat(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onCurrentChannelOneChat", event, throwable)
                }
            }
            // Leaving and joining a channel are separate checks with separate handlers; this
            // binder keeps no channel state between them.
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, throwable)
                }
            }
            // Errors here are reported under onShowSlideMenusComponent, not
            // onShowLiveMenuComponent; match that label when reading error reports.
            if (event is ShowLiveMenuComponentEventArgs) {
                try {
                    target.onShowLiveMenuComponent(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onShowSlideMenusComponent", event, throwable)
                }
            }
            if (event is IPluginCenterClient_onOwRightChange_EventArgs) {
                try {
                    target.onOwRightChange(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onOwRightChange", event, throwable)
                }
            }
            // BigConsumerLevelChangedEvent is the only type here from the garvato core package,
            // yet it is registered on the default RxBus like the others.
            if (event is BigConsumerLevelChangedEvent) {
                try {
                    target.onBigConsumerLevelChanged(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onBigConsumerLeveChangedEvent", event, throwable)
                }
            }
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, throwable)
                }
            }
            if (event is IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
                try {
                    target.onChannelTuoRenChanged(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onChannelTuoRenChanged", event, throwable)
                }
            }
            if (event is LiveComponentInitEventArgs) {
                try {
                    target.onLiveComponentInitFinish(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLiveComponentInitFinish", event, throwable)
                }
            }
            // SlideFunctionOnExecuteEventArgs is subscribed on RxBus.getDefault(), so a post of
            // that type on the default bus is what triggers onExecuteFunction.
            if (event is SlideFunctionOnExecuteEventArgs) {
                try {
                    target.onExecuteFunction(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onSlideFunctionOnExecute", event, throwable)
                }
            }
            if (event is IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs) {
                try {
                    target.onSwipeSwitchTipNotify(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onSwipeSwitchTipNotify", event, throwable)
                }
            }
            if (event is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                try {
                    target.onUpdateCurrentChannelInfo(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", event, throwable)
                }
            }
            if (event is IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
                try {
                    target.onChannelLoginRolersChanged(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onChannelCurrentLoginRolers", event, throwable)
                }
            }
            // CancelCallUpEvent is the last check; a type added after it must also be registered
            // in bindEvent, or this binder will not subscribe to it.
            if (event is CancelCallUpEvent) {
                try {
                    target.onCancelCallUp(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onCancelCallUpEvent", event, throwable)
                }
            }
        }
    }

    /**
     * Subscribes this binder's consumers and adds each returned Disposable to
     * mSniperDisposableList, which then holds every subscription made here.
     */
    override fun bindEvent(target: SlideFunctionBasePresenter<*>) {
        // compareAndSet makes the body run once even if bindEvent is called repeatedly or from two
        // threads; a second call keeps the first target and adds no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            // target is stored before any subscription is made, and invoke is already true, so an
            // event delivered during registration finds a presenter to call.
            this.target = target
            // All default-bus types share mProjectConsumer; the per-type dispatch happens in
            // projectEventConsume, which needs a matching check for each type registered here.
            mSniperDisposableList.add(RxBus.getDefault().register(OutsideSwitchButtonStatusEvent::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ILiveComponentClient_onForceSwitchSlidePanelState_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ILiveCoreClient_onChanelPreviewCount_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(SlideBasicRedDotEventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onAddExpandBizFunctionList_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onSetFunctionMenuOptionList_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginCancel_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginFail_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onCurrentChannelOneChat_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ShowLiveMenuComponentEventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onOwRightChange_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(BigConsumerLevelChangedEvent::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelTuoRenChanged_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(LiveComponentInitEventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(SlideFunctionOnExecuteEventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs::class.java, true).subscribe(mProjectConsumer));


            // CancelCallUpEvent is registered on the default bus alongside the others, so it is
            // dispatched by projectEventConsume, not pluginEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(CancelCallUpEvent::class.java, true).subscribe(mProjectConsumer));

            // The Live plugin bus is fetched by name; if it is missing or is not an RxBus, the
            // plugin-bus types are not subscribed and bindEvent still completes with only the
            // default-bus subscriptions.
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus("Live") as RxBus).register(SlideBizRedDotEventArgs::class.java, true).subscribe(mPluginConsumer))
            }
            // The lookup and type check repeat for each plugin type, so each registration depends
            // on the bus returned at that moment; if the same bus is returned each time, all three
            // subscribe or none do.
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus("Live") as RxBus).register(ISlideBizClient_updateBizeFunctionsFinished_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
            // Private-chat unread counts are subscribed only on this plugin bus, not on the
            // default RxBus, so they are dispatched by pluginEventConsume.
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus("Live") as RxBus).register(IPrivateChatClient_updateUnReadMessageCount_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }

        }
    }
}
