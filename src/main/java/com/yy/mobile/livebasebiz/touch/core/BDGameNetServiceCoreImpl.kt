/*
 * Sends Ent protocol requests and listens for broadcasts by turning RxJava Flowables into
 * suspending coroutines. The shorter request overloads fill in the service id for the current
 * environment and the default retry count, then hand off to the retrying sendEntReq. That method
 * calls sendEntReqWithTimeout once per attempt until a non-null response arrives. Each attempt
 * subscribes on the IO scheduler, delivers on the main thread, and resumes with the response, or
 * with null on error or timeout. The broadcast overloads stay suspended and pass each pushed
 * message to the callback until an exception such as cancellation ends them, and then the
 * subscription is disposed.
 */
package com.yy.mobile.livebasebiz.touch.core

import com.yy.mobile.util.RxUtils
import com.yy.mobile.yyprotocol.core.Uint16
import com.yy.mobile.util.YYSchedulers
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.EnvUriSetting
import com.garvato.core.ent.pluginSvc.IPluginSvcService
import com.garvato.core.ent.protos.IEntProtocol
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

/**
 * 通过协程发送Ent协议请求、注册广播
 */
class BDGameNetServiceCoreImpl : AbstractBaseCore(), IBDGameNetServiceCore {

    companion object {
        const val TAG = "BDGameNetServiceCoreImpl"
        /** 生产环境服务ID*/
        const val PRODUCT_SVC_APP_ID = 10277
        /** 测试环境服务ID*/
        const val TEST_SVC_APP_ID = 61299

        /** 默认重试次数 */
        const val DEFAULT_RETRY_TIMES = 3
    }

    /**
     * 获取当前环境下的ServiceAppId
     */
    private val currentSvcAppId: Int
        get() {
            // Read again on every access, so an environment switch applies from the next request.
            return getSvcAppId()
        }

    /**
     * 获取当前环境：是生产环境还是开发环境
     */
    private val isProductEnv: Boolean
        get() = EnvUriSetting.getUriSetting() == EnvUriSetting.Product

    /**
     * 根据不同的环境获取服务ID
     */
    fun getSvcAppId(): Int {
        // If the URI setting is Product the id is 10277, and for any other setting it is 61299.
        return if (isProductEnv) PRODUCT_SVC_APP_ID else TEST_SVC_APP_ID
    }

    override suspend fun <T : IEntProtocol> sendEntReq(reqProtocol: IEntProtocol, cls: Class<T>): T? {
        // Uses the current environment's id and goes through the three-argument overload, which
        // applies DEFAULT_RETRY_TIMES.
        return sendEntReq<T>(currentSvcAppId, reqProtocol, cls)
    }

    override suspend fun <T : IEntProtocol> sendEntReq(reqProtocol: IEntProtocol, cls: Class<T>, repeat: Int, timeOut: Long): T? {
        return sendEntReq(currentSvcAppId, reqProtocol, cls, repeat, timeOut)
    }

    override suspend fun <T : IEntProtocol> sendEntReq(svcAppId: Int, entProtocol: IEntProtocol, rspClass: Class<T>): T? {
        return sendEntReq(svcAppId, entProtocol, rspClass, DEFAULT_RETRY_TIMES)
    }

    override suspend fun <T : IEntProtocol> sendEntReq(
        svcAppId: Int,
        entProtocol: IEntProtocol,
        rspClass: Class<T>,
        repeat: Int?,
        timeOut: Long
    ): T? {
        // A null repeat falls back to 3 attempts. A repeat of zero or less runs no attempt and
        // returns null.
        val repeatTime: Int = repeat ?: DEFAULT_RETRY_TIMES
        // Each attempt can wait up to timeOut ms, so repeat 3 with timeOut 5000 can take about 15
        // s before returning null.
        for (i in 0 until repeatTime) {
            MLog.info(TAG, "repeat times:$i , timeOut=$timeOut")
            val result = sendEntReqWithTimeout(svcAppId, rspClass, entProtocol, timeOut)
            MLog.info(TAG, "result:$result")
            // A null from an error, a timeout or cancellation moves on to the next attempt. The
            // first non-null result ends the loop.
            if (result != null) {
                return result
            }
        }
        return null
    }

    override suspend fun <T : IEntProtocol> sendEntReq(rspClass: Class<T>, block: (T) -> Unit) {
        sendEntReq(currentSvcAppId, rspClass, block)
    }

    override suspend fun <T : IEntProtocol> sendEntReq(svcAppId: Int, rspClass: Class<T>, block: (T) -> Unit) {
        MLog.info(TAG, "registerBroadcast: $svcAppId, $rspClass")
        // Declared outside the suspension so that the catch block can dispose it.
        var disposable: Disposable? = null
        try {
            // 协程不会被恢复，持续接收广播直到被取消
            suspendCancellableCoroutine<Unit> { continuation ->
                val flowable: Flowable<T>? = if (svcAppId > 0) {
                    CoreFactory
                        .getCore(IPluginSvcService::class.java)?.subscribe(svcAppId, rspClass)
                } else {
                    registerBroadcast(rspClass)
                }
                disposable = flowable
                    ?.subscribeOn(YYSchedulers.ioScheduler)
                    ?.observeOn(YYSchedulers.mainThreadScheduler)
                    ?.subscribe({ rsp ->
                        block?.invoke(rsp)
                    }, { err ->
                        RxUtils.logError(TAG, "receiveBroadcast-$rspClass")
                        MLog.errorWithThrowableTag(TAG, "receiveBroadcast error:" + err.message, err)
                    })
            }
        } catch (ex: Exception) {
            // Cancellation of the caller arrives here as an exception. Disposing it stops the
            // callback from running after the caller is gone.
            RxUtils.dispose(disposable)
            MLog.error(TAG, "registerBroadcast exception=" + ex.message
                    + ",entProtocol=" + rspClass.name + ",这个是协程取消后抛出的，正常逻辑")
        }
    }

    suspend fun <T : IEntProtocol> sendEntReqWithTimeout(
        svcAppId: Int = -1,
        rspClass: Class<T>?,
        entProtocol: IEntProtocol,
        timeOut: Long
    ): T? {
        var disposable: Disposable? = null
        try {
            return suspendCancellableCoroutine { continuation ->
                MLog.debug(TAG, "sendEntReq svcAppId:" + svcAppId + ",rspClass=" + rspClass + ",entProtocol=" + entProtocol)
                // svcAppId defaults to -1, so a call without an id goes through sendEntRequest.
                var flowable: Flowable<T>? = if (svcAppId <= 0) {
                    sendEntRequest(rspClass, entProtocol, HashMap<Uint16, String>())
                } else if (rspClass != null) {
                    (CoreFactory.getCore(IPluginSvcService::class.java)
                        ?.subscribeRequestWithHeaders(svcAppId, rspClass, entProtocol, HashMap<Uint16, String>()))
                } else {
                    // 没有回包类型时只发送请求，不发射数据
                    Flowable.create(FlowableOnSubscribe<T> {
                        // The emitter never emits or completes, so with a positive timeOut the
                        // attempt ends through the timeout error and returns null.
                        CoreFactory.getCore(IPluginSvcService::class.java)
                            ?.buildRequestWithHeaders(svcAppId, entProtocol, HashMap<Uint16, String>())
                    }, BackpressureStrategy.DROP)
                }
                // A timeOut of zero or less adds no timeout, so the attempt waits for a response,
                // an error or cancellation.
                if (timeOut > 0L) {
                    flowable = flowable?.timeout(timeOut, TimeUnit.MILLISECONDS)
                }
                disposable = flowable
                    ?.subscribeOn(YYSchedulers.ioScheduler)
                    ?.observeOn(YYSchedulers.mainThreadScheduler)
                    ?.subscribe({ rsp ->
                        continuation.resume(rsp)
                    }, { err ->
                        RxUtils.logError(TAG, "sendEntReq-max,min[" + entProtocol.getMaxType() + "," + entProtocol.getMinType() + "]")
                        // Errors, including the timeout, resume with null instead of throwing, and
                        // this lets the retry loop in sendEntReq try again.
                        continuation.resume(null)
                    })
            }
        } catch (ex: Exception) {
            // Reached when the suspension fails, such as on cancellation. The request subscription
            // is disposed, and null is reported as a failed attempt.
            RxUtils.dispose(disposable)
            MLog.error(TAG, "sendEntReq exception=" + ex.message + ",entProtocol=" + entProtocol.javaClass.name + ",这个是协程取消后抛出的，正常逻辑")
            return null
        }
    }

}
