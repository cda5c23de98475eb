/*
 * Turns view clicks and text span clicks into RxJava streams. The safelyClicks overloads all lead
 * to the obj-taking variant. It builds the click stream with RxView, may bind it to the life of
 * obj through bindLife, drops clicks that fall inside withInterval ms, and subscribes with a
 * logging error consumer. The Disposable it returns stops delivery. safelyClicksByTimeslot sets a
 * plain listener gated by ObjectTimeslotTool instead. ClickableSpannableObservable adds a
 * ClickableSpan to the text on each subscription, and that span forwards clicks to the observer
 * until disposal removes it.
 */
package com.yy.mobile.ui.widget.extend

import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.jakewharton.rxbinding2.internal.Preconditions
import com.jakewharton.rxbinding2.view.RxView
import com.yy.mobile.util.ObjectTimeslotTool
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class RxViewExt {

    companion object {
        const val SAFELY_CLICKS_TAG = "SafelyClicks"
        const val CLICKABLE_SPAN_TAG = "RxClickableSpannable"

        @JvmStatic
        @JvmOverloads
        fun safelyClicks(
            view: View,
            listener: View.OnClickListener,
            obj: Any? = null,
            withInterval: Long = 500L,
            errorTag: String = "SafelyClicks"
        ): Disposable {
            // The emitted item is ignored, and the listener is always called with view itself.
            return safelyClicks(view, Consumer<Any> { listener.onClick(view) }, obj, withInterval, errorTag)
        }

        @JvmStatic
        @JvmOverloads
        fun safelyClicks(
            view: View,
            onNext: Consumer<Any>,
            withInterval: Long = 500L,
            errorTag: String = "SafelyClicks"
        ): Disposable {
            // Passing null for obj leaves the stream unbound to any life, so only the returned
            // Disposable ends it.
            return safelyClicks(view, onNext, null, withInterval, errorTag)
        }

        /**
         * Emits clicks of [view], optionally bound to the life of [obj] and throttled by [withInterval] ms.
         */
        @JvmStatic
        @JvmOverloads
        @JvmName("safelyClicksWithObj")
        fun safelyClicks(
            view: View,
            onNext: Consumer<Any>,
            obj: Any? = null,
            withInterval: Long = 500L,
            errorTag: String = "SafelyClicks"
        ): Disposable {
            // Subscribing to RxView.clicks sets the view's click listener, so a later call on the
            // same view replaces an earlier one.
            var observable: Observable<Any> = RxView.clicks(view)
            obj?.also {
                observable = observable.bindLife(obj)
            }

            // A zero or negative interval turns throttling off. With 500, clicks at 0, 300 and 600
            // ms emit at 0 and 600, because the 300 ms click falls inside the window opened at 0.
            val safelyObservable: Observable<Any> = if (withInterval > 0) {
                observable.throttleFirst(withInterval, TimeUnit.MILLISECONDS)
            } else {
                observable
            }
            // Errors from onNext go to RxUtils.errorConsumer under errorTag rather than crashing
            // the subscription.
            return safelyObservable
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, RxUtils.errorConsumer(errorTag))
        }

        @JvmStatic
        @JvmOverloads
        fun safelyClicksByTimeslot(
            view: View,
            listener: (View) -> Unit,
            withInterval: Long = 500L) {
            // Each call makes its own tool, which the listener captures. The listener runs only
            // when tryProcess returns false, and setOnClickListener replaces any earlier listener.
            val tool = ObjectTimeslotTool(withInterval);
            view.setOnClickListener {
                if (!tool.tryProcess()) {
                    listener(view)
                }
            }
        }

        @JvmStatic
        @JvmOverloads
        fun clickableSpannable(
            sb: Spannable,
            start: Int,
            end: Int,
            flags: Int,
            onDrawState: ((ds: TextPaint) -> Unit)? = null
        ): ClickableSpannableObservable {
            return ClickableSpannableObservable(sb, start, end, flags, onDrawState)
        }
    }

    /**
     * This is a cold observable: nothing is attached until subscription, and each subscription
     * adds a new span over start to end and overwrites the span field.
     */
    class ClickableSpannableObservable(
        private val sb: Spannable,
        private val start: Int,
        private val end: Int,
        private val flags: Int,
        private val updateDrawStateInvoke: ((ds: TextPaint) -> Unit)? = null
    ) : Observable<Any>() {
        private var span: ObservableClickableSpannable? = null
        override fun subscribeActual(observer: Observer<in Any>) {
            // Off the main thread, the check sends the observer an error and no span is attached.
            if (!Preconditions.checkMainThread(observer)) {
                return
            }
            // onDispose removes whichever span the field holds at that moment, which is the newest
            // one if there were several subscriptions.
            val disposable = object : MainThreadDisposable() {
                override fun onDispose() {
                    MLog.debug(CLICKABLE_SPAN_TAG, "onDispose,setEmptySpan")
                    span?.also { sb.removeSpan(it) }
                }
            }
            // The disposable is handed out first so the span can be built holding that same
            // disposable.
            observer.onSubscribe(disposable)
            span = ObservableClickableSpannable(observer as Observer<Any>, disposable, updateDrawStateInvoke)
            sb.setSpan(span, start, end, flags)
        }

    }

    class ObservableClickableSpannable(
        val observer: Observer<Any>,
        val disposable: Disposable,
        private val updateDrawStateInvoke: ((ds: TextPaint) -> Unit)? = null
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            MLog.debug(CLICKABLE_SPAN_TAG, "onClick")
            // Once disposed, clicks on a span still present in the text emit nothing.
            if (!disposable.isDisposed) {
                observer.onNext(widget)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // ClickableSpan's default styling is applied first, and a supplied onDrawState can
            // then change the paint further.
            if (updateDrawStateInvoke == null) super.updateDrawState(ds) else updateDrawStateInvoke.invoke(ds)
        }
    }
}
