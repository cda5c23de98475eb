/*
 * Cancels a Job when a chosen lifecycle event arrives, ON_DESTROY by default. Handlers exist only
 * for destroy, pause and stop, so any other cancelEvent never triggers cancellation.
 */
package com.garvato.core.ent.v2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.Job

class LifecycleCoroutineListener(
    private val job: Job,
    private val cancelEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
) : LifecycleObserver {

    // 只在 cancelEvent 对应的事件到来且 job 未取消时取消 job
    private fun cancelOn(event: Lifecycle.Event) {
        // The isCancelled check makes repeated events do nothing.
        if (event == cancelEvent && !job.isCancelled) {
            job.cancel()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        cancelOn(Lifecycle.Event.ON_DESTROY)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        cancelOn(Lifecycle.Event.ON_PAUSE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        cancelOn(Lifecycle.Event.ON_STOP)
    }
}
