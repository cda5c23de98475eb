/*
 * Declares the ent transport in several calling styles: String-returning sends, RxJava Single and
 * Flowable, coroutine Flow, suspend functions returning Response, and launch helpers returning a
 * nullable Deferred. Variants add, step by step, a retry policy, optional headers and several
 * accepted response classes. The sendRequest and send defaults only forward to the abstract
 * members, so an implementation supplies just those.
 */
package com.garvato.core.ent

import androidx.lifecycle.Lifecycle
import com.yy.mobile.RxBus
import com.yy.mobile.yyprotocol.core.Uint16
import com.garvato.core.ent.protos.IEntProtocol
import com.garvato.core.ent.v2.CoroutinesCallback
import io.reactivex.Flowable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

/**
 * The ent protocol transport (EntCoreImpl): requests to the mobile service and its broadcasts.
 */
interface IEntCore {
    fun sendForString(entProtocol: IEntProtocol): String

    /**
     * A Single delivers one value or an error, so a subscriber gets at most one reply of rspClass.
     */
    fun <T : IEntProtocol> sendForSingle(rspClass: Class<T>, entProtocol: IEntProtocol): Single<T>

    /**
     * Null is a valid answer, so callers must handle an id with no header map.
     */
    fun getHeaderMap(id: Long): Map<Uint16, String>?

    fun getEntBus(): RxBus

    fun <T : IEntProtocol> registerBroadcast(cls: Class<T>): Flowable<T>

    /**
     * Broadcasts of cls as a coroutine Flow rather than an RxJava Flowable.
     */
    fun <T : IEntProtocol> registerBroadcastAsFlow(cls: Class<T>): Flow<T>

    /**
     * Both sendRequest(entProtocol, entRetryPolicy) and send(entProtocol, entRetryPolicy) forward
     * here.
     */
    fun sendForStringWithRetry(entProtocol: IEntProtocol, entRetryPolicy: EntRetryPolicy): String

    fun <T : IEntProtocol> sendForSingleWithRetry(rspClass: Class<T>, entProtocol: IEntProtocol, entRetryPolicy: EntRetryPolicy): Single<T>

    fun sendWithHeaders(entProtocol: IEntProtocol, entRetryPolicy: EntRetryPolicy, headers: Map<Uint16, String>?): String

    /**
     * Unlike the other sends, protocol and policy may be null here, and the ids are given as
     * separate numbers.
     */
    fun sendWithIds(topId: Long, subId: Long, protocol: IEntProtocol?, policy: EntRetryPolicy?, headers: Map<Uint16, String>?): String

    /**
     * The Flowable sendRequest and the policy-free Flowable send both forward here.
     */
    fun <T : IEntProtocol> sendAsFlowable2(rspClass: Class<T>, entProtocol: IEntProtocol): Flowable<T>

    /** The callers' overloaded names (sendRequest, send) for the members above. */
    fun <T : IEntProtocol> sendRequest(rspClass: Class<T>, entProtocol: IEntProtocol): Flowable<T> =
        sendAsFlowable2(rspClass, entProtocol)

    fun sendRequest(entProtocol: IEntProtocol, entRetryPolicy: EntRetryPolicy): String =
        sendForStringWithRetry(entProtocol, entRetryPolicy)

    fun send(entProtocol: IEntProtocol): String = sendForString(entProtocol)

    fun send(entProtocol: IEntProtocol, entRetryPolicy: EntRetryPolicy): String =
        sendForStringWithRetry(entProtocol, entRetryPolicy)

    fun <T : IEntProtocol> send(rspClass: Class<T>, entProtocol: IEntProtocol): Flowable<T> =
        sendAsFlowable2(rspClass, entProtocol)

    /**
     * The one Flowable alias that takes a policy; it forwards to sendAsFlowableWithRetry below.
     */
    fun <T : IEntProtocol> send(rspClass: Class<T>, entProtocol: IEntProtocol, entRetryPolicy: EntRetryPolicy): Flowable<T> =
        sendAsFlowableWithRetry(rspClass, entProtocol, entRetryPolicy)

    fun <T : IEntProtocol> sendAsFlowableWithRetry(rspClass: Class<T>, entProtocol: IEntProtocol, entRetryPolicy: EntRetryPolicy): Flowable<T>

    fun <T : IEntProtocol> sendAsFlowableWithHeaders(rspClass: Class<T>, entProtocol: IEntProtocol, entRetryPolicy: EntRetryPolicy, headers: Map<Uint16, String>?): Flowable<T>

    /**
     * The element type is IEntProtocol because a reply may be of any listed class.
     */
    fun sendAsFlowableToClasses(rspClasses: List<Class<out IEntProtocol>>, entProtocol: IEntProtocol, entRetryPolicy: EntRetryPolicy, headers: Map<Uint16, String>?): Flowable<IEntProtocol>

    /** Cancels the pending request with this id (the id a send returned), in whichever core holds it. */
    fun cancelRequest(requestId: String)

    fun updateState(id: Long, code: Int, subCode: Int)

    suspend fun <T : IEntProtocol> sendAsync(rspClass: Class<T>, protocol: IEntProtocol): Response<T>

    suspend fun <T : IEntProtocol> sendAsyncWithRetry(rspClass: Class<T>, protocol: IEntProtocol, policy: EntRetryPolicy): Response<T>

    suspend fun <T : IEntProtocol> sendAsyncWithHeaders(rspClass: Class<T>, protocol: IEntProtocol, policy: EntRetryPolicy, headers: Map<Uint16, String>?): Response<T>

    /**
     * Unlike sendAsFlowableToClasses, the result here is typed by the caller's T, though several
     * classes are accepted.
     */
    suspend fun <T : IEntProtocol> sendAsyncToClasses(rspClass: List<Class<out IEntProtocol>>, protocol: IEntProtocol, policy: EntRetryPolicy, headers: Map<Uint16, String>?): Response<T>

    /**
     * A null onError is allowed, and the returned Deferred may itself be null.
     */
    fun <T : IEntProtocol> launchSend(
        rspClass: Class<T>, entProtocol: IEntProtocol, policy: EntRetryPolicy, headers: Map<Uint16, String>?,
        scope: CoroutineScope, context: CoroutineContext, onResponse: (T) -> Unit, onError: ((Exception) -> Unit)?
    ): Deferred<Unit>?

    fun <T : IEntProtocol> launchSendWithLifecycle(
        rspClass: Class<T>, entProtocol: IEntProtocol, lifecycle: Lifecycle?, onResponse: (T) -> Void?, onError: ((Exception) -> Void?)?
    ): Deferred<Unit>?

    fun <T : IEntProtocol> launchSendWithCallback(rspClass: Class<T>, entProtocol: IEntProtocol, callback: CoroutinesCallback<T>): Deferred<Unit>?

    fun <T : IEntProtocol> launchSendWithRetryAndCallback(
        rspClass: Class<T>, entProtocol: IEntProtocol, policy: EntRetryPolicy, headers: Map<Uint16, String>?, callback: CoroutinesCallback<T>
    ): Deferred<Unit>?
}
