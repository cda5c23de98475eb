/*
 * Kotlin extension functions on View and Spannable that forward to the RxViewExt companion
 * methods, so callers write view.safelyClicks { } with the receiver as the view.
 */
@file:JvmName("RxViewExtKt")

package com.yy.mobile.ui.widget.extend

import android.text.Spannable
import android.text.TextPaint
import android.view.View
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * 防止重复点击
 */
inline fun View.safelyClicks(
    withInterval: Long = 500L, obj: Any? = null,
    errorTag: String = "SafelyClicks", crossinline block: (View) -> Unit): Disposable {
    // block always receives the receiver view, not the emitted item. The parameter order differs
    // from RxViewExt.safelyClicks, with withInterval first.
    return RxViewExt.safelyClicks(this, Consumer<Any> { block(this) }, obj, withInterval, errorTag)
}
/**
 * 防止重复点击
 */
inline fun View.safelyClicksByTimeslot(
    withInterval: Long = 500L,
    noinline listener: (View) -> Unit) {
    RxViewExt.safelyClicksByTimeslot(this, listener, withInterval)
}
/**
 * The span is added only when the returned observable is subscribed to, not by this call.
 */
inline fun Spannable.setClickSpannableObservable(start: Int, end: Int, flags: Int,
                                        noinline onDrawState: ((ds: TextPaint) -> Unit)? = null) =
    RxViewExt.ClickableSpannableObservable(this, start, end, flags, onDrawState)
