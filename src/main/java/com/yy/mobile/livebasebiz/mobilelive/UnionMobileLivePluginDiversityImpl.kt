/*
 * Reports whether plugin "58" is ready through one shared BehaviorSubject, and activates it when
 * it is not. getPluginSubject emits false under the shield, emits true at once if the plugin is
 * already active, and otherwise hands off to activateWithLoading. That path starts a retried
 * activation on the io scheduler, shows a loading dialog and starts a 10-second timer. A success
 * dismisses the dialog, stops the timer and emits true, unless the timer fired first; a timeout
 * only dismisses the dialog, sets timedOut and shows a toast, and emits nothing. activePlugin is a
 * separate background activation with no UI, whose result is only logged.
 */
package com.yy.mobile.livebasebiz.mobilelive

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.yy.mobile.livebasebiz.MobileLivePluginDiversity
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.PluginUpdateProxy
import com.yy.mobile.plugin.manager.loading.PluginLoadingDialog
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.IMobileLiveShieldDiversity
import com.garvato.core.CoreFactory
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit

class UnionMobileLivePluginDiversityImpl : MobileLivePluginDiversity {
    /**
     * BehaviorSubject replays its latest value to new subscribers, so a caller that subscribes
     * after the emission still receives it; every call returns this same instance.
     */
    private val pluginActiveSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    
    /**
     * Pending timeout; startTimer replaces it and stopTimer disposes it.
     */
    private var timerDisposable: Disposable? = null
    
    /**
     * Dialog from the latest showLoading; it is dismissed before a new one is created.
     */
    private var loadingDialog: PluginLoadingDialog? = null
    
    /**
     * Pending activation; the previous one is disposed before a new one starts, so at most one
     * success callback is live.
     */
    private var activeDisposable: Disposable? = null
    
    /**
     * Set when the timer fires, so a later activation success no longer emits true;
     * getPluginSubject clears it on each call.
     */
    private var timedOut = false
    
    companion object {
        const val logTag = "UnionMobileLivePluginDiversityImpl"
        const val pluginId = "58"
        /**
         * 10000 ms gives a 10-second limit for the loading dialog.
         */
        const val timeoutMillis = 10000L
    }
    
    /**
     * Fire-and-forget warm-up: it returns early under the shield or when the plugin is already
     * active, and keeps no subscription.
     */
    override fun activePlugin() {
        if (CoreFactory.getCore(IMobileLiveShieldDiversity::class.java).isShieldEnabled) {
            MLog.info(logTag, "activePlugin, Shield!")
            return
        }
        val pluginIsActive = CustomPluginManager.INSTANCE.checkPluginIsActive(pluginId)
        MLog.info(logTag, "activePlugin called, pluginIsActive = $pluginIsActive")
        if (pluginIsActive)
            return
        PluginUpdateProxy.activePluginWithRetry(retryTime = 3, retryCount = 3, pluginId).subscribeOn(Schedulers.io())
                .subscribe(Action { MLog.info(logTag, "activePlugin mobileLive active success") },
                        RxUtils.errorConsumer(logTag))
    }
    
    override fun getPluginSubject(context: Context): Subject<Boolean> {
        if (CoreFactory.getCore(IMobileLiveShieldDiversity::class.java).isShieldEnabled) {
            MLog.info(logTag, "subscribePluginActiveResult, Shield!")
            pluginActiveSubject.onNext(false)
            return pluginActiveSubject
        }
        // Cleared first so that a timeout from an earlier request does not block the emission for
        // this one.
        timedOut = false
        val pluginIsActive = CustomPluginManager.INSTANCE.checkPluginIsActive(pluginId)
        MLog.info(logTag, "subscribePluginActiveResult, pluginIsActive = $pluginIsActive, context = $context")
        if (pluginIsActive) {
            pluginActiveSubject.onNext(true)
        } else {
            activateWithLoading(context)
        }
        return pluginActiveSubject
    }
    
    /**
     * Checks activity again because this can run after getPluginSubject's own check; if the plugin
     * is active it emits true without showing any UI.
     */
    private fun activateWithLoading(context: Context?) {
        val pluginIsActive = CustomPluginManager.INSTANCE.checkPluginIsActive(pluginId)
        MLog.info(logTag, "activePlugin, pluginIsActive = $pluginIsActive")
        if (pluginIsActive) {
            pluginActiveSubject.onNext(true)
            return
        }
        
        // 显示 loading
        showLoading(context)
        
        RxUtils.safeDispose(activeDisposable)
        activeDisposable = PluginUpdateProxy.activePluginWithRetry(retryTime = 3, retryCount = 3, pluginId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action {
                    MLog.info(logTag, "mobileLive active success")
                    dismissLoading()
                    // If the timer already fired, the user has seen the failure toast, so true is
                    // withheld and subscribers get no value for this request.
                    if (!timedOut) {
                        pluginActiveSubject.onNext(true)
                    }
                }, RxUtils.errorConsumer(logTag))
    }
    
    private fun showLoading(context: Context?) {
        MLog.info(logTag, "showLoading called")
        // The timer starts before the context check, so the timeout and its toast still run when
        // no dialog can be shown.
        startTimer(context)
        if (!isContextValid(context)) {
            MLog.error(logTag, "context invalid")
            return
        }
        try {
            // Removes any dialog left from an earlier request before the field is replaced.
            loadingDialog?.dismissAllowingStateLoss()
        } catch (throwable: Throwable) {
            MLog.errorWithThrowableTag(logTag, "PluginLoadingDialog dismiss error: ", throwable)
        }
        val activity = context as? FragmentActivity
        activity?.let {
            loadingDialog = PluginLoadingDialog()
            val fragmentManager = activity.supportFragmentManager
            // After the state is saved, showing a fragment would throw, so it returns;
            // loadingDialog then holds a dialog that was never shown.
            if (fragmentManager.isStateSaved) return
            try {
                loadingDialog?.apply {
                    arguments = Bundle().apply {
                        putBoolean("showLoadingProgress", true)
                        putBoolean("transparent", true)
                    }
                    show(fragmentManager, "PluginLoadingDialog")
                }
            } catch (throwable: Throwable) {
                MLog.errorWithThrowableTag(logTag, "PluginLoadingDialog show error: ", throwable)
            }
        }
    }
    
    /**
     * Runs on both the success path and the timeout path; in both cases it also cancels the timer.
     */
    private fun dismissLoading() {
        MLog.info(logTag, "dismissLoading called")
        stopTimer()
        try {
            loadingDialog?.dismissAllowingStateLoss()
        } catch (throwable: Throwable) {
            MLog.errorWithThrowableTag(logTag, "PluginLoadingDialog dismiss error: ", throwable)
        }
    }
    
    private fun startTimer(context: Context?) {
        MLog.info(logTag, "startTimer called")
        RxUtils.safeDispose(timerDisposable)
        // Flowable.timer emits once after 10 s; the callback is moved to the main thread because
        // it touches the dialog and shows a toast.
        timerDisposable = Flowable.timer(timeoutMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(logTag, "mobileLive active timeout")
                    dismissLoading()
                    timedOut = true
                    // Uses the context captured when the timer started, which may be null or no
                    // longer valid.
                    Toast.makeText(context, "业务加载失败，请稍后再试", Toast.LENGTH_SHORT).show()
                }, RxUtils.errorConsumer(logTag))
    }
    
    
    /**
     * 停止超时计时
     */
    private fun stopTimer() {
        MLog.info(logTag, "stopTimer called")
        RxUtils.safeDispose(timerDisposable)
    }
    
    private fun isContextValid(context: Context?): Boolean {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1); on older versions only isFinishing
        // is checked.
        return if (context == null || context !is FragmentActivity || (context.isFinishing || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed))) {
            false
        } else {
            true
        }
    }
}
