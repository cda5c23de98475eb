/*
 * Turns a Lifecycle's events into an RxJava Observable. Each subscription creates a Listener,
 * which adds itself to the lifecycle when constructed and passes every event to the observer until
 * it is disposed. Disposing removes it from the lifecycle. The stream never completes or errors by
 * itself.
 */
package com.yy.mobile.rxcomponent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.concurrent.atomic.AtomicBoolean

/**
 *
 * define a observable which compose the lifecycle's
 * state changes.
 */
class LifecycleObservable(private val lifecycle: Lifecycle) : Observable<Lifecycle.Event>() {

    override fun subscribeActual(observer: Observer<in Lifecycle.Event>) {
        val listener = Listener(lifecycle, observer)
        observer.onSubscribe(listener)
    }


    class Listener(
        private val lifecycle: Lifecycle,
        private val observer: Observer<in Lifecycle.Event>,
    ) : Disposable, LifecycleObserver {

        private val disposed = AtomicBoolean()

        init {
            lifecycle.addObserver(this)
        }

        override fun dispose() {
            // compareAndSet makes removeObserver run only once, even if dispose is called
            // repeatedly or concurrently.
            if (disposed.compareAndSet(false, true)) {
                lifecycle.removeObserver(this)
            }
        }

        override fun isDisposed(): Boolean {
            return disposed.get()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        fun onAny(source: LifecycleOwner, event: Lifecycle.Event) {
            // Guards against events that arrive after dispose but before the removal takes effect.
            if (!isDisposed) {
                observer.onNext(event)
            }
        }
    }

}
