/*
 * An RxJava Observer whose four events are each sent to an optional lambda set through the
 * matching setter.
 */
package com.yy.mobile.ui.utils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * @see KSubscriber
 */
class KObserver<T> : Observer<T> {

    private var onErrorAction: ((Throwable) -> Unit)? = null

    fun setOnError(block: (Throwable) -> Unit) {
        onErrorAction = block
    }

    private var onNextAction: ((T) -> Unit)? = null

    fun setOnNext(block: (T) -> Unit) {
        onNextAction = block
    }

    private var onSubscribeAction: ((Disposable) -> Unit)? = null

    fun setOnSubscribe(block: (Disposable) -> Unit) {
        onSubscribeAction = block
    }

    private var onCompleteAction: (() -> Unit)? = null

    fun setOnComplete(block: () -> Unit) {
        onCompleteAction = block
    }


    /**
     * With no lambda set, an event is silently ignored, including onError. Calling a setter again
     * replaces the earlier lambda.
     */
    override fun onComplete() {
        onCompleteAction?.invoke()
    }

    /**
     * The Disposable is only available through this callback, so callers who need to dispose must
     * set onSubscribe.
     */
    override fun onSubscribe(d: Disposable) {
        onSubscribeAction?.invoke(d)
    }

    override fun onNext(t: T) {
        onNextAction?.invoke(t)
    }

    override fun onError(e: Throwable) {
        onErrorAction?.invoke(e)
    }


}
