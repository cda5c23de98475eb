/*
 * Connects a SmallPluginConfig to the RxBus join-channel event. bindEvent subscribes at most once
 * per bound period and stores the target, and each matching event is passed to the target's
 * onJoinChannelSuccess. Any throwable from the handler is reported through BusEventErrorHandler
 * instead of being thrown into the bus.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.control;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

import io.reactivex.disposables.Disposable;

public class SmallPluginConfig$$EventBinder extends EventProxy<SmallPluginConfig> {
     public SmallPluginConfig$$EventBinder() {
     }
     @Override
     public void bindEvent(SmallPluginConfig targetParam) {
         // compareAndSet makes a second bind a no-op, so the first target and subscription stay
         // until unbind.
         if (invoke.compareAndSet(false,true)) {
             target = targetParam;
             Disposable disposable = RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer);
             mSniperDisposableList.add(disposable);
         }
     }

     @Override
     public void projectEventConsume(Object data) {
         // Events that arrive while the flag is unset are dropped.
         if (invoke.get()) {
             if (data instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                 try {
                     target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) data);
                 } catch (Throwable e) {
                     BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", data, e);
                 }
             }
         }
     }
 }
