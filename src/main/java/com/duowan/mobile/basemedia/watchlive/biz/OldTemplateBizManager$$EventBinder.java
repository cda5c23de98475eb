/*
 * Routes four RxBus event types to an OldTemplateBizManager. bindEvent subscribes to all of them
 * through the shared mProjectConsumer, and projectEventConsume dispatches each object by its
 * runtime type to the matching handler. Each handler call is wrapped so that a throw is reported
 * to BusEventErrorHandler with the target, a label and the event rather than reaching the bus.
 * This binder covers only the subclass's own events; the inherited anchor-mode event comes through
 * AbstractBizManager$$EventBinder.
 */
package com.duowan.mobile.basemedia.watchlive.biz;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisOpen_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class OldTemplateBizManager$$EventBinder extends EventProxy<OldTemplateBizManager> {


    @Override
    public void bindEvent(OldTemplateBizManager target) {
        // Only the first call does anything: while invoke stays true, repeat binds neither replace
        // the target nor add subscriptions. Every Disposable is kept in mSniperDisposableList.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateisOpen_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(VideoStreamListSizeChangeEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelProgress_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object evtObj) {
        // The checks are independent ifs, not else-if, so an object matching more than one type
        // would reach every matching handler. Events arriving while invoke is false are dropped.
        if (invoke.get()) {
            if (evtObj instanceof IChannelMicStateClient_channelMicStateisOpen_EventArgs) {
                try {
                    target.onMicStateChanged((IChannelMicStateClient_channelMicStateisOpen_EventArgs) evtObj);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onSwitchToAnchorMode", evtObj, e);
                }
            }
            if (evtObj instanceof VideoStreamListSizeChangeEvent) {
                try {
                    target.onVideoStreamListSizeChange((VideoStreamListSizeChangeEvent) evtObj);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onVideoListSizeChange", evtObj, e);
                }
            }
            if (evtObj instanceof IChannelLinkClient_onJoinChannelProgress_EventArgs) {
                try {
                    target.onJoinChannelProgress((IChannelLinkClient_onJoinChannelProgress_EventArgs) evtObj);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelProgress", evtObj, e);
                }
            }
            if (evtObj instanceof IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs) {
                try {
                    target.onVideoAudioModeSwitch((IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs) evtObj);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onVideoAudioModeSwitch", evtObj, e);
                }
            }
        }
    }
}
