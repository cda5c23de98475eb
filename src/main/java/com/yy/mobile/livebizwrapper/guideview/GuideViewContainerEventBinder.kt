/*
 * Connects GuideViewContainer to RxBus: bindEvent registers one shared consumer for the thirteen
 * event types the container handles, and projectEventConsume routes each delivered event by type
 * to the matching container method. Every call is wrapped so an exception is reported through
 * BusEventErrorHandler with the method name instead of breaking the subscription. The invoke flag
 * keeps bindEvent from registering twice and makes projectEventConsume ignore events whenever it
 * is false.
 */
package com.yy.mobile.livebizwrapper.guideview

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.guideview.event.ChatTipShowEvent
import com.yy.mobile.livebizwrapper.guideview.event.FireVoteGuideEvent
import com.yy.mobile.livebizwrapper.guideview.event.FollowUpEvent
import com.yy.mobile.livebizwrapper.guideview.event.GuideLikeCancelEvent
import com.yy.mobile.livebizwrapper.guideview.event.GuideLikeEvent
import com.yy.mobile.livebizwrapper.guideview.event.ShowFollowGuideEventArgs
import com.yy.mobile.livebizwrapper.guideview.event.ShowShareBubbleViewEvent
import com.yy.mobile.livebizwrapper.guideview.event.ShowUnionFollowFlowGuideEvent
import com.yy.mobile.livebizwrapper.guideview.event.ShowUnionFollowHighlightGuideEvent
import com.yy.mobile.livebizwrapper.guideview.loginguide.event.ShowLoginGuideEventArgs
import com.yy.mobile.livebizwrapper.hotword.HotwordBubbleEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * Works with EventProxy's target, invoke flag, disposable list and project consumer;
 * GuideViewContainer calls bindEvent in onCreate and unBindEvent in onDestroy.
 */
open class GuideViewContainerEventBinder : EventProxy<GuideViewContainer>() {

    override fun bindEvent(target: GuideViewContainer?) {
        // compareAndSet lets only the first call register; later calls, such as a second
        // onEventBind, leave the existing subscriptions and target unchanged.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Every subscription goes to the same mProjectConsumer and its disposable is kept in
            // mSniperDisposableList, so all of them can be disposed together; adding an event type
            // needs a register line here and a branch in projectEventConsume.
            mSniperDisposableList.add(
                RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                RxBus.getDefault().register(ShowFollowGuideEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                RxBus.getDefault().register(ChatTipShowEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                RxBus.getDefault().register(ShowShareBubbleViewEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                RxBus.getDefault().register(FollowUpEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                RxBus.getDefault().register(HotwordBubbleEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                RxBus.getDefault().register(FireVoteGuideEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                RxBus.getDefault().register(GuideLikeEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                RxBus.getDefault().register(GuideLikeCancelEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                RxBus.getDefault().register(ShowLoginGuideEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                RxBus.getDefault().register(ShowUnionFollowFlowGuideEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                RxBus.getDefault().register(ShowUnionFollowHighlightGuideEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    /**
     * The branches are separate if statements, not else-if, so each event is tested against all
     * thirteen types and handed to every handler whose type it matches.
     */
    override fun projectEventConsume(arg: Any?) {
        // Events that arrive while invoke is false are dropped without reaching the container.
        if (this.invoke.get()) {
            if (arg is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                // The target is cast to GuideViewContainer on each call; a failure in the cast or
                // in the handler is caught by the same catch and reported like a handler error.
                try {
                    (this.target as GuideViewContainer).leaveCurrentChannel(arg)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "leaveCurrentChannel", arg, ex)
                }
            }
            if (arg is ShowFollowGuideEventArgs) {
                try {
                    (this.target as GuideViewContainer).onShowFollowGuideEventArgs(arg)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onShowFollowGuideEventArgs", arg, ex)
                }
            }
            if (arg is ChatTipShowEvent) {
                try {
                    (this.target as GuideViewContainer).onChatTipsEvent(arg)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onChatTipsEvent", arg, ex)
                }
            }
            if (arg is ShowShareBubbleViewEvent) {
                try {
                    (this.target as GuideViewContainer).onShowShareGuideEventArgs(arg)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onShowShareGuideEventArgs", arg, ex)
                }
            }
            if (arg is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    (this.target as GuideViewContainer).onJoinChannelSuccess(arg)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onJoinChannelSuccess", arg, ex)
                }
            }
            if (arg is FollowUpEvent) {
                try {
                    (this.target as GuideViewContainer).onShowPublicChatFollowUp(arg)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onShowPublicChatFollowUp", arg, ex)
                }
            }
            if (arg is HotwordBubbleEvent) {
                try {
                    (this.target as GuideViewContainer).onHotwordBubbleEvent(arg)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onHotwordBubbleEvent", arg, ex)
                }
            }
            if (arg is FireVoteGuideEvent) {
                try {
                    (this.target as GuideViewContainer).onFireVoteEvent(arg)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onFireVoteEvent", arg, ex)
                }
            }
            // Highlight-like broadcasts and their cancellations arrive as two event types and go
            // to separate handlers that share the container's queue.
            if (arg is GuideLikeEvent) {
                try {
                    (this.target as GuideViewContainer).onGuideLikeBoardCastComing(arg)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onGuideLikeBoardCastComing", arg, ex)
                }
            }
            if (arg is GuideLikeCancelEvent) {
                try {
                    (this.target as GuideViewContainer).onGuideLikeCancel(arg)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onGuideLikeCancel", arg, ex)
                }
            }
            if (arg is ShowLoginGuideEventArgs) {
                try {
                    (this.target as GuideViewContainer).onLoginGuideShow(arg)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onLoginGuideShow", arg, ex)
                }
            }
            if (arg is ShowUnionFollowFlowGuideEvent) {
                try {
                    (this.target as GuideViewContainer).onFollowFlowGuideShow(arg)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onFollowFlowGuideShow", arg, ex)
                }
            }
            // The name passed to reportError is the handler's name as spelled in the container, so
            // error reports can be matched to that method.
            if (arg is ShowUnionFollowHighlightGuideEvent) {
                try {
                    (this.target as GuideViewContainer).onFollowHightlightGuideShow(arg)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onFollowHightlightGuideShow", arg, ex)
                }
            }
        }
    }
}
