/*
 * Extension functions that turn view clicks, long clicks and text changes into Observables, plus a
 * main-thread guard. The JvmName annotation lets Java callers reach these as static methods of
 * RxBindingKt.
 */
@file:JvmName("RxBindingKt")

package com.yy.mobile.ui.utils

import android.os.Looper
import android.view.View
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit

/**
 * 检测View的点击事件
 * @param throttle 是否过滤重复点击事件 默认过滤
 * @return 发射View的Observable, 参考rxbinding:com.jakewharton.rxbinding2.view.RxView.clicks()
 */
fun View.clicks(throttle: Boolean = true): Observable<View> {
    var observable: Observable<View> = ViewClickObservable(this)
    if (throttle) {
        // throttleFirst passes the first click and drops the rest for one second. For example,
        // clicks at 0ms, 600ms and 1200ms emit at 0ms and 1200ms only.
        observable = observable.throttleFirst(1, TimeUnit.SECONDS)
    }
    return observable
}

/**
 * 检测View的长按事件
 * @param handler 长按事件处理,默认返回true, 参考rxbinding:com.jakewharton.rxbinding2.view.RxView.longClicks()
 * @return 发射View的Observable
 */
fun View.longClicks(handler: () -> Boolean = { true }): Observable<View> {
    return ViewLongClickObservable(this, handler)
}

/**
 * 检测TextView的文字变化事件,可以用于setText(),也可用于输入框的输入
 * @return 发射文字的Observable, 参考rxbinding:com.jakewharton.rxbinding2.widget.RxTextView.textChanges()
 */
fun TextView.textChanges(): Observable<CharSequence> {
    return TextViewTextObservable(this)
}

/**
 * 判断是否运行在主线程
 */
fun checkMainThread(observer: Observer<*>): Boolean {
    // Off the main thread, the observer first gets an empty Disposable, so onSubscribe still comes
    // before onError as Rx requires, and then gets the IllegalStateException. False tells the
    // caller to stop.
    if (Looper.myLooper() != Looper.getMainLooper()) {
        observer.onSubscribe(Disposables.empty())
        observer.onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
        return false
    }
    return true
}
