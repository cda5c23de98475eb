/*
 * Delivers per-frame render results to subclasses, which override onDrawResult. notifyDrawResult
 * hands the call to the looper given at construction, or calls it directly when none was given,
 * and logs any exception it catches instead of throwing it.
 */
package tv.athena.live.videoeffect.callback

import android.os.Handler
import android.os.Looper
import android.util.Log
import tv.athena.live.videoeffect.EffectInfo
import tv.athena.live.videoeffect.thunderbolt.util.LogWrapper

abstract class AbsRenderEventHandler(handlerLooper: Looper? = null) {
    companion object {
        const val TAG = "AbsRenderEventHandler"
    }

    private var handler: Handler? = handlerLooper?.let { Handler(it) }

    /**
     * 通知每一次渲染的结果
     */
    fun notifyDrawResult(effectInfo: EffectInfo, result: Int) {
        kotlin.runCatching {
            // post returns a non-null Boolean, so the elvis branch runs only when no looper was
            // supplied and the handler is null.
            handler?.post {
                onDrawResult(effectInfo, result)
            } ?: onDrawResult(effectInfo, result)
        }.onFailure {
            LogWrapper.logError(
                logTag,
                "notifyDrawResult error: \n${Log.getStackTraceString(it)}"
            )
        }
    }

    open fun onDrawResult(effectInfo: EffectInfo, result: Int) { }

    private val logTag: String
        get() = "AbsRenderEventHandler@${this.hashCode()}"
}
