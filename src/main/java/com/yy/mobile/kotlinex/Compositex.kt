/*
 * Operators that add or remove a disposable on the receiver itself and return that same instance,
 * so a + d changes a.
 */
package com.yy.mobile.kotlinex

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

operator fun CompositeDisposable.minus(d: Disposable): CompositeDisposable {
    remove(d)
    return this
}

operator fun CompositeDisposable.plus(d: Disposable): CompositeDisposable {
    add(d)
    return this
}
