/*
 * Presenter for INewUserVoiceView that follows the view lifecycle. handleCreateView logs and calls
 * onEventBind, while handleDestroyView logs, calls onEventUnBind and then disposes its two
 * Disposable fields.
 */
package com.yy.newuserlink

import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog

import io.reactivex.disposables.Disposable

/**
 * Public top-level var used as the log tag, so any code in the module can reassign it.
 */
var TAG = "NewUserVoicePresenter"

class NewUserVoicePresenter : MvpPresenter<INewUserVoiceView>(), EventCompat {

    private var firstDisposable: Disposable? = null
    private var secondDisposable: Disposable? = null

    private fun disposeSubscriptions() {
        RxUtils.dispose(firstDisposable)
        RxUtils.dispose(secondDisposable)
    }

    fun handleCreateView() {
        MLog.info(TAG, "onCreateView")
        onEventBind()
    }

    fun handleDestroyView() {
        MLog.info(TAG, "onDestroyView")
        onEventUnBind()
        disposeSubscriptions()
    }


    override fun onEventBind() {

    }


    override fun onEventUnBind() {

    }

}
