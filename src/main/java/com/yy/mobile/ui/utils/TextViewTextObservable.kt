/*
 * Emits a TextView's text on each change, starting with its current text as the initial value.
 * Each subscription gets its own Listener, which is both the TextWatcher and the Disposable, so
 * disposing it removes the watcher.
 */
package com.yy.mobile.ui.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class TextViewTextObservable(private val view: TextView) : InitialValueObservable<CharSequence>() {
    override fun subscribeSource(observer: Observer<in CharSequence>) {
        val listener = Listener(view, observer)
        // onSubscribe runs before the watcher is added, so the observer holds the disposable
        // before any text arrives.
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }

    override val initialValue: CharSequence
        get() = view.text

    internal class Listener(private val view: TextView, private val observer: Observer<in CharSequence>) :
        MainThreadDisposable(), TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (!isDisposed) {
                observer.onNext(s)
            }
        }

        override fun onDispose() {
            view.removeTextChangedListener(this)
        }
    }
}
