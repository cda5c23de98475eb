/*
 * A Reactive Streams Subscriber whose four signals are each sent to an optional lambda set through
 * the matching setter.
 */
package com.yy.mobile.ui.utils

import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

class KSubscriber<T> : Subscriber<T> {

    private var onErrorAction: ((Throwable) -> Unit)? = null

    fun setOnError(block: (Throwable) -> Unit) {
        onErrorAction = block
    }

    private var onNextAction: ((T) -> Unit)? = null

    fun setOnNext(block: (T) -> Unit) {
        onNextAction = block
    }

    private var onSubscribeAction: ((Subscription) -> Unit)? = null

    fun setOnSubscribe(block: (Subscription) -> Unit) {
        onSubscribeAction = block
    }

    private var onCompleteAction: (() -> Unit)? = null

    fun setOnComplete(block: () -> Unit) {
        onCompleteAction = block
    }


    override fun onComplete() {
        onCompleteAction?.invoke()
    }

    /**
     * Nothing is requested here. Under Reactive Streams, no onNext arrives unless the onSubscribe
     * block calls request on the Subscription.
     */
    override fun onSubscribe(s: Subscription) {
        onSubscribeAction?.invoke(s)
    }

    override fun onNext(t: T) {
        onNextAction?.invoke(t)
    }

    /**
     * With no lambda set, signals are ignored, including errors. A later setter call replaces the
     * earlier lambda.
     */
    override fun onError(t: Throwable) {
        onErrorAction?.invoke(t)
    }


}
