/*
 * Forwards bus events to an AnchorListComponent. bindEvent works only on its first call while the
 * invoke flag is false. It registers four event types with RxBus, and all of them feed the
 * inherited mProjectConsumer. projectEventConsume then dispatches each event to the matching
 * handler on the target. It does nothing once the invoke flag is false.
 */
package com.yy.mobile.ui.channelofficialInfo;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.officialchannel.event.IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AnchorListComponent$$EventBinder extends EventProxy<AnchorListComponent> {

    @Override
    public void bindEvent(AnchorListComponent target) {
        // The compare-and-set makes repeat calls no-ops while the binder is bound, so the same
        // event types are never subscribed twice and handlers never run twice per event.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each subscription's Disposable is kept in mSniperDisposableList so that all four can
            // be released together when the binder is unbound.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onUnSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive before binding, or after the flag is cleared, are dropped here rather
        // than reaching a target that may no longer be set.
        if (invoke.get()) {
            // The type checks are separate ifs, not else-ifs, so an event that matched several
            // types would reach each matching handler.
            if (event instanceof IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs) {
                try {
                    target.onReqAnchorListRsp(((IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs) event));
                } catch (Throwable e) {
                    // A handler that throws is reported here instead of propagating into the bus
                    // stream. This keeps the subscription alive for later events.
                    BusEventErrorHandler.reportError(target, "onReqAnchorListRsp", event, e);
                }
            }
            if (event instanceof ISubscribeClient_onSubscribeResult_EventArgs) {
                try {
                    target.onSubscribeResult(((ISubscribeClient_onSubscribeResult_EventArgs) event));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onSubscribeResult", event, e);
                }
            }
            if (event instanceof ISubscribeClient_onUnSubscribeResult_EventArgs) {
                try {
                    target.onUnSubscribeResult(((ISubscribeClient_onUnSubscribeResult_EventArgs) event));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onUnSubscribeResult", event, e);
                }
            }
            if (event instanceof IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
                try {
                    target.onQueryBookAnchorBatchResult(((IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) event));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onQueryBookAnchorBatchResult", event, e);
                }
            }
        }
    }

}
