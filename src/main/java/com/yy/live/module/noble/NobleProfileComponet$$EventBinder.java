/*
 * Connects the profile component to RxBus events and forwards each one to the matching handler
 * method. bindEvent subscribes to five event types once and stores the target. Every event then
 * reaches projectEventConsume, which checks the event's runtime type and calls the handler for it.
 * A handler that throws is reported to BusEventErrorHandler and is not passed up. The
 * subscriptions share one consumer, mProjectConsumer, and their disposables are kept in
 * mSniperDisposableList.
 */
package com.yy.live.module.noble;

import com.duowan.mobile.entlive.events.IEntIdentityClient_onSetNobelActFlastLightRsp_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobelActFlastLightRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobelGrowupCardRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleHonourChanged_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class NobleProfileComponet$$EventBinder extends EventProxy<NobleProfileComponet> {

    @Override
    public void bindEvent(NobleProfileComponet target) {

        // The compare-and-set makes binding happen once: a second bindEvent while invoke is
        // already true neither replaces target nor adds duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;

            // Each subscription's disposable is kept in mSniperDisposableList so it can be
            // released together with the others.
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onNobelGrowupCardRsp_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onNobelActFlastLightRsp_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onSetNobelActFlastLightRsp_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onNobleHonourChanged_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {

        // Events are delivered only while invoke is true, so nothing reaches the target before
        // bindEvent has set it.
        if (invoke.get()) {
            // Each instanceof check is independent rather than else-if, so an event type matching
            // several branches would reach each matching handler.
            if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) event);
                } catch (Throwable e) {
                    // The label passed for reporting is the event name, which can differ from the
                    // handler's method name (for example onGrowupCardRsp is reported as
                    // onNobelGrowupCardRsp).
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", event, e);
                }
            }

            if (event instanceof IEntIdentityClient_onNobelGrowupCardRsp_EventArgs) {
                try {
                    target.onGrowupCardRsp((IEntIdentityClient_onNobelGrowupCardRsp_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onNobelGrowupCardRsp", event, e);
                }
            }

            if (event instanceof IEntIdentityClient_onNobelActFlastLightRsp_EventArgs) {
                try {
                    target.onNobelActFlastLightRspEvent((IEntIdentityClient_onNobelActFlastLightRsp_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onNobelActFlastLightRsp", event, e);
                }
            }

            if (event instanceof IEntIdentityClient_onSetNobelActFlastLightRsp_EventArgs) {
                try {
                    target.onSetActFlastLightRsp((IEntIdentityClient_onSetNobelActFlastLightRsp_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onSetNobelActFlastLightRsp", event, e);
                }
            }

            if (event instanceof IEntIdentityClient_onNobleHonourChanged_EventArgs) {
                try {
                    target.onHonourChanged((IEntIdentityClient_onNobleHonourChanged_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onNobleHonourChanged", event, e);
                }
            }
        }
    }
}
