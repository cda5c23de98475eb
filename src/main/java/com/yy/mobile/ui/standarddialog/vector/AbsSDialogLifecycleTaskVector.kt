/*
 * Ties a cancellable dialog task to a lifecycle. Execute registers this object as an observer, and
 * once the lifecycle reaches DESTROYED the task is cancelled and unregistered.
 */
package com.yy.mobile.ui.standarddialog.vector

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.yy.mobile.ui.standarddialog.trigger.ISDialogTrigger

abstract class AbsSDialogLifecycleTaskVector(
    val lifecycle: Lifecycle,
    override val trigger: ISDialogTrigger
) : ISDialogTaskVector, LifecycleEventObserver {

    /**
     * Keeps start from adding the observer twice; it is reset on destroy so a later start
     * registers again.
     */
    @Volatile
    private var observing = false


    override fun execute() {
        start()
    }

    override fun start() {
        if (!observing) {
            lifecycle.addObserver(this)
            observing = true
        }
    }


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Checks the lifecycle's current state rather than the event, and cancels before removing
        // the observer.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            cancel()
            lifecycle.removeObserver(this)
            observing = false
        }
    }
}
