/*
 * Declares the coroutine contract for sending IEntProtocol requests and receiving typed replies.
 * The suspend variants return a Response wrapping a reply decoded as the given class, optionally
 * with a retry policy, extra Uint16-keyed headers, or a list of acceptable reply classes. The
 * launch variants start the request themselves and deliver the result through plain callbacks, a
 * CoroutinesCallback, a Lifecycle, or a caller-supplied scope and exception handler, returning the
 * Deferred<Unit> of that work. Broadcasts of a given class are exposed as a Flow.
 */
package com.garvato.core.ent.coroutine

import androidx.lifecycle.Lifecycle
import com.yy.mobile.yyprotocol.core.Uint16
import com.garvato.core.ent.EntRetryPolicy
import com.garvato.core.ent.Response
import com.garvato.core.ent.protos.IEntProtocol
import com.garvato.core.ent.v2.CoroutinesCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

/**
 * Callers that can suspend await a Response and branch with helpers such as getOrNull or
 * onFailure; the launch methods are plain functions, so they can be called from code that cannot
 * suspend.
 */
interface IEntCoreCoroutine {

    /**
     * 网络请求
     */
    suspend fun <T : IEntProtocol> request(cls: Class<T>, req: IEntProtocol): Response<T>

    /**
     * 可设置请求重试策略
     */
    suspend fun <T : IEntProtocol> requestWithRetry(cls: Class<T>, req: IEntProtocol, retryPolicy: EntRetryPolicy): Response<T>

    /**
     * 可设置请求重试策略并能添加Headers
     */
    suspend fun <T : IEntProtocol> requestWithRetryAndHeaders(cls: Class<T>, req: IEntProtocol, retryPolicy: EntRetryPolicy, headers: Map<Uint16, String>?): Response<T>

    /**
     * 可接收多种 IEntProtocol 响应类型的请求
     */
    suspend fun <T : IEntProtocol> requestAny(classArray: kotlin.collections.List<Class<out IEntProtocol>>, req: IEntProtocol, retryPolicy: EntRetryPolicy, headers: Map<Uint16, String>?): Response<T>

    /**
     * Lifecycle方式启动网络请求协程
     */
    fun <T : IEntProtocol> launchWithLifecycle(
        rspClass: Class<T>,
        entProtocol: IEntProtocol,
        lifecycle: Lifecycle?,
        onSuccess: (t: T) -> Void?,
        onError: ((error: Exception) -> Void?)?
    ): Deferred<Unit>

    /**
     * 以回调方式处理请求结果
     */
    fun <T : IEntProtocol> launchWithCallback(
        rspClass: Class<T>,
        entProtocol: IEntProtocol,
        retryPolicy: EntRetryPolicy,
        headers: Map<Uint16, String>?,
        callback: CoroutinesCallback<T>
    ): Deferred<Unit>

    /**
     * 自行选择协程作用域、处理异常
     */
    fun <T : IEntProtocol> launchInScope(
        rspClass: Class<T>,
        entProtocol: IEntProtocol,
        retryPolicy: EntRetryPolicy,
        headers: Map<Uint16, String>?,
        coroutineScope: CoroutineScope,
        coroutineExceptionHandler: CoroutineContext,
        onSuccess: (t: T) -> Unit,
        onError: ((error: Exception) -> Unit)?
    ): Deferred<Unit>

    /**
     * 以回调方式处理请求结果，不指定重试策略和Headers
     */
    fun <T : IEntProtocol> launch(
        rspClass: Class<T>,
        entProtocol: IEntProtocol,
        callback: CoroutinesCallback<T>
    ): Deferred<Unit>

    /**
     * 以 Flow 方式接收 Broadcast
     */
    fun <T : IEntProtocol> registerBroadcastAsFlow(cls: Class<T>): Flow<T>
}
