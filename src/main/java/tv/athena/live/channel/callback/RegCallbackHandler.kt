/*
 * Turns broadcast events from the signal layer into typed ChannelReceiver calls. Subclasses can
 * override dispatchEvent, and when there is no receiver, dispatch does nothing.
 */
package tv.athena.live.channel.callback

import android.util.Log

import tv.athena.easysignal.BroadcastCallback
import tv.athena.easysignal.log.LogUtil
import tv.athena.live.signalapi.entity.AthProtoEvent

/**
 * Desc: 注册事件接口处理器
 */
open class RegCallbackHandler<T : Any>(val channelReceiver: ChannelReceiver<T>? = null) : BroadcastCallback<AthProtoEvent> {

    final override fun onBroadcast(event: AthProtoEvent?) {
        try {
            // T is erased, so this cast checks nothing at runtime; a wrong T fails later inside
            // the receiver and lands in the catch.
            @Suppress("UNCHECKED_CAST")
            dispatchEvent(event as T)
        } catch (e: Exception) {
            // 如果外部业务指定了错误的泛型类型(T)或者在内部本身代码出错导致异常，那么在这里捕获并给出回调
            LogUtil.error("RegisterCallback", "Broadcast case error: ${Log.getStackTraceString(e)}")
        }
    }

    open fun dispatchEvent(event: T){
        channelReceiver?.onReceive(event)
    }
}
