/*
 * Supplies two HandlerThreads through ICommonHandlerThread: a QoS thread and a default-priority
 * protocol processor thread. Each is built by its Lazy on first access through a private getter
 * and reused afterwards, and destroy quits both.
 */
package com.yy.mobile.core

import android.os.HandlerThread
import android.os.Process

import com.yy.mobile.framework.unionapi.ICommonHandlerThread
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionCommonThreadHandlerAction

class UnionCommonHandlerThreadImpl : ICommonHandlerThread {
    /**
     * Prefers the thread given by the YY2UnionCommonThreadHandlerAction bridge. Only when that API
     * or its result is null does it build its own background-priority thread.
     */
    private val qosHandlerThreadLazy: Lazy<HandlerThread> = lazy {
        val api: YY2UnionCommonThreadHandlerAction? = InternalApiBridge.getApi(YY2UnionCommonThreadHandlerAction::class.java)
        api?.getQosHandlerThread()
            ?: HandlerThread("Union-QosHandlerThread", Process.THREAD_PRIORITY_BACKGROUND)
    }

    private val protocolProcessorHandlerThreadLazy: Lazy<HandlerThread> = lazy {
        HandlerThread(
            "Union-ProtocolProcessor-Priority-default",
            Process.THREAD_PRIORITY_DEFAULT
        )
    }

    override fun getHandlerThread(): HandlerThread = getProtocolProcessorDefaultHandlerThread()

    /**
     * Reading each Lazy value here creates any thread not yet asked for, so destroy may build a
     * thread only to quit it.
     */
    override fun destroy() {
        getQosThread().quit()
        getProtocolProcessorDefaultHandlerThread().quit()
    }

    override fun getQosHandlerThread(): HandlerThread = getQosThread()

    private fun getProtocolProcessorDefaultHandlerThread(): HandlerThread {
        return protocolProcessorHandlerThreadLazy.value
    }

    private fun getQosThread(): HandlerThread {
        return qosHandlerThreadLazy.value
    }
}
