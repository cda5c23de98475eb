/*
 * Routes six RxBus event types to the matching handler methods of a LinkShareModule. bindEvent
 * stores the module as target and subscribes the inherited mProjectConsumer to each event class,
 * keeping every Disposable in mSniperDisposableList. projectEventConsume tests each incoming
 * object against those classes and calls the handler with the cast event. A handler that throws is
 * reported through BusEventErrorHandler with a label, the module, the event and the throwable, so
 * the failure stays inside that one dispatch.
 */
package com.yy.mobile.ui.basicfunction;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.event.IBasicFunctionClient_onRequestLiveShare_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onRequestCustomLiveShare_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IShareTextClient_onResponeShareInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IShareTextClient_onShareLanguagePersonalInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LinkShareModule$$EventBinder extends EventProxy<LinkShareModule> {
    @Override
    public void bindEvent(LinkShareModule proxyTarget) {
        // compareAndSet flips invoke from false to true atomically, so only the first of several
        // or concurrent bindEvent calls subscribes and the six registrations are never duplicated.
        if (!invoke.compareAndSet(false, true)) {
           return;
        }

        // target is assigned before any subscription, so a dispatch through projectEventConsume
        // always has a module to call.
        target = proxyTarget;
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onRequestLiveShare_EventArgs.class, true).subscribe(mProjectConsumer));
                mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onRequestCustomLiveShare_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
                mSniperDisposableList.add(RxBus.getDefault().register(IShareTextClient_onResponeShareInfo_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IShareTextClient_onShareLanguagePersonalInfo_EventArgs.class, true).subscribe(mProjectConsumer));
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped without reaching the module.
        if (!invoke.get()) {
            return;
        }

         // The checks are separate ifs rather than else-ifs; each event class is matched by
         // exactly one branch here, and each branch has its own try/catch so one failing handler
         // cannot skip another.
         if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
             try {
                 target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)event);
             } catch (Throwable throwable) {
                 BusEventErrorHandler.reportError(target,"leaveCurrentChannel",event,throwable);
             }
        }
         if (event instanceof IBasicFunctionClient_onRequestLiveShare_EventArgs) {
             try {
                 target.onRequestLiveShare((IBasicFunctionClient_onRequestLiveShare_EventArgs)event);
             } catch (Throwable throwable) {
                 BusEventErrorHandler.reportError(target,"onRequestLiveShare",event,throwable);
             }
        }
         if (event instanceof IBasicFunctionClient_onRequestCustomLiveShare_EventArgs) {
             try {
                 target.onRequestCustomLiveShare((IBasicFunctionClient_onRequestCustomLiveShare_EventArgs)event);
             } catch (Throwable throwable) {
                 BusEventErrorHandler.reportError(target,"onRequestCustomLiveShare",event,throwable);
             }
        }
         if (event instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
             try {
                 target.onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs)event);
             } catch (Throwable throwable) {
                 BusEventErrorHandler.reportError(target,"onRequestDetailUserInfo",event,throwable);
             }
        }
         if (event instanceof IShareTextClient_onResponeShareInfo_EventArgs) {
             try {
                 target.onResponeShareInfo((IShareTextClient_onResponeShareInfo_EventArgs)event);
             } catch (Throwable throwable) {
                 BusEventErrorHandler.reportError(target,"onResponeShareInfo",event,throwable);
             }
        }
         if (event instanceof IShareTextClient_onShareLanguagePersonalInfo_EventArgs) {
             try {
                 target.onShareLanguagePersonalInfo((IShareTextClient_onShareLanguagePersonalInfo_EventArgs)event);
             } catch (Throwable throwable) {
                 BusEventErrorHandler.reportError(target,"onShareLanguagePersonalInfo",event,throwable);
             }
        }
    }
}
