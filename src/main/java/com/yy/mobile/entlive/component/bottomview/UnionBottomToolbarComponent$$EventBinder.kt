/*
 * Subscribes the component to eleven bus event types and routes each delivered event to the
 * matching handler method on the component. bindEvent runs at most once per binder: the inherited
 * invoke flag guards it, the target is stored, and every subscription is created with the same
 * inherited consumer, with its disposable kept in mSniperDisposableList. projectEventConsume
 * checks that same flag and then tests the event against each type in turn. Each handler call is
 * wrapped so that an exception is passed to BusEventErrorHandler and does not escape into the bus
 * stream.
 */
package com.yy.mobile.entlive.component.bottomview

import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia
import com.duowan.mobile.basemedia.watchlive.loss.ShowClaritySetting
import com.duowan.mobile.basemedia.watchlive.newslide.event.ITouchComponentClient_onSwipeVertical_EventArgs
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.entlive.component.voiceinput.FinishVoiceInputModeEvent
import com.yy.mobile.livebasebiz.PushSettingShowEvent
import com.yy.mobile.livebizwrapper.nobleseat.core.UnionTemplateChangeEvent
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.bottomviewbusiness.InputCommentViewChangeEvent
import com.yy.mobile.ui.hotchat.event.HotChatStateChangeEvent

/** Subscribes to the bus events the component handles and dispatches each one to its handler. */
class `UnionBottomToolbarComponent$$EventBinder` : EventProxy<UnionBottomToolbarComponent>() {

    /**
     * Stores the target and creates the subscriptions; calling it again on the same binder changes
     * nothing.
     */
    override fun bindEvent(target: UnionBottomToolbarComponent) {
        // compareAndSet flips the flag from false to true in one atomic step, so only the first
        // call continues. A repeated call cannot register the eleven subscriptions twice or
        // replace the stored target.
        if (!invoke.compareAndSet(false, true)) return
        // The target is assigned before any subscription exists, so an event delivered while
        // registering already finds a target to call.
        this.target = target

        // Every registration hands over the same consumer, so sorting events by type happens in
        // one place. The returned disposable is added to mSniperDisposableList, which keeps one
        // entry per subscription, eleven in all.
        mSniperDisposableList.add(RxBus.getDefault().register<PreJoinChannelEvent>(PreJoinChannelEvent::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register<OnJoinChannelSuccessForBaseMedia>(OnJoinChannelSuccessForBaseMedia::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register<IAuthClient_onLoginSucceed_EventArgs>(IAuthClient_onLoginSucceed_EventArgs::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register<FinishVoiceInputModeEvent>(FinishVoiceInputModeEvent::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register<HotChatStateChangeEvent>(HotChatStateChangeEvent::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register<IChannelLinkClient_updateCurrentChannelInfo_EventArgs>(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register<UnionTemplateChangeEvent>(UnionTemplateChangeEvent::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register<ITouchComponentClient_onSwipeVertical_EventArgs>(ITouchComponentClient_onSwipeVertical_EventArgs::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register<InputCommentViewChangeEvent>(InputCommentViewChangeEvent::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register<PushSettingShowEvent>(PushSettingShowEvent::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register<ShowClaritySetting>(ShowClaritySetting::class.java, true).subscribe(mProjectConsumer))
    }

    /**
     * Receives events of every subscribed type and calls the component method that matches the
     * event's runtime type.
     */
    override fun projectEventConsume(event: Any?) {
        // Events that arrive while the flag is false are dropped, because the target may not be
        // set yet.
        if (!invoke.get()) return
        // The checks are separate ifs, not else-ifs, so an object that is an instance of several
        // listed types reaches each matching handler, in the order written here.
        if (event is PreJoinChannelEvent) {
            // Each call has its own try block, so a failing handler is reported and the remaining
            // type checks still run.
            try {
                target.onPreJoinChannel(event)
            } catch (ex: Throwable) {
                // reportError gets the target, a label string, the event and the exception. The
                // label is the only thing in the report that says which handler failed.
                BusEventErrorHandler.reportError(target, "onPreJoinChannel", event, ex)
            }

        }
        if (event is OnJoinChannelSuccessForBaseMedia) {
            try {
                target.onJoinChannelSuccess2(event)
            } catch (ex: Throwable) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, ex)
            }

        }
        if (event is IAuthClient_onLoginSucceed_EventArgs) {
            try {
                target.onLoginSucceed(event)
            } catch (ex: Throwable) {
                BusEventErrorHandler.reportError(target, "onLoginSucceed", event, ex)
            }

        }
        if (event is FinishVoiceInputModeEvent) {
            try {
                target.onHideVoiceInputEvent(event)
            } catch (ex: Throwable) {
                BusEventErrorHandler.reportError(target, "onHideVoiceInputEvent", event, ex)
            }

        }
        if (event is HotChatStateChangeEvent) {
            try {
                target.onHotChatStateChanged(event)
            } catch (ex: Throwable) {
                BusEventErrorHandler.reportError(target, "onHideVoiceInputEvent", event, ex)
            }

        }
        if (event is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
            try {
                target.onChannelUpdated(event)
            } catch (ex: Throwable) {
                BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", event, ex)
            }

        }
        if (event is UnionTemplateChangeEvent) {
            try {
                target.onUnionTemplateChanged(event)
            } catch (ex: Throwable) {
                BusEventErrorHandler.reportError(target, "unionLiveTemplateIsChange", event, ex)
            }

        }
        if (event is ITouchComponentClient_onSwipeVertical_EventArgs) {
            try {
                target.onSwipeVertical(event)
            } catch (ex: Throwable) {
                BusEventErrorHandler.reportError(target, "onSwipeVertical", event, ex)
            }

        }
        if (event is InputCommentViewChangeEvent) {
            try {
                target.onInputCommentChanged(event)
            } catch (ex: Throwable) {
                BusEventErrorHandler.reportError(target, "onInputCommentViewChangeEvent", event, ex)
            }

        }
        if (event is PushSettingShowEvent) {
            try {
                target.onPushSettingShow(event)
            } catch (ex: Throwable) {
                BusEventErrorHandler.reportError(target, "onPushSettingShowEvent", event, ex)
            }

        }
        // This is the last type checked; an event that matches none of the eleven types falls
        // through and is ignored.
        if (event is ShowClaritySetting) {
            try {
                target.onShowClaritySetting(event)
            } catch (ex: Throwable) {
                BusEventErrorHandler.reportError(target, "showClaritySetting", event, ex)
            }

        }

    }

}
