/*
 * Routes QueryPickInfoEventArgs from RxBus to NewPkActivitiesPresent.onQueryPickInfoEventArgs.
 * bindEvent registers only while invoke is false; events arriving while invoke is false are
 * dropped; handler exceptions go to BusEventErrorHandler instead of the bus subscription.
 */
package com.yy.mobile.ui.pk

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.events.newactivities.QueryPickInfoEventArgs

class NewPkActivitiesPresentEventBinder : EventProxy<NewPkActivitiesPresent>() {

    override fun bindEvent(`object`: NewPkActivitiesPresent) {
        if (invoke.compareAndSet(false, true)) {
            target = `object`
            mSniperDisposableList.add(RxBus.getDefault().register(QueryPickInfoEventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any?) {
        if (!invoke.get()) {
            return
        }
        if (event is QueryPickInfoEventArgs) {
            try {
                target.onQueryPickInfoEventArgs(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onQueryPickInfoEventArgs", event, e)
            }

        }
    }
}
