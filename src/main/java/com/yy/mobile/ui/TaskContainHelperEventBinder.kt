/*
 * Subscribes a TaskContainHelper to HostLifeCircleEvent on the default RxBus and passes each such
 * event to its onHostLifeCircleEvent. Any thrown error is reported instead of being propagated.
 */
package com.yy.mobile.ui

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.homeapi.model.HostLifeCircleEvent
import com.yy.mobile.sniper.BusEventErrorHandler

class TaskContainHelperEventBinder : EventProxy<TaskContainHelper>() {
    override fun bindEvent(target: TaskContainHelper) {
        // The compareAndSet lets binding happen once; another bindEvent call while invoke is true
        // does nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(HostLifeCircleEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any?) {
        // Events are handled only while invoke is true.
        if (invoke.get()) {
            when (event) {
                is HostLifeCircleEvent -> {
                    try {
                        target.onHostLifeCircleEvent(event)
                    } catch (t: Throwable) {
                        BusEventErrorHandler.reportError(target, "homeActivityStateChanged", event, t)
                    }
                }
            }
        }
    }
}
