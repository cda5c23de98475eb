/*
 * Connects a LivingLabelPageFragment to RxBus label-page request events. bindEvent registers only
 * on its first call, guarded by the atomic invoke flag. projectEventConsume forwards matching
 * events to handleRequestLabelPage only while that flag is set.
 */
package com.yy.mobile.ui.home.label;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onRequestLabelPage_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LivingLabelPageFragment$$EventBinder extends EventProxy<LivingLabelPageFragment> {
    @Override
    public void bindEvent(LivingLabelPageFragment target) {
        if(invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(ILiveCoreClient_onRequestLabelPage_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {

        if (invoke.get()) {
            if (event instanceof ILiveCoreClient_onRequestLabelPage_EventArgs) {
                try {
                    target.handleRequestLabelPage((ILiveCoreClient_onRequestLabelPage_EventArgs) event);
                } catch(Throwable e) {
                    BusEventErrorHandler.reportError(target, "onRequestLabelPage", event, e);
                }
            }
        }
    }

}
