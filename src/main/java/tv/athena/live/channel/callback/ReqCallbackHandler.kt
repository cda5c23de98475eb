/*
 * Turns a signal job's result into a typed ChannelCallback outcome. onSuccess casts the event to T
 * and hands it to notifySuccess, while onFailure logs and forwards to notifyFailure; subclasses
 * can override both. When the success path throws, the kind of event decides the failure code
 * passed to onFailure.
 */
package tv.athena.live.channel.callback

import android.util.Log

import tv.athena.easysignal.JobCallback
import tv.athena.easysignal.log.LogUtil
import tv.athena.live.signalapi.entity.AthProtoEvent
import tv.athena.live.signalapi.entity.AthReportEvent
import tv.athena.live.signalapi.entity.AthSessEvent

/**
 * Desc: 请求接口处理器
 */
open class ReqCallbackHandler<T : Any>(private val callback: ChannelCallback<T>? = null) : JobCallback<AthProtoEvent> {

    companion object {
        const val TAG = "ReqCallbackHandler"
    }

    final override fun onSuccess(result: AthProtoEvent?) {
        try {
            @Suppress("UNCHECKED_CAST")
            notifySuccess(result as T)
        } catch (e: Exception) {
            // 如果外部业务指定了错误的泛型类型(T)，那么在这里捕获并给出解释
            if (result is AthSessEvent.ERequestOperRes) {
                if (result.mResCode == 0) {
                    LogUtil.warn(
                        TAG,
                        "ERequestOperRes.mResCode=0, bug not match input <T>"
                    )
                    onFailure(
                        -2,
                        "操作成功，但callback指定泛型类型不对，无法转换，请直接使用<SessEvent.ERequestOperRes>"
                    )
                } else {
                    onFailure(result.mResCode, "ERequestOperRes result")
                }
            } else if (result is AthReportEvent.ETReportTimeout) { // 请求超时
                onFailure(-3, "timeout from ETReportTimeout event")
            } else { // 如果外部业务指定了错误的泛型类型(T)或者在内部本身代码出错导致异常，那么在这里捕获并给出回调
                onFailure(-1, "Event case error: ${Log.getStackTraceString(e)}")
            }
        }
    }

    open fun notifySuccess(result: T){
        callback?.onSuccess(result)
    }

    final override fun onFailure(i: Int, s: String) {
        LogUtil.error(TAG, "onFailure: $i, $s")
        notifyFailure(i, s)
    }

    open fun notifyFailure(i: Int, s: String?) {
        callback?.onFailure(i, s)
    }
}
