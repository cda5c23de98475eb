/*
 * Singleton that resolves a core from IEntCoreManagerV2Core for each plugin serviceId and fans
 * incoming data out to per-service listeners. A DefaultServiceApp is created lazily per serviceId,
 * cached, named PSVC plus the id, and passed to getCore by every request, broadcast and send
 * method. A key in listenerMap is what marks a serviceId as subscribed, so subscribeListener must
 * run before addListener or removeListener have any effect. unsubscribe removes that key together
 * with the core. Listener callbacks run on copies taken under the listenerMap lock, after the lock
 * is released.
 */
package com.garvato.core.ent.pluginSvc

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.sdkwrapper.servicespi.OnDateReceiveListener
import com.yy.mobile.sdkwrapper.valrelin.utils.SvcUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint16
import com.garvato.core.ent.EntNoRetryPolicy
import com.garvato.core.ent.IEntCoreManagerV2Core
import com.garvato.core.ent.protos.IEntProtocol
import com.garvato.core.ent.v2.DefaultServiceApp
import com.garvato.core.ent.v2.IEntCoreV2
import com.garvato.core.ent.v2.ServiceApp
import io.reactivex.Flowable
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow

/**
 *  负责插件serviceId的订阅和数据的接收分发
 */
object PluginSvcDispatcher : OnDateReceiveListener, IPluginSvcService {
    const val TAG = "PluginSvcDispatcher"
    /**
     * For example, serviceId 12 yields the name PSVC12; the same name is later passed to
     * removeCore.
     */
    private const val SVC_PREFIX = "PSVC"

    /**
     * getEntCores returns the map's live values view, not a copy.
     */
    private val entCoreMap = ConcurrentHashMap<String, IEntCoreV2>()
    /**
     * Holds one DefaultServiceApp per serviceId; getServiceApp locks on this map so that only one
     * instance is kept per id.
     */
    private val serviceAppMap = ConcurrentHashMap<Int, DefaultServiceApp>()
    /**
     * Maps serviceId to its listeners. It is a plain map, so every access in this object happens
     * inside synchronized(listenerMap).
     */
    var listenerMap = mutableMapOf<Int, MutableList<OnDateReceiveListener>>()
    fun getEntCores(): MutableCollection<IEntCoreV2> {
        return entCoreMap.values
    }

    /**
     * The check and the insert run under one lock, so concurrent callers cannot create two
     * instances. Keys 0, 1 and 2 of the routing map all point to the same serviceId.
     */
    private fun getServiceApp(serviceId: Int): ServiceApp {
        synchronized(serviceAppMap) {
            if (!serviceAppMap.containsKey(serviceId)) {
                serviceAppMap[serviceId] = DefaultServiceApp(
                    mapOf(0 to serviceId, 1 to serviceId, 2 to serviceId),
                    buildServiceName(serviceId)
                )
            }
            // The assertion holds because the entry was inserted above under the same lock, and
            // nothing here removes entries from serviceAppMap.
            return serviceAppMap[serviceId]!!
        }
    }

    private fun buildServiceName(serviceId: Int) = "$SVC_PREFIX$serviceId"

    /**
     * Delivers to every listener of every service, from a flattened copy built under the lock and
     * iterated after the lock is released.
     */
    override fun onServiceApIp(message: String?) {
        synchronized(listenerMap) { listenerMap.values.flatten() }.forEach {
            it.onServiceApIp(message)
        }
    }

    /**
     * Uses the same fan-out to all listeners; svcId is passed through and is not used to pick
     * listeners.
     */
    override fun onChannelState(svcId: Int) {
        synchronized(listenerMap) { listenerMap.values.flatten() }.forEach {
            it.onChannelState(svcId)
        }
    }

    /**
     * Only listeners of svcId are called. The copy means a listener that removes itself during
     * dispatch does not disturb iteration. When the id has no entry, nothing is logged or
     * delivered.
     */
    override fun onDateReceive(svcId: Int, data: ByteArray?, extra: ByteArray?) {
        val listeners = synchronized(listenerMap) { listenerMap[svcId]?.toList() }
        if (listeners != null) {
            MLog.info(TAG, "onDateReceive $svcId")
            listeners.forEach {
                it.onDateReceive(svcId, data, extra)
            }
        }
    }

    /**
     * Non-positive ids are ignored. The core returned by getCore is used only for the log line.
     * The key is stored even when the listener is null, leaving an empty list, so the service
     * still counts as subscribed. A duplicate listener is skipped.
     */
    override fun subscribeListener(serviceId: Int, listener: OnDateReceiveListener?) {
        synchronized(listenerMap) {
            if (serviceId > 0) {
                val core = DartsApi.getDartsNullable(IEntCoreManagerV2Core::class.java)?.getCore(
                        getServiceApp(serviceId)
                )
                MLog.error(TAG, "subscrible svc =$serviceId success= ${core != null}")
                var listeners = listenerMap[serviceId] ?: mutableListOf()
                if (listener != null) {
                    if (!listeners.contains(listener))
                        listeners.add(listener)
                }
                // Writing the list back matters only when it was newly created; for an existing
                // list, the same instance is reinserted.
                listenerMap[serviceId] = listeners
            }
        }

    }


    /**
     * Unlike subscribeListener, this never creates a subscription: an unknown id is logged and
     * ignored.
     */
    override fun addListener(serviceId: Int, listener: OnDateReceiveListener) {
        synchronized(listenerMap) {
            if (isSubscribed(serviceId)) {
                val listeners = listenerMap[serviceId] ?: mutableListOf()
                if (!listeners.contains(listener)) listeners.add(listener)
                listenerMap[serviceId] = listeners
            } else {
                MLog.info(TAG, "$serviceId  not subscribe cannot add")
            }
        }
    }


    /**
     * The key stays in place, so the service remains subscribed even when its list becomes empty.
     */
    override fun removeListener(serviceId: Int, listener: OnDateReceiveListener) {

        synchronized(listenerMap) {
            if (isSubscribed(serviceId)) {
                listenerMap[serviceId]?.also {
                    it.remove(listener)
                }
            } else {
                MLog.info(TAG, "$serviceId  not subscribe cannot remove")

            }
        }
    }

    /**
     * Callers must hold the listenerMap lock, and both callers here do.
     */
    private fun isSubscribed(serviceId: Int): Boolean {
        return listenerMap.containsKey(serviceId)
    }

    /**
     * Cancels the subscription through SvcUtils, drops the core by its PSVC name, then forgets the
     * listeners. The cached DefaultServiceApp is kept, so a later call for the same id reuses it.
     */
    override fun unsubscribe(serviceId: Int) {
        synchronized(listenerMap) {
            if (serviceId > 0) {
                SvcUtils.cancelSubscribe(serviceId)
                DartsApi.getDartsNullable(IEntCoreManagerV2Core::class.java)?.let {
                    it.removeCore(buildServiceName(serviceId))
                }
                listenerMap.remove(serviceId)
            }
        }
    }

    /**
     * Each request and broadcast method follows the same pattern: resolve the manager, then the
     * core for this serviceId, and return null if either is missing. None of them checks
     * subscription state.
     */
    override fun <T : IEntProtocol> subscribeRequest(
        serviceId: Int,
        rspClass: Class<T>,
        entProtocol: IEntProtocol
    ): Flowable<T>? {
        DartsApi.getDartsNullable(IEntCoreManagerV2Core::class.java)?.let {
            it.getCore(
                getServiceApp(serviceId)
            )?.let { ent ->
                return ent.requestFlowable(rspClass, entProtocol)
            }
        }

        return null
    }

    /**
     * Works like subscribeRequest but sends with EntNoRetryPolicy and the extra headers.
     */
    override fun <T : IEntProtocol> subscribeRequestWithHeaders(
        serviceId: Int, rspClass: Class<T>,
        entProtocol: IEntProtocol, headerExtend: Map<Uint16, String>
    ): Flowable<T>? {
        DartsApi.getDartsNullable(IEntCoreManagerV2Core::class.java)?.let {
            it.getCore(
                getServiceApp(serviceId)
            )?.let { ent ->
                return ent.requestFlowable(
                    rspClass,
                    entProtocol,
                    EntNoRetryPolicy() ,
                    headerExtend
                )
            }
        }
        return null
    }

    /**
     * Delivers broadcasts of cls for this service as a coroutine Flow instead of a Flowable.
     */
    override fun <T : IEntProtocol> subscribeAsFlow(serviceId: Int, cls: Class<T>): Flow<T>? {
        DartsApi.getDartsNullable(IEntCoreManagerV2Core::class.java)?.let {
            it.getCore(
                getServiceApp(serviceId)
            )?.let { coreCoroutine ->
                return coreCoroutine.registerBroadcastAsFlow(cls)
            }
        }
        return null
    }

    /**
     * Returns whatever String sendProtocol produces; a null protocol is passed straight through.
     */
    override fun buildRequest(serviceId: Int, protocol: IEntProtocol?): String? {
        DartsApi.getDartsNullable(IEntCoreManagerV2Core::class.java)?.let {
            it.getCore(
                getServiceApp(serviceId)
            )?.let { ent ->
                return ent.sendProtocol(protocol)
            }
        }
        return null
    }

    /**
     * Works like buildRequest but sends with EntNoRetryPolicy and the extra headers.
     */
    override fun buildRequestWithHeaders(
        serviceId: Int,
        protocol: IEntProtocol?,
        headerExtend: Map<Uint16, String>
    ): String? {
        DartsApi.getDartsNullable(IEntCoreManagerV2Core::class.java)?.let {
            it.getCore(
                getServiceApp(serviceId)
            )?.let { ent ->
                return ent.sendProtocol(
                    protocol,
                    EntNoRetryPolicy(),
                    headerExtend
                )
            }
        }
        return null
    }

    /**
     * Sends nothing and only listens for broadcasts of cls, unlike subscribeRequest.
     */
    override fun <T : IEntProtocol> subscribe(serviceId: Int, cls: Class<T>): Flowable<T>? {
        DartsApi.getDartsNullable(IEntCoreManagerV2Core::class.java)?.let {
            it.getCore(getServiceApp(serviceId))?.let { ent ->
                return ent.registerBroadcast(cls)
            }
        }
        return null
    }


}
