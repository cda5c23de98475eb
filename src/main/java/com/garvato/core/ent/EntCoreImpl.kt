/*
 * Routes request, broadcast and coroutine calls to the EntCoreManagerV2 core for
 * MobileServers.serviceApp, and passes incoming service data to every core that manager holds. The
 * send variants form chains that fill in defaults, a no-retry policy and null headers, before one
 * core call does the work. String-returning and launch methods cope with a missing core by
 * yielding an empty string or null, while the Flowable, Single, bus and suspend methods use !! and
 * throw NullPointerException. Incoming data and channel-state changes arrive through the listener
 * registered in init and are republished on the default RxBus.
 */
package com.garvato.core.ent

import androidx.lifecycle.Lifecycle

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.RxBus
import com.yy.mobile.sdkwrapper.servicespi.OnDateReceiveListener
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint16
import com.garvato.core.BaseEnv
import com.garvato.core.MobileServers
import com.garvato.core.ent.coroutine.IEntCoreCoroutine
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs
import com.garvato.core.ent.event.ISvcDataClient_onSvcDataNotify_EventArgs
import com.garvato.core.ent.protos.IEntProtocol
import com.garvato.core.ent.v2.CoroutinesCallback
import com.garvato.core.ent.v2.EntCoreManagerV2
import com.garvato.core.ent.v2.IEntCoreReqV2
import com.garvato.core.time.ITimestampCore

import io.reactivex.Flowable
import io.reactivex.Single

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow

class EntCoreImpl :
    DartsTransfer(),
    IEntCore,
    OnDateReceiveListener {

    companion object {
        /**
         * Mutable and shared by all instances, so reassigning it changes the tag for every later
         * log line.
         */
        var tag = "EntCoreImpl"
    }

    /**
     * Holds the EntCoreManagerV2 object itself, so all instances share the same cores; some
     * methods call the object directly instead.
     */
    private val entManager: EntCoreManagerV2 = EntCoreManagerV2

    init {
        MLog.info(tag, "init")
        // Registers at construction, so onDateReceive and onChannelState are called from the first
        // instance onward.
        ServiceProtocol.Factory.getInstance().addOnDataReceiveListener(this)
    }

    private fun getServicePort(): Int {
        // Picks the one service type that onDateReceive also posts on the RxBus: the first value
        // when BaseEnv reports the test environment, the second otherwise.
        return if (BaseEnv.instance().shouldUseTestEnv()) 60144 else 10524
    }

    override fun sendForString(entProtocol: IEntProtocol): String {
        // Goes through sendForStringWithRetry and then sendWithHeaders, so the request uses
        // EntNoRetryPolicy and no headers.
        return sendForStringWithRetry(entProtocol, EntNoRetryPolicy())
    }

    override fun <T : IEntProtocol> sendForSingle(rspClass: Class<T>, entProtocol: IEntProtocol): Single<T> {
        // Takes the first response from the no-retry Flowable chain; if the Flowable completes
        // without emitting, the Single fails with NoSuchElementException.
        return sendAsFlowable2(rspClass, entProtocol).firstOrError()
    }

    override fun getHeaderMap(id: Long): Map<Uint16, String>? {
        val core = entManager.getOrCreateCore(MobileServers.serviceApp)!!
        return core.buildVideoDelayHeaders(id)
    }

    override fun getEntBus(): RxBus {
        val core = entManager.getOrCreateCore(MobileServers.serviceApp)!!
        return core.getEntBus()
    }

    override fun <T : IEntProtocol> registerBroadcast(cls: Class<T>): Flowable<T> {
        val core = entManager.getOrCreateCore(MobileServers.serviceApp)!!
        return core.registerBroadcast(cls)
    }

    override fun <T : IEntProtocol> registerBroadcastAsFlow(cls: Class<T>): Flow<T> {
        // Adapts the RxJava Flowable with kotlinx reactive asFlow, so collecting the Flow is what
        // subscribes to the broadcast.
        return registerBroadcast(cls).asFlow()
    }

    override fun sendForStringWithRetry(entProtocol: IEntProtocol, entRetryPolicy: EntRetryPolicy): String {
        return sendWithHeaders(entProtocol, entRetryPolicy, null)
    }

    override fun <T : IEntProtocol> sendForSingleWithRetry(
        rspClass: Class<T>,
        entProtocol: IEntProtocol,
        entRetryPolicy: EntRetryPolicy
    ): Single<T> {
        return sendAsFlowableWithRetry(rspClass, entProtocol, entRetryPolicy).firstOrError()
    }

    override fun sendWithHeaders(
        entProtocol: IEntProtocol,
        entRetryPolicy: EntRetryPolicy,
        headers: Map<Uint16, String>?
    ): String {
        val core = entManager.getOrCreateCore(MobileServers.serviceApp)
        // A null core gives an empty string instead of an exception, which by value looks the same
        // as sendProtocol returning an empty string.
        return core?.sendProtocol(entProtocol, entRetryPolicy, headers) ?: ""
    }

    override fun onServiceApIp(ip: String) {
        MLog.infoTagged(tag, "onServiceApIp,ip=%s", ip)
    }

    override fun sendWithIds(
        topId: Long,
        subId: Long,
        protocol: IEntProtocol?,
        policy: EntRetryPolicy?,
        headers: Map<Uint16, String>?
    ): String {
        val core = entManager.getOrCreateCore(MobileServers.serviceApp)
        // topId and subId pass through with a nullable protocol and policy, whose handling is left
        // to sendProtocolWithIds; with no core the result is an empty string.
        return core?.sendProtocolWithIds(topId, subId, protocol, policy, headers) ?: ""
    }

    override fun <T : IEntProtocol> sendAsFlowable2(rspClass: Class<T>, entProtocol: IEntProtocol): Flowable<T> {
        return sendAsFlowableWithRetry(rspClass, entProtocol, EntNoRetryPolicy())
    }

    override fun <T : IEntProtocol> sendAsFlowableWithRetry(
        rspClass: Class<T>,
        entProtocol: IEntProtocol,
        entRetryPolicy: EntRetryPolicy
    ): Flowable<T> {
        return sendAsFlowableWithHeaders(rspClass, entProtocol, entRetryPolicy, null)
    }

    override fun <T : IEntProtocol> sendAsFlowableWithHeaders(
        rspClass: Class<T>,
        entProtocol: IEntProtocol,
        entRetryPolicy: EntRetryPolicy,
        headers: Map<Uint16, String>?
    ): Flowable<T> {
        val core = entManager.getOrCreateCore(MobileServers.serviceApp)!!
        // Every Flowable and Single path ends here, with no retry policy or headers added beyond
        // what the caller chain supplied.
        return core.requestFlowable(rspClass, entProtocol, entRetryPolicy, headers)
    }

    override fun sendAsFlowableToClasses(
        rspClasses: List<Class<out IEntProtocol>>,
        entProtocol: IEntProtocol,
        entRetryPolicy: EntRetryPolicy,
        headers: Map<Uint16, String>?
    ): Flowable<IEntProtocol> {
        val core = entManager.getOrCreateCore(MobileServers.serviceApp)!!
        // One request may resolve to any of several response classes, so the Flowable is typed as
        // the shared IEntProtocol.
        return core.createFlowable(rspClasses, entProtocol, entRetryPolicy, headers)
    }

    override fun cancelRequest(requestId: String) {
        // Asks every core, not only the serviceApp one, so the id is cancelled whichever core
        // holds it.
        EntCoreManagerV2.getEntCores().forEach {
            it.cancelRequest(requestId)
        }
    }

    override fun updateState(id: Long,code: Int, subCode: Int) {
        val core = entManager.getOrCreateCore(MobileServers.serviceApp)!!
        core.updateSyncInfo(id,code,subCode)
    }

    override suspend fun <T : IEntProtocol> sendAsync(
        rspClass: Class<T>,
        protocol: IEntProtocol
    ): Response<T> {
        val coroutine = entManager.getOrCreateCore(MobileServers.serviceApp)!!
        return coroutine.request(rspClass, protocol)
    }

    override suspend fun <T : IEntProtocol> sendAsyncWithRetry(
        rspClass: Class<T>,
        protocol: IEntProtocol,
        policy: EntRetryPolicy
    ): Response<T> {
        val coroutine = entManager.getOrCreateCore(MobileServers.serviceApp)!!
        return coroutine.requestWithRetry(rspClass, protocol, policy)
    }

    override suspend fun <T : IEntProtocol> sendAsyncWithHeaders(
        rspClass: Class<T>,
        protocol: IEntProtocol,
        policy: EntRetryPolicy,
        headers: Map<Uint16, String>?
    ): Response<T> {
        val coroutine = entManager.getOrCreateCore(MobileServers.serviceApp)!!
        return coroutine.requestWithRetryAndHeaders(rspClass, protocol, policy, headers)
    }

    override suspend fun <T : IEntProtocol> sendAsyncToClasses(
        rspClass: List<Class<out IEntProtocol>>,
        protocol: IEntProtocol,
        policy: EntRetryPolicy,
        headers: Map<Uint16, String>?
    ): Response<T> {
        val coroutine = entManager.getOrCreateCore(MobileServers.serviceApp)!!
        return coroutine.requestAny(rspClass, protocol, policy, headers)
    }

    override fun <T : IEntProtocol> launchSend(
        rspClass: Class<T>,
        entProtocol: IEntProtocol,
        policy: EntRetryPolicy,
        headers: Map<Uint16, String>?,
        scope: CoroutineScope,
        context: CoroutineContext,
        onResponse: (T) -> Unit,
        onError: ((Exception) -> Unit)?
    ): Deferred<Unit>? {
        // With no core, nothing is launched and null is returned, so onResponse and onError are
        // never called.
        val coroutine = entManager.getOrCreateCore(MobileServers.serviceApp)
        return coroutine?.launchInScope(rspClass, entProtocol, policy, headers, scope, context, onResponse, onError)
    }

    override fun <T : IEntProtocol> launchSendWithLifecycle(
        rspClass: Class<T>,
        entProtocol: IEntProtocol,
        lifecycle: Lifecycle?,
        onResponse: (T) -> Void?,
        onError: ((Exception) -> Void?)?
    ): Deferred<Unit>? {
        // lifecycle may be null and is forwarded unchanged to launchWithLifecycle; with no core
        // the result is null.
        val coroutine = entManager.getOrCreateCore(MobileServers.serviceApp)
        return coroutine?.launchWithLifecycle(rspClass, entProtocol, lifecycle, onResponse, onError)
    }

    override fun <T : IEntProtocol> launchSendWithCallback(
        rspClass: Class<T>,
        entProtocol: IEntProtocol,
        callback: CoroutinesCallback<T>
    ): Deferred<Unit>? {
        val coroutine = entManager.getOrCreateCore(MobileServers.serviceApp)
        return coroutine?.launch(rspClass, entProtocol, callback)
    }

    override fun <T : IEntProtocol> launchSendWithRetryAndCallback(
        rspClass: Class<T>,
        entProtocol: IEntProtocol,
        policy: EntRetryPolicy,
        headers: Map<Uint16, String>?,
        callback: CoroutinesCallback<T>
    ): Deferred<Unit>? {
        val coroutine = entManager.getOrCreateCore(MobileServers.serviceApp)
        return coroutine?.launchWithCallback(rspClass, entProtocol, policy, headers, callback)
    }

    override fun onDateReceive(serviceType: Int, data: ByteArray, ext: ByteArray) {
        // Negative service types are dropped before any core sees them. Otherwise every core gets
        // data and ext, and only the type from getServicePort is also posted on the bus, without
        // ext. Example: outside the test environment, a type of 10524 reaches all cores and the
        // bus, while 60144 reaches only the cores.
        if (serviceType < 0) {
            return
        }
        EntCoreManagerV2.getEntCores().forEach {
            it.onSvcData(serviceType, data, ext)
        }
        if (serviceType == getServicePort()) {
            RxBus.getDefault().post(ISvcDataClient_onSvcDataNotify_EventArgs(serviceType, data))
        }
    }

    override fun onChannelState(state: Int) {
        // The state argument is unused; the posted state comes from EntCoreManagerV2. On
        // STATE_READY a timestamp sync runs first, skipped when no ITimestampCore is registered,
        // and the connect-change event is posted for every state.
        val newState = EntCoreManagerV2.getSvcConnectState()
        if (newState == IEntClient.SvcConnectState.STATE_READY) {
            val syncTime = DartsApi.getDartsNullable(ITimestampCore::class.java)
            syncTime?.syncTime()
        }

        RxBus.getDefault().post(IEntClient_onSvcConnectChange_EventArgs(newState))
    }
}
