/*
 * Routes bus events to the matching handler methods of a RichTopComponent. bindEvent subscribes
 * once: channel-join, noble-info and profile events come from the default RxBus and reach
 * projectEventConsume through mProjectConsumer. The three rich-top query events come from the
 * "Live" plugin bus and reach pluginEventConsume through mPluginConsumer. Both consume methods
 * forward only while the shared invoke flag is true. Each handler call is wrapped so that a thrown
 * error is reported rather than passed back into the bus.
 */
package com.yy.mobile.ui.richtop.ui;

import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopGift_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTop_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onQueryNobleInfoByUids_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class RichTopComponent$$EventBinder extends EventProxy<RichTopComponent>{
    @Override
    public void bindEvent(RichTopComponent target) {
        // compareAndSet makes the subscriptions happen at most once while invoke stays true, so a
        // second bindEvent call neither subscribes twice nor replaces target.
        if(invoke.compareAndSet(false,true)){
            this.target = target;
            // Each subscription's Disposable is kept in mSniperDisposableList, the list this proxy
            // holds its subscriptions in; a subscription left out of it could not be released with
            // the others.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onQueryNobleInfoByUids_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class, true).subscribe(mProjectConsumer));
            // The plugin bus is looked up again for each registration. If it is absent or not an
            // RxBus, the rich-top result and error subscriptions are skipped without notice, and
            // the component then gets no ranking results.
            if(EventApi.getPluginBus("Live")!=null&&EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IRichTopClient_onQueryRichTop_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if(EventApi.getPluginBus("Live")!=null&&EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IRichTopClient_onQueryRichTopError_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if(EventApi.getPluginBus("Live")!=null&&EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IRichTopClient_onQueryRichTopGift_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // An event that arrives while invoke is false is dropped without calling the target.
        if(invoke.get()) {
            // The type checks are separate ifs rather than else-ifs. The event types are distinct
            // classes, so each event still reaches exactly one handler.
            if (event instanceof IRichTopClient_onQueryRichTop_EventArgs) {
                try {
                    target.onQueryRichTop((IRichTopClient_onQueryRichTop_EventArgs) event);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(target, "onQueryRichTop", event, t);
                }
            }
            if (event instanceof IRichTopClient_onQueryRichTopError_EventArgs) {
                try {
                    target.onQueryRichTopError((IRichTopClient_onQueryRichTopError_EventArgs) event);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(target, "onQueryRichTopError", event, t);
                }
            }
            if (event instanceof IRichTopClient_onQueryRichTopGift_EventArgs) {
                try {
                    target.onQueryRichTopGift((IRichTopClient_onQueryRichTopGift_EventArgs) event);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(target, "onQueryRichTopGift", event, t);
                }
            }

        }

    }

    @Override
    public void projectEventConsume(Object event){
        if(invoke.get()) {

            // The fully qualified name is the same class as the import, so this matches the type
            // subscribed to in bindEvent.
            if(event instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs){
                try{
                    target.onJoinChannelSuccess((com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
                }catch(Throwable t){
                    BusEventErrorHandler.reportError(target,"onJoinChannelSuccess",event,t);
                }
            }

            if(event instanceof com.yy.mobile.plugin.main.events.IEntIdentityClient_onQueryNobleInfoByUids_EventArgs){
                try{
                    target.onQueryNobleInfoByUids((com.yy.mobile.plugin.main.events.IEntIdentityClient_onQueryNobleInfoByUids_EventArgs) event);
                }catch(Throwable t){
                    BusEventErrorHandler.reportError(target,"onQueryNobleInfoByUids",event,t);
                }
            }

            if(event instanceof com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs){
                try{
                    target.onRequestProfile((com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs) event);
                }catch(Throwable t){
                    BusEventErrorHandler.reportError(target,"onRequestProfile",event,t);
                }
            }

        }
    }
}
