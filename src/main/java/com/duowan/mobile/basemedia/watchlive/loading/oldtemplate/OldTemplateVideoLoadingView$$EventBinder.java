/*
 * Routes each VideoLayoutUpdateEvent posted on RxBus to the bound OldTemplateVideoLoadingView's
 * onVideoLayoutUpdate, reporting handler errors instead of throwing.
 */
package com.duowan.mobile.basemedia.watchlive.loading.oldtemplate;

import com.duowan.mobile.basemedia.watchlive.newslide.event.VideoLayoutUpdateEvent;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class OldTemplateVideoLoadingView$$EventBinder extends EventProxy<OldTemplateVideoLoadingView> {

    @Override
    public void bindEvent(OldTemplateVideoLoadingView target) {
        // compareAndSet lets only the first bindEvent call while unbound register, so repeated
        // attaches do not add duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(VideoLayoutUpdateEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events still delivered after the flag is cleared are dropped.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof VideoLayoutUpdateEvent) {
            try {
                target.onVideoLayoutUpdate((VideoLayoutUpdateEvent) event);
            } catch (Throwable t) {
                // A throwing handler is reported rather than rethrown, so the subscription keeps
                // receiving later events.
                BusEventErrorHandler.reportError(target, "onVideoLayoutUpdateEvent", event, t);
            }
        }
    }
}
