/*
 * Loads the media plugin through the action obtained from InternalApiBridge and exposes loading as
 * Rx Completables. activePlugin makes one attempt, turning LoadPluginCallback results into
 * completion or error, running on the io scheduler and delivering on the main thread;
 * activePluginWithRetry repeats that attempt after fixed delays under a retry budget.
 */
package com.yy.mobile.nps.plugin

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.LoadPluginCallback
import com.yy.mobile.internal.yy2union.YY2UnionMediaPluginAction
import com.yy.mobile.util.log.MLog
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 媒体插件管理器
 */
object MediaPluginManager {

    const val TAG = "MediaPluginManager"

    fun getMediaPluginAction(): YY2UnionMediaPluginAction? {
        return InternalApiBridge.getApi(YY2UnionMediaPluginAction::class.java)
    }

    fun isMediaPluginLoaded(): Boolean {
        // When no action is registered, this returns false rather than failing.
        return getMediaPluginAction()?.isMediaPluginLoaded() ?: false
    }

    /**
     * 激活插件，带重试机制
     *
     * @param delaySeconds 延迟重试间隔秒数
     * @param retryCount 重试次数，小于等于0一直重试
     * @return Completable
     */
    fun activePluginWithRetry(delaySeconds: Long = 5, retryCount: Int = 10): Completable {
        // Both lambdas below capture this counter, and the retry handler decrements it; each call
        // to activePluginWithRetry starts a new counter.
        var remainRetryCount = retryCount
        val innerActivePlugin = {
            Single.create<Int> {
                // 当前是第几次尝试
                it.onSuccess(retryCount - remainRetryCount + 1)
            }.flatMapCompletable {
                activePlugin()
            }
        }
        // The handler turns each error into either an error Flowable, which ends retrying with
        // that error, or a timer whose tick resubscribes to a new attempt after delaySeconds.
        return innerActivePlugin().retryWhen { throwableFlowable ->
            throwableFlowable.flatMap {
                if (retryCount > 0) {
                    remainRetryCount--
                    if (remainRetryCount < 0) {
                        MLog.errorWithThrowableTag(TAG, "retry activePluginWithRetry error no remainRetyrCount", it)
                        return@flatMap Flowable.error<Long>(it)
                    }
                }
                MLog.errorWithThrowableTag(TAG, "retry activePluginWithRetry error remainRetryCount:$remainRetryCount", it)
                Flowable.timer(delaySeconds, TimeUnit.SECONDS)
            }
        }
    }

    /**
     * 激活插件
     *
     * @return Completable
     */
    fun activePlugin(): Completable {
        return Completable.create { emitter ->
            if (isMediaPluginLoaded()) {
                emitter.onComplete()
                return@create
            }
            val loadPluginCallback = object : LoadPluginCallback {
                override fun onError(code: Int, errMsg: String) {
                    MLog.info(TAG, "load media plugin error,code:$code, errMsg:$errMsg")
                    emitter.onError(Throwable("load media plugin error,code:$code, errMsg:$errMsg"))
                }

                override fun onSuccess() {
                    MLog.info(TAG, "load media plugin success")
                    emitter.onComplete()
                }
            }

            val mediaPluginAction = getMediaPluginAction()
            if (mediaPluginAction == null) {
                MLog.info(TAG, "media plugin action not found")
                emitter.onError(Throwable("media plugin action not found"))
                return@create
            }
            mediaPluginAction.loadMediaPlugin(
                BasicConfig.getInstance().appContext,
                loadPluginCallback
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
