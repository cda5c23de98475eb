/*
 * Routes bus events to the four mic-card handlers of a MicCardCoreImpl. bindEvent subscribes the
 * shared consumer to the four event classes once and keeps each resulting disposable.
 * projectEventConsume then dispatches each delivered object by its runtime type to the matching
 * handler on the stored target. A failing handler is reported for that event rather than rethrown.
 */
package com.duowan.mobile.basemedia.miccard;

import com.duowan.mobile.basemedia.event.UpdateCurrentChannelMicQueueForBaseMedia;
import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * Binder 类.
 * 负责把总线事件分发给 MicCardCoreImpl 的处理方法。
 */
public class MicCardCoreImpl$$EventBinder extends EventProxy<MicCardCoreImpl> {
    @Override
    public void bindEvent(MicCardCoreImpl target) {
        // compareAndSet lets binding happen only once per binder. A second call, such as a later
        // onEventBind after the constructor's, leaves the target and the subscriptions unchanged.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
                // Each disposable is added to mSniperDisposableList so that the subscriptions can
                // be released together later.
                mSniperDisposableList.add(RxBus.getDefault().register(OnJoinChannelSuccessForBaseMedia.class, true).subscribe(mProjectConsumer));
                mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
                mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelTuoRenChanged_EventArgs.class, true).subscribe(mProjectConsumer));
                mSniperDisposableList.add(RxBus.getDefault().register(UpdateCurrentChannelMicQueueForBaseMedia.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object object){
        // Events are ignored unless the bind flag is set, so nothing is dispatched before
        // bindEvent has stored the target.
        if(invoke.get()){
            if(object instanceof OnJoinChannelSuccessForBaseMedia){
                // Each type check is a separate if rather than an else-if, so an object matching
                // several types would reach every matching handler. Catching Throwable keeps a
                // handler's failure from escaping into the bus subscription, and the error is
                // reported with the handler's name instead.
                try{
                    target.onJoinChannelSuccess(( OnJoinChannelSuccessForBaseMedia)object);

                }catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", object , e);
                }

            }
            if(object instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs){
                try{
                    target.leaveCurrentChannel(( IChannelLinkClient_leaveCurrentChannel_EventArgs)object);

                }catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", object , e);
                }

            }
            if(object instanceof IChannelLinkClient_onChannelTuoRenChanged_EventArgs){
                try{
                    target.onChannelTuoRenChanged(( IChannelLinkClient_onChannelTuoRenChanged_EventArgs)object);

                }catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onChannelTuoRenChanged", object , e);
                }

            }
            if(object instanceof UpdateCurrentChannelMicQueueForBaseMedia){
                try{
                    target.updateCurrentChannelMicQueue(( UpdateCurrentChannelMicQueueForBaseMedia)object);

                }catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelMicQueue", object , e);
                }

            }
        }
    }
    
}
