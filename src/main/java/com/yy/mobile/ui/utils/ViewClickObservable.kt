/*
 * Emits the clicked View on every click for as long as the subscription lives. The Listener is
 * both the click handler and the Disposable.
 */
package com.yy.mobile.ui.utils

import android.view.View

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class ViewClickObservable(private val view: View) : Observable<View>() {
    override fun subscribeActual(observer: Observer<in View>) {
        if (!checkMainThread(observer)) {
            return
        }
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        // A View keeps one click listener, so this replaces any earlier one, and onDispose sets it
        // to null.
        view.setOnClickListener(listener)
    }

    internal class Listener(private val view: View, private val observer: Observer<in View>) :
        MainThreadDisposable(), View.OnClickListener {
        override fun onClick(v: View) {
            if (!isDisposed) {
                observer.onNext(v)
            }
        }

        override fun onDispose() {
            this.view.setOnClickListener(null)
        }
    }
}
