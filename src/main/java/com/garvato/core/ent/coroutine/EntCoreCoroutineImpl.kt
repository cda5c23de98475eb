/*
 * Adapts the callback-based request sending of EntCoreV2Impl to coroutines. Each suspend overload
 * narrows down to requestAny, which suspends on sendWithCurrentIds and wraps the outcome in
 * Success or Failure. Each launch overload narrows down to launchWithCallback, which runs the same
 * suspension inside an async job and passes the result or error to callback lambdas. Cancelling
 * the awaiting coroutine triggers cancelRequest on the pending request, and broadcasts are exposed
 * as a Flow.
 */
package com.garvato.core.ent.coroutine

import androidx.lifecycle.Lifecycle
import com.yy.mobile.yyprotocol.core.Uint16
import com.garvato.core.ent.EntNoRetryPolicy
import com.garvato.core.ent.EntRetryPolicy
import com.garvato.core.ent.Failure
import com.garvato.core.ent.Response
import com.garvato.core.ent.Success
import com.garvato.core.ent.protos.IEntProtocol
import com.garvato.core.ent.v2.CoroutinesCallback
import com.garvato.core.ent.v2.EntCoreV2Impl
import com.garvato.core.ent.v2.LifecycleCoroutineListener
import com.garvato.core.ent.v2.ServiceApp
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow

class EntCoreCoroutineImpl(serviceApp: ServiceApp) : EntCoreV2Impl(serviceApp) {

    override fun <T : IEntProtocol> registerBroadcastAsFlow(cls: Class<T>): Flow<T> {
        // asFlow converts the reactive publisher from registerBroadcast, so each collection of the
        // flow makes its own subscription.
        return registerBroadcast(cls).asFlow()
    }

    override suspend fun <T : IEntProtocol> request(clsOut: Class<T>, req: IEntProtocol): Response<T> {
        // The chain fills in defaults step by step: no retry here, null headers next, then a
        // one-element list of accepted classes.
        return requestWithRetry(clsOut, req, EntNoRetryPolicy())
    }

    override suspend fun <T : IEntProtocol> requestWithRetry(clsOut: Class<T>, req: IEntProtocol, retryPolicy: EntRetryPolicy): Response<T> {
        return requestWithRetryAndHeaders(clsOut, req, retryPolicy, null)
    }

    override suspend fun <T : IEntProtocol> requestWithRetryAndHeaders(
        clsOut: Class<T>,
        req: IEntProtocol,
        retryPolicy: EntRetryPolicy,
        extraHeaders: Map<Uint16, String>?
    ): Response<T> {
        return requestAny(listOf(clsOut), req, retryPolicy, extraHeaders)
    }

    /**
     * reqs lists the response classes the request accepts; the caller picks T through its own type
     * arguments.
     */
    override suspend fun <T : IEntProtocol> requestAny(reqs: List<Class<out IEntProtocol>>, req: IEntProtocol, retryPolicy: EntRetryPolicy, extraHeaders: Map<Uint16, String>?): Response<T> {

        return try {
            // Bridges the callback-based sendWithCurrentIds into a suspension; if the caller's coroutine
            // is cancelled, the pending request is cancelled too, unless sendWithCurrentIds returned
            // null.
            val result = suspendCancellableCoroutine<IEntProtocol?> { continuation ->
                val cancellable = sendWithCurrentIds(reqs, req, retryPolicy, extraHeaders, 3, null, continuation)

                continuation.invokeOnCancellation {
                    cancellable?.let {
                        cancelRequest(it)
                    }
                }
            }
            // The cast is unchecked because T is erased, so it does not verify which class in reqs
            // actually arrived.
            Success(result as T)
        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation cooperative; otherwise the broader catch below would
            // turn a cancelled call into a Failure value.
            throw e
        } catch (e: Exception) {
            // Any other exception, including one the continuation was resumed with, becomes a
            // Failure instead of propagating.
            Failure(e)
        }
    }


    override fun <T : IEntProtocol> launch(clsOut: Class<T>, req: IEntProtocol, callback: CoroutinesCallback<T>): Deferred<Unit> {
        return launchWithCallback(clsOut, req, EntNoRetryPolicy(),null, callback)
    }

    override fun <T : IEntProtocol> launchWithCallback(
        clsOut: Class<T>,
        req: IEntProtocol,
        retryPolicy: EntRetryPolicy,
        extraHeaders: Map<Uint16, String>?,
        callback: CoroutinesCallback<T>
    ): Deferred<Unit> {
        // Without a scope the job runs in GlobalScope, so nothing cancels it unless the Deferred
        // is cancelled or a lifecycle is attached.
        val job: Deferred<Unit> = (callback.scope ?: GlobalScope).async {
            // Without an explicit context, fall back to the main dispatcher when the scope carries none.
            withContext(context = callback.context ?: callback.scope?.coroutineContext?.get(ContinuationInterceptor) ?: Dispatchers.Main) {
                try {
                    val result =
                        suspendCancellableCoroutine<IEntProtocol?> { continuation ->
                            val cancellable = sendWithCurrentIds(listOf(clsOut), req, retryPolicy, extraHeaders, 3, null, continuation)

                            continuation.invokeOnCancellation {
                                cancellable?.let {
                                    cancelRequest(it)
                                }
                            }

                        }
                    // block runs on the context chosen above, so with the fallback it runs on the
                    // main dispatcher.
                    callback.block(result as T)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // When no error handler is set, the exception is dropped and the job still
                    // completes normally.
                    callback.error?.invoke(e)
                }
            }
        }

        // The observer is added after async has already started the job, and only when a lifecycle
        // was supplied.
        callback.lifecycle?.addObserver(LifecycleCoroutineListener(job))

        return job
    }


    override fun <T : IEntProtocol> launchInScope(
        clsOut: Class<T>,
        req: IEntProtocol,
        retryPolicy: EntRetryPolicy,
        extraHeaders: Map<Uint16, String>?,
        scope: CoroutineScope,
        context: CoroutineContext,
        s: (T) -> Unit,
        error: ((Exception) -> Unit)?
    ): Deferred<Unit> {
        // Because an explicit context is passed here, it takes precedence over both the scope's
        // interceptor and the main-dispatcher fallback.
        return launchWithCallback(clsOut, req, retryPolicy, extraHeaders,
            CoroutinesCallback(scope, context, { s(it) }, { error?.invoke(it) })
        )
    }

    override fun <T : IEntProtocol> launchWithLifecycle(
        clsOut: Class<T>,
        req: IEntProtocol,
        lifecycle: Lifecycle?,
        s: (T) -> Void?,
        error: ((Exception) -> Void?)?
    ): Deferred<Unit> {
        // The Void? returned by the Java-style lambdas is discarded; this path uses no retry and
        // no extra headers.
        return launch(clsOut, req, CoroutinesCallback(lifecycle, { s(it) }, { error?.invoke(it) }))
    }
}
