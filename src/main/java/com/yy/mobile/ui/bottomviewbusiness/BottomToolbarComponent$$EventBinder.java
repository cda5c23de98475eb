/*
 * Connects a BottomToolbarComponent to event buses. bindEvent subscribes once to twenty-one event
 * types on the default RxBus and, when it is available, to VideoDecodeSizeChangeEvent on the bus
 * named FlowRxBus, collecting each Disposable in mSniperDisposableList. Default-bus subscriptions
 * feed mProjectConsumer and the plugin-bus one feeds mPluginConsumer. projectEventConsume and
 * pluginEventConsume test the delivered object's type and call the matching handler on target. The
 * inherited invoke flag is the shared state: bindEvent sets it, and both consume methods drop
 * events while it is false. A handler's Throwable is caught and handed to BusEventErrorHandler, so
 * it never leaves a consume method.
 */
package com.yy.mobile.ui.bottomviewbusiness;

import com.duowan.mobile.basemedia.api.template.TemplateMgrChangeEvent;
import com.duowan.mobile.entlive.events.RotateViewShowEventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.ShareChannelTicketEvent;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.liveapi.event.HideBottomShareButtonEvent;
import com.yy.mobile.livebizwrapper.guideview.event.HideInviteFriendTip;
import com.yy.mobile.livebizwrapper.guideview.event.ShowInviteFriendTip;
import com.yy.mobile.livebizwrapper.guideview.event.ShowShareDialogEvent;
import com.yy.mobile.livebizwrapper.guideview.shopping.ClickLianMaiEvent;
import com.yy.mobile.plugin.main.event.IEntLiveClient_onRotateClick_EventArgs;
import com.yy.mobile.plugin.main.event.IEntLiveClient_onShareClick_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftIconVisibleChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.videosize.VideoDecodeSizeChangeEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.event.profile.SetInteractiveExpandBtnVisibilityArgs;

/**
 * Extends EventProxy, which supplies invoke, target, mSniperDisposableList and the two consumers
 * used below. BottomToolbarComponent creates one instance in onEventBind and reuses it across
 * later binds.
 */
public class BottomToolbarComponent$$EventBinder extends EventProxy<BottomToolbarComponent> {
    @Override
    public void bindEvent(BottomToolbarComponent target) {
        // compareAndSet lets only the first call since the flag was last false do anything. A
        // repeated bindEvent, even with a different component, keeps the old target and adds no
        // duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            // target is assigned before any subscription exists, so no event can be dispatched
            // against a null or stale target.
            super.target = target;
            // Every default-bus registration passes true as the second argument and shares
            // mProjectConsumer. Adding an event type therefore needs a line here and a matching
            // instanceof branch in projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(TemplateMgrChangeEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ClickLianMaiEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(HasVideoStreamEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ShowShareDialogEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ShowInviteFriendTip.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(HideInviteFriendTip.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(VideoStreamListSizeChangeEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(MediaVideoViewSiteChangeEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(FullScreenChangeEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(SetInteractiveExpandBtnVisibilityArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            // The join-progress registration is the only one that passes a third true argument to
            // register; keep that argument if this line is moved or copied.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelProgress_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(RotateViewShowEventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ShareChannelTicketEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IEntLiveClient_onShareClick_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IEntLiveClient_onRotateClick_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(HideBottomShareButtonEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftIconVisibleChanged_EventArgs.class, true).subscribe(mProjectConsumer));
            // The plugin bus is looked up by name. When it is absent or is not an RxBus, nothing
            // is registered and onVideoDecodeSizeChange receives no events. A waitingVideoDecode
            // flag set by onVideoStreamCountChange is then cleared only by leaveCurrentChannel.
            if (EventApi.getPluginBus("FlowRxBus") != null && (EventApi.getPluginBus("FlowRxBus") instanceof RxBus)) {
                RxBus oRxBus = (RxBus) EventApi.getPluginBus("FlowRxBus");
                // This subscription uses mPluginConsumer rather than mProjectConsumer, so its
                // events go through pluginEventConsume, which checks only for
                // VideoDecodeSizeChangeEvent.
                mSniperDisposableList.add(oRxBus.register(VideoDecodeSizeChangeEvent.class, true).subscribe(mPluginConsumer));
            }

        }
    }
    @Override
    public void pluginEventConsume(Object eventArgs) {
        // Events arriving while invoke is false, either before the first bind or after the flag is
        // cleared, are dropped without calling target.
        if (invoke.get()) {
            if (eventArgs instanceof VideoDecodeSizeChangeEvent) {
                // The catch covers every Throwable, Errors included. A failing handler is reported
                // with target, a label and the event instead of propagating into the bus
                // subscription.
                try {
                    target.onVideoDecodeSizeChange(((VideoDecodeSizeChangeEvent) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onVideoDecodeSizeChange", eventArgs, th);
                }
            }
        }
    }

    @Override
    public void projectEventConsume(Object eventArgs) {
        if (invoke.get()) {
            // Each type check is a separate if, not an else-if. An object matching several listed
            // types would reach every matching handler, in the order written here.
            if (eventArgs instanceof TemplateMgrChangeEvent) {
                try {
                    target.onTemplateChanged(((TemplateMgrChangeEvent) eventArgs));
                } catch (Throwable th) {
                    // Reports carry this fixed label, not the called method's name, so failures in
                    // onTemplateChanged show up under onUnionTemplateChangeMgrEvent. The other
                    // branches follow the same pattern with their own labels.
                    BusEventErrorHandler.reportError(target, "onUnionTemplateChangeMgrEvent", eventArgs, th);
                }
            }
            if (eventArgs instanceof ClickLianMaiEvent) {
                try {
                    // onLianmaiClick replays the component's lianmai button click, including its
                    // plugin-readiness check and activation dialog.
                    target.onLianmaiClick(((ClickLianMaiEvent) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onTriggerLianmaiClick", eventArgs, th);
                }
            }
            if (eventArgs instanceof HasVideoStreamEvent) {
                try {
                    // Both stream-presence events end in updateFullScreenView on the component,
                    // followed by an empty hook that a subclass can fill.
                    target.onHasVideoStream(((HasVideoStreamEvent) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onHasVideoStreamEvent", eventArgs, th);
                }
            }
            if (eventArgs instanceof NoVideoStreamEvent) {
                try {
                    target.onNoVideoStream(((NoVideoStreamEvent) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onNoVideoStreamEvent", eventArgs, th);
                }
            }
            if (eventArgs instanceof IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs) {
                try {
                    target.onVideoStop(((IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onVideoStopEvent", eventArgs, th);
                }
            }
            if (eventArgs instanceof ShowShareDialogEvent) {
                try {
                    target.onShowShareDialog(((ShowShareDialogEvent) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onClickShareButton", eventArgs, th);
                }
            }
            if (eventArgs instanceof ShowInviteFriendTip) {
                try {
                    target.onShowInviteFriendTip(((ShowInviteFriendTip) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onShowInviteFriendTip", eventArgs, th);
                }
            }
            if (eventArgs instanceof HideInviteFriendTip) {
                try {
                    target.onHideInviteFriendTip(((HideInviteFriendTip) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onHideInviteFriendTip", eventArgs, th);
                }
            }
            if (eventArgs instanceof VideoStreamListSizeChangeEvent) {
                try {
                    // This handler only updates videoCount and may set waitingVideoDecode. The
                    // repositioning that follows a drop from 2 streams to 1 happens later, in
                    // onVideoDecodeSizeChange.
                    target.onVideoStreamCountChange(((VideoStreamListSizeChangeEvent) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onVideoStreamCountChange", eventArgs, th);
                }
            }
            if (eventArgs instanceof MediaVideoViewSiteChangeEvent) {
                try {
                    // While waitingVideoDecode is set, the component ignores this event and leaves
                    // the full-screen button's repositioning to the decode event.
                    target.onMediaVideoViewSiteChangeEvent(((MediaVideoViewSiteChangeEvent) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onMediaVideoViewSiteChangeEvent", eventArgs, th);
                }
            }
            // FullScreenChangeEvent is used by simple name without an import, so it resolves to a
            // type in this same package.
            if (eventArgs instanceof FullScreenChangeEvent) {
                try {
                    target.onFullScreenChange(((FullScreenChangeEvent) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onFullScreenChangeEvent", eventArgs, th);
                }
            }
            if (eventArgs instanceof SetInteractiveExpandBtnVisibilityArgs) {
                try {
                    // The handler walks a key-to-visibility map, so one event can change the menu,
                    // chat, share and rotate buttons together.
                    target.onSetBtnsVisibility(((SetInteractiveExpandBtnVisibilityArgs) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onSetBtnsVisibility", eventArgs, th);
                }
            }
            if (eventArgs instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess(((IChannelLinkClient_onJoinChannelSuccess_EventArgs) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", eventArgs, th);
                }
            }
            if (eventArgs instanceof IChannelLinkClient_onJoinChannelProgress_EventArgs) {
                try {
                    // Join progress re-runs the completion-rate plugin initialisation that
                    // onResume also performs.
                    target.onJoinProgress(((IChannelLinkClient_onJoinChannelProgress_EventArgs) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onJoinProgressEvent", eventArgs, th);
                }
            }
            if (eventArgs instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    // Leaving the channel hides the full-screen button and resets the video-count
                    // and decode-wait tracking.
                    target.leaveCurrentChannel(((IChannelLinkClient_leaveCurrentChannel_EventArgs) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", eventArgs, th);
                }
            }
            if (eventArgs instanceof RotateViewShowEventArgs) {
                try {
                    // onRotateViewShow returns early in the PARTY viewing scene, so this event has
                    // no effect there.
                    target.onRotateViewShow(((RotateViewShowEventArgs) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onRotateViewShowEventArgs", eventArgs, th);
                }
            }
            if (eventArgs instanceof ShareChannelTicketEvent) {
                try {
                    // The ticket count becomes the result code of a share result passed to
                    // LiveRoomShareManage's JS callback.
                    target.onShareChannelTicket(((ShareChannelTicketEvent) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onShareChannelTicketEvent", eventArgs, th);
                }
            }
            if (eventArgs instanceof IEntLiveClient_onShareClick_EventArgs) {
                try {
                    // Share and rotate requests from the entertainment-live client follow the same
                    // paths as the toolbar's own share and rotate buttons.
                    target.onEntLiveShareClick(((IEntLiveClient_onShareClick_EventArgs) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onShareClick", eventArgs, th);
                }
            }
            if (eventArgs instanceof IEntLiveClient_onRotateClick_EventArgs) {
                try {
                    target.onEntLiveRotateClick(((IEntLiveClient_onRotateClick_EventArgs) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onRotateClick", eventArgs, th);
                }
            }
            if (eventArgs instanceof HideBottomShareButtonEvent) {
                try {
                    // Only the portrait share button is affected. It is written directly, outside
                    // toolbarData, so a later orientation switch can override it.
                    target.onHideShareButton(((HideBottomShareButtonEvent) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "hideShareButton", eventArgs, th);
                }
            }
            if (eventArgs instanceof IGiftUIListener_onGiftIconVisibleChanged_EventArgs) {
                try {
                    // Only a true visibility acts: the component then asks IFakeService, if
                    // registered, to hide the bottom toolbar. A false visibility is ignored.
                    target.onGiftIconVisibleChanged(((IGiftUIListener_onGiftIconVisibleChanged_EventArgs) eventArgs));
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onGiftIconVisibilityChange", eventArgs, th);
                }
            }

        }
    }

}
