/*
 * Binds StarRankToCamera to the starRankForGotoTVRecord event on RxBus and passes each event to
 * target.onStarRankForGotoTVRecord. bindEvent subscribes only once, because of the compareAndSet
 * guard on invoke. projectEventConsume ignores events while invoke is false. Any throwable from
 * the handler goes to BusEventErrorHandler, so it does not propagate out of the consumer.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.shenqumodulemethod;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ICameraClient_starRankForGotoTVRecord_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class StarRankToCamera$$EventBinder extends EventProxy<StarRankToCamera> {
    public StarRankToCamera$$EventBinder() {
    }

    @Override
    public void bindEvent(StarRankToCamera target) {
        if(invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(ICameraClient_starRankForGotoTVRecord_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        if(this.invoke.get()) {
            if(o instanceof ICameraClient_starRankForGotoTVRecord_EventArgs) {
                try {
                    this.target.onStarRankForGotoTVRecord((ICameraClient_starRankForGotoTVRecord_EventArgs)o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onStarRankForGotoTVRecord", o, e);
                }
            }

        }
    }
}
