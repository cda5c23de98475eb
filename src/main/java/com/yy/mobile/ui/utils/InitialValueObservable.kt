/*
 * An Observable that subscribes the observer to a source and then immediately pushes one initial
 * value. skipInitialValue gives the same source without that value.
 */
package com.yy.mobile.ui.utils

import io.reactivex.Observable
import io.reactivex.Observer

abstract class InitialValueObservable<T> : Observable<T>() {
    public override fun subscribeActual(observer: Observer<in T>) {
        subscribeSource(observer)
        // The source is subscribed first, so onSubscribe reaches the observer before this extra
        // onNext.
        observer.onNext(initialValue)
    }

    abstract fun subscribeSource(observer: Observer<in T>)

    abstract val initialValue: T

    fun skipInitialValue(): Observable<T> = Skipped()

    /**
     * An inner class, so it calls the outer subscribeSource and shares its source.
     */
    private inner class Skipped : Observable<T>() {
        public override fun subscribeActual(observer: Observer<in T>) {
            subscribeSource(observer)
        }
    }
}
