/*
 * Subscribes a HostMessagePresenter to six message-notify-center result events on the
 * "plugin_main" bus and hands each arriving event to the matching presenter handler. bindEvent
 * records the target and adds one subscription per event type to mSniperDisposableList, all
 * feeding the shared mPluginConsumer. pluginEventConsume checks an incoming event's type and calls
 * the handler inside a try block. Binding happens at most once while the invoke flag stays set,
 * and dispatch is skipped whenever that flag is clear.
 */
package com.yy.mobile.ui.messagenotifycenter;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onCreateOrUpdateMessageNotifyCenterComplete_EventArgs;
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onDeleteMessageNotifyCenterByClassifyId_EventArgs;
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onQueryMessageNotifyCenterAll_EventArgs;
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onQueryMessageNotifyCenterByClassifyId_EventArgs;
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByClassifyId_EventArgs;
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByMsgClassifyId_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class HostMessagePresenter$$EventBinder extends EventProxy<HostMessagePresenter> {
    @Override
    public void bindEvent(HostMessagePresenter target) {
        // compareAndSet lets only the first call bind; another bindEvent while the flag is true
        // does nothing, so the target gets no duplicate subscriptions.
        if(invoke.compareAndSet(false,true)){
            // target is set before any subscription is made, so an event delivered during binding
            // already finds its handler.
            this.target = target ;
            // The bus is looked up again for each event type; if it is null or not an RxBus, that
            // type gets no subscription, yet the binder still counts as bound.
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                // Each subscription's Disposable is kept in mSniperDisposableList, and every event
                // type shares the same consumer.
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).toObservable(IMessageNotifyCenterClient_onQueryMessageNotifyCenterAll_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).toObservable(IMessageNotifyCenterClient_onQueryMessageNotifyCenterByClassifyId_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).toObservable(IMessageNotifyCenterClient_onCreateOrUpdateMessageNotifyCenterComplete_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).toObservable(IMessageNotifyCenterClient_onDeleteMessageNotifyCenterByClassifyId_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).toObservable(IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByClassifyId_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).toObservable(IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByMsgClassifyId_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Events arriving while the flag is false are dropped, so nothing reaches a target that
        // has not been bound.
        if(invoke.get()){
            // Each type is tested on its own without else, so an event matching more than one of
            // these classes would reach each matching handler.
            if (event instanceof IMessageNotifyCenterClient_onQueryMessageNotifyCenterAll_EventArgs) {
                try{
                    target.onQueryAllMessages((IMessageNotifyCenterClient_onQueryMessageNotifyCenterAll_EventArgs) event);
                }catch (Throwable t){
                    // The label is the event's name (onQueryMessageNotifyCenterAll), not the
                    // presenter method's (onQueryAllMessages); search by the event name when
                    // tracing a report.
                    BusEventErrorHandler.reportError(target,"onQueryMessageNotifyCenterAll",event,t);
                }
            }
            if (event instanceof IMessageNotifyCenterClient_onQueryMessageNotifyCenterByClassifyId_EventArgs) {
                try{
                    target.onQueryClassifyMessages((IMessageNotifyCenterClient_onQueryMessageNotifyCenterByClassifyId_EventArgs) event);
                }catch (Throwable t){
                    BusEventErrorHandler.reportError(target,"onQueryMessageNotifyCenterByClassifyId",event,t);
                }
            }
            if (event instanceof IMessageNotifyCenterClient_onCreateOrUpdateMessageNotifyCenterComplete_EventArgs) {
                try{
                    target.onCreateOrUpdateComplete((IMessageNotifyCenterClient_onCreateOrUpdateMessageNotifyCenterComplete_EventArgs) event);
                }catch (Throwable t){
                    BusEventErrorHandler.reportError(target,"onCreateOrUpdateMessageNotifyCenterComplete",event,t);
                }
            }
            if (event instanceof IMessageNotifyCenterClient_onDeleteMessageNotifyCenterByClassifyId_EventArgs) {
                try{
                    target.onDeleteByClassifyId((IMessageNotifyCenterClient_onDeleteMessageNotifyCenterByClassifyId_EventArgs) event);
                }catch (Throwable t){
                    BusEventErrorHandler.reportError(target,"onDeleteMessageNotifyCenterByClassifyId",event,t);
                }
            }
            if (event instanceof IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByClassifyId_EventArgs) {
                try{
                    target.onUpdateStatusByClassifyId((IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByClassifyId_EventArgs) event);
                }catch (Throwable t){
                    BusEventErrorHandler.reportError(target,"updateMessageNotifyCenterStatusByClassifyId",event,t);
                }
            }
            if (event instanceof IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByMsgClassifyId_EventArgs) {
                try{
                    target.onUpdateStatusByMsgClassifyId((IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByMsgClassifyId_EventArgs) event);
                }catch (Throwable t){
                    BusEventErrorHandler.reportError(target,"updateMessageNotifyCenterStatusByMsgClassifyId",event,t);
                }
            }
        }
    }
}
