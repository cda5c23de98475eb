/*
 * Builds listeners for YYp requests and ties their events to trace ids. Each create draws a new
 * trace id and asks every fetcher for a handler, starting with the default one registered in init.
 * It returns YYpEventListener.EMPTY when reporting is off; otherwise it stores the handlers in
 * listenerMap and returns a listener that posts YYp tasks to YocksMonitor.
 */
package com.yy.booster.httz.factory

import android.util.Log
import com.yy.booster.httz.YocksMonitor
import com.yy.booster.httz.interfaces.IYYpEventFetcher
import com.yy.booster.httz.interfaces.IYYpEventHandleListener
import com.yy.booster.httz.interfaces.YYpEventHandleListenerImpl
import com.yy.booster.httz.interfaces.YYpEventListener
import com.yy.booster.httz.task.YYpFailedTask
import com.yy.booster.httz.task.YYpRequestTask
import com.yy.booster.httz.task.YYpResponseTask
import java.util.concurrent.ConcurrentHashMap

object YYpEventFactory {

    val listenerMap = ConcurrentHashMap<Long, List<IYYpEventHandleListener>>()

    //外部自定义的能够处理Event的类
    private val fetchers: ArrayList<IYYpEventFetcher> = arrayListOf()

    /**
     * Because this default is added first and addFetcher only ever appends, the fetcher list is
     * never empty.
     */
    init {
        //增加默认的事件处理类
        fetchers.add(object : IYYpEventFetcher {
            // Passes all four arguments through unchanged to YYpEventHandleListenerImpl.
            override fun createListener(
                min: Int,
                max: Int,
                byteCount: Int,
                traceIds: String
            ): IYYpEventHandleListener = YYpEventHandleListenerImpl(min, max, byteCount, traceIds)
        })
    }


    fun addFetcher(iyYpEventFetcher: IYYpEventFetcher) {
        fetchers.add(iyYpEventFetcher)
    }

    /**
     * The getter builds a new factory object on each access, but every one of them shares the same
     * fetchers and listenerMap.
     */
    val eventListenerFactory: YYpEventListener.Factory
        get() = object : YYpEventListener.Factory {
            override fun create(
                min: Int,
                max: Int,
                byteCount: Int,
                traceIds: String
            ): YYpEventListener {
                // The id is drawn before the reporting check, so an EMPTY result still uses up a
                // number from the shared counter.
                val traceId = YocksMonitor.nextTraceId()
                val listeners = arrayListOf<IYYpEventHandleListener>()
                fetchers.forEach {
                    listeners.add(it.createListener(min, max, byteCount, traceIds))
                }
                val canReport = YocksMonitor.strategy?.httpEnabled ?: false
                // Given the default fetcher, the list always has at least one entry, so in
                // practice canReport alone decides between EMPTY and a real listener.
                if (listeners.isEmpty() || !canReport) {
                    Log.d("YocksMonitor", "can report:$canReport")
                    return YYpEventListener.EMPTY
                }
                listenerMap[traceId] = listeners
                return InnerYYpEventHandleListener(traceId, traceIds)
            }

        }

    /**
     * Tags its events with both the numeric traceId and the traceIds string that was given to
     * create.
     */
    private class InnerYYpEventHandleListener(val traceId: Long, traceIds: String) :
        YYpEventListener(traceIds) {

        /**
         * Like CallStartTask, the start task records the environment; setCurrentNet gets
         * getVersion and setCurrentPage gets getName, with empty strings when no report is set.
         */
        override fun onStart(min: Int, max: Int, byteCount: Long) {
            YocksMonitor.post(
                YYpRequestTask(min, max, byteCount)
                    .setCurrentNet(YocksMonitor.report?.getVersion() ?: "")
                    .setCurrentPage(YocksMonitor.report?.getName() ?: "")
                    .addLocalIps(YocksMonitor.report?.getTags())
                    .withTraceId(traceId)
                    .withTraceIdString(traceIds)
            )
        }

        /**
         * Create takes byteCount as an Int, while the callbacks take it as a Long.
         */
        override fun onEnd(min: Int, max: Int, byteCount: Long) {
            YocksMonitor.post(
                YYpResponseTask(min, max, byteCount)
                    .withTraceId(traceId)
                    .withTraceIdString(traceIds)
            )
        }

        /**
         * Posts a failure task carrying the code and message.
         */
        override fun onEvent(min: Int, max: Int, code: Int, msg: String) {
            YocksMonitor.post(
                YYpFailedTask(min, max, code, msg)
                    .withTraceId(traceId)
                    .withTraceIdString(traceIds)
            )
        }

    }


}
