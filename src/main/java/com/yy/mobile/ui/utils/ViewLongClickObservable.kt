/*
 * Emits a View on long click when the handled callback agrees. The Listener is both the long-click
 * handler and the Disposable.
 */
package com.yy.mobile.ui.utils

import android.view.View

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class ViewLongClickObservable(private val view: View, private val handled: () -> Boolean) : Observable<View>() {
    override fun subscribeActual(observer: Observer<in View>) {
        if (!checkMainThread(observer)) {
            return
        }
        val listener = Listener(view, handled, observer)
        observer.onSubscribe(listener)
        view.setOnLongClickListener(listener)
    }

    class Listener(private val view: View, private val handled: () -> Boolean, private val observer: Observer<in View>) : MainThreadDisposable(), View.OnLongClickListener {
        override fun onDispose() {
            view.setOnLongClickListener(null)
        }

        /**
         * The long click is consumed (true) only when handled() returns true and the value was
         * emitted; otherwise false leaves it unhandled for the view.
         */
        override fun onLongClick(v: View): Boolean {
            if (!isDisposed) {
                try {
                    if (handled()) {
                        observer.onNext(v)
                        return true
                    }
                } catch (e: Exception) {
                    // An exception from handled() or onNext ends the stream with onError and
                    // detaches the listener.
                    observer.onError(e)
                    dispose()
                }
            }
            return false
        }
    }
}
