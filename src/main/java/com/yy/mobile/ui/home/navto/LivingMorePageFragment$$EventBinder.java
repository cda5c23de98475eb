/*
 * Connects a LivingMorePageFragment to RxBus. bindEvent registers once for page-result events, and
 * projectEventConsume forwards each matching event to the fragment's onRequestMorePage, reporting
 * any throwable through BusEventErrorHandler instead of letting it escape.
 */
package com.yy.mobile.ui.home.navto;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onRequestMorePage_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LivingMorePageFragment$$EventBinder extends EventProxy<LivingMorePageFragment> {

    @Override
    public void bindEvent(LivingMorePageFragment host) {
        // compareAndSet makes repeated bindEvent calls register only once, until unbinding resets
        // the flag.
        if (invoke.compareAndSet(false, true)) {
            target = host;
            mSniperDisposableList.add(
                RxBus.getDefault().register(ILiveCoreClient_onRequestMorePage_EventArgs.class, true)
                .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // The invoke flag guards against delivery after unbinding; events of any other type are
        // ignored.
        if (invoke.get() && event instanceof ILiveCoreClient_onRequestMorePage_EventArgs) {
            try {
                target.onRequestMorePage((ILiveCoreClient_onRequestMorePage_EventArgs) event);
            }catch (Throwable result) {
                BusEventErrorHandler.reportError(target, "onRequestMorePage", event, result);
            }
        }
    }

}
