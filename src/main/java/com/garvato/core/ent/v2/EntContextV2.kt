/*
 * Carries the state of one request: the app, the outgoing packet, the retry policy and the request
 * object. It also holds mutable timing, timeout and retry values, and the emitter or continuation
 * that waits for the response.
 */
package com.garvato.core.ent.v2

import com.yy.booster.httz.interfaces.YYpEventListener
import com.garvato.core.ent.EntRetryPolicy
import com.garvato.core.ent.protos.IEntProtocol
import com.garvato.core.ent.protos.PMobcli
import io.reactivex.FlowableEmitter
import kotlin.coroutines.Continuation

class EntContextV2(
    val serviceApp: ServiceApp,
    /**发送信息体结构*/
    val mobPacket: PMobcli.MobPacket,
    /**重试策略*/
    val entRetryPolicy: EntRetryPolicy,
    /**请求实例*/
    val entProtocol: IEntProtocol
) {
    val headName: String
        get() = mobPacket.head.appData

    /**
     * This changes only through recordStartTime, while endTime is set by callers.
     */
    var startTime = 0L
        private set
    var endTime = 0L

    var emitter: FlowableEmitter<IEntProtocol>? = null

    var continuation: Continuation<IEntProtocol>? = null

    var protocolClasses: List<Class<out IEntProtocol>>? = null

    var timeoutMillis: Long = 0

    var retryDelay: Long = 0

    var eventListener: YYpEventListener = YYpEventListener.EMPTY

    fun recordStartTime() {
        startTime = System.currentTimeMillis()
    }
}
