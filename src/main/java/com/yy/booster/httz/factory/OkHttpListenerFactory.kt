/*
 * Creates the per-call listener that OkHttp asks for at the start of every call.
 */
package com.yy.booster.httz.factory

import android.util.Log
import com.yy.booster.httz.YocksMonitor
import com.yy.booster.httz.interfaces.IHttpEventHandleListener
import com.yy.booster.httz.interfaces.IOkHttpEventFetcher
import com.yy.booster.httz.interfaces.OkHttpEventHandleListenerImpl
import okhttp3.Call
import okhttp3.EventListener

internal object OkHttpListenerFactory : EventListener.Factory {
    /**
     * Each call gets a fresh trace id, and each fetcher is asked for a listener; null results are
     * skipped. For example, with two fetchers where one returns null and httpEnabled set, the
     * stored list has two entries: one from a fetcher and the default implementation. The list is
     * stored even when empty, and an InnerEventListener is returned in every case.
     */
    override fun create(call: Call): EventListener {
        val traceId = YocksMonitor.nextTraceId()
        val listeners: MutableList<IHttpEventHandleListener> = arrayListOf()
        OkHttpEventFactory.fetchers.forEach { fetcher: IOkHttpEventFetcher ->
            val listener: IHttpEventHandleListener?
                = fetcher.createListener(call, traceId)
            listener?.also {listeners.add(it)}
        }
        // A null strategy counts as reporting disabled.
        val canReport =  YocksMonitor.strategy?.httpEnabled?:false
        Log.d("YocksMonitor", "can report:$canReport")
        if (canReport) {//只有上报能见效的情况才赋予默认的IMPL
            listeners.add(OkHttpEventHandleListenerImpl(traceId))
        }
        OkHttpEventFactory.listenerMap[traceId] = listeners
        return InnerEventListener(traceId)
    }

}
