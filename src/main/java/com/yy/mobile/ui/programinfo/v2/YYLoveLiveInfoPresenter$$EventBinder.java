/*
 * Subscribes a YYLoveLiveInfoPresenter to two RxBus events, channel-id visibility and anchor info
 * updates, and routes each to its handler on the presenter.
 */
package com.yy.mobile.ui.programinfo.v2;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.social.events.AnchorInfoUpdate_EventArgs;
import com.yy.mobile.liveapi.social.events.SocialProgramInfoChannleIdVisible_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * <p> Event binder for YYLoveLiveInfoPresenter
 * </p>
 *
 */
public class YYLoveLiveInfoPresenter$$EventBinder extends EventProxy<YYLoveLiveInfoPresenter>  {
    public YYLoveLiveInfoPresenter$$EventBinder(){}

    @Override
    public void bindEvent(YYLoveLiveInfoPresenter targetArg) {
        // Only the first bind registers the two subscriptions, so rebinding cannot duplicate them.
        if (invoke.compareAndSet(false, true)) {
            target = targetArg;


                mSniperDisposableList.add(
                        RxBus.getDefault().register(SocialProgramInfoChannleIdVisible_EventArgs.class, true).subscribe(mProjectConsumer));

            mSniperDisposableList.add(
                    RxBus.getDefault().register(AnchorInfoUpdate_EventArgs.class, true).subscribe(mProjectConsumer));

        }
    }

    @Override
    public void projectEventConsume(Object arg) {
        // Events are dropped while invoke is false.
        if (!invoke.get()) return;

        // The two type checks are independent, not else-if, so each event is tested against both
        // handlers.
        if (arg instanceof SocialProgramInfoChannleIdVisible_EventArgs) {
            try {
                target.onChannelIdVisible((SocialProgramInfoChannleIdVisible_EventArgs)arg);
            } catch (Throwable t) {
                // Handler failures are reported with the method name and argument rather than
                // escaping into the bus stream.
                BusEventErrorHandler.reportError(target, "onChannelIdVisible", arg, t);
            }
        }

        if (arg instanceof AnchorInfoUpdate_EventArgs) {
            try {
                target.onAnchorInfoUpdate((AnchorInfoUpdate_EventArgs)arg);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onAnchorInfoUpdate", arg, t);
            }
        }
    }
}
