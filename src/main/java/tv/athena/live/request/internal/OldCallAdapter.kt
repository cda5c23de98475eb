/*
 * Adapts an AbsCall to the Service layer. enqueue records the callback's channel and launches one
 * of two operations: the URI-id variant when uriOpId is nonzero, otherwise the plain one. Each
 * launch is paired with a completion that reports launch failures and a retry strategy built from
 * the call's retry settings. Operations and the broadcast wrapper read routing values from the
 * call's fields, falling back to declaringClassServiceMetaInfo when a field is zero or null, and
 * map the service type through EnvHolder's current environment. Replies go either raw to a
 * PackUnpackCallback or decoded into a new clazz instance for a PbCallback.
 */
package tv.athena.live.request.internal

import com.google.protobuf.nano.MessageNano
import tv.athena.live.request.callback.AbsBroadcastCallback
import tv.athena.live.request.callback.AbsPbCallback
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PackUnpackCallback
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.callback.SuccessBody
import tv.athena.live.request.env.EnvHolder
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.services.Service
import tv.athena.live.streambase.services.base.Broadcast
import tv.athena.live.streambase.services.base.LaunchCompletion
import tv.athena.live.streambase.services.base.LaunchFailure
import tv.athena.live.streambase.services.base.Operation
import tv.athena.live.streambase.services.base.Operation.PackType
import tv.athena.live.streambase.services.base.UriOperation
import tv.athena.live.streambase.services.core.Pack
import tv.athena.live.streambase.services.core.Unpack
import tv.athena.live.streambase.services.retrystrategies.RetryStrategy
import tv.athena.live.utils.ALog
import tv.athena.live.utils.AthHiidoReport
import tv.athena.live.utils.MethodFunction

/**
 * Description: 通过 Service 收发 Pb 请求与广播的 AbsCall 实现
 */
internal class OldCallAdapter<RSP : MessageNano> : AbsCall<RSP>() {

    /**
     * Overwritten on every enqueue. NormalOperation.getChannel reads this field at the time it is
     * called, so operations see whatever value the most recent enqueue stored.
     */
    var channel: Channel? = null

    /**
     * Zero means unset: operations and broadcasts then take serviceType from
     * declaringClassServiceMetaInfo before environment mapping.
     */
    var serviceType = 0
        get() {
            return field
        }

    /**
     * Reported as the max count. Zero falls back to the meta info's serviceNumber, and to 0 if
     * that is absent.
     */
    var serviceNumber = 0
        get() {
            return field
        }

    /**
     * Reported as the min count, with the same zero-means-fallback rule as serviceNumber.
     */
    var jobNumber = 0
        get() {
            return field
        }

    /**
     * Null falls back to the meta info's packType, then to PackType.Normal.
     */
    var packType: PackType? = null
        get() {
            return field
        }

    /**
     * Any nonzero value makes enqueue launch a PbUriOperation instead of a NormalOperation.
     */
    var uriOpId: Int = 0
        get() {
            return field
        }

    /**
     * Fallback source for each routing field above when the call's own value is 0 or null.
     */
    var declaringClassServiceMetaInfo: DeclaringClassServiceMetaInfo? = null

    class DeclaringClassServiceMetaInfo constructor(
        var serviceType: Int = 0,
        var serviceNumber: Int = 0,
        var jobNumber: Int = 0,
        var packType: PackType? = null,
        var uriOpId: Int = 0
    ) {
        override fun toString(): String {
            return "DeclaringClassServiceMetaInfo(serviceType=$serviceType, serviceNumber=$serviceNumber, jobNumber=$jobNumber, packType=$packType, uriOpId=$uriOpId)"
        }
    }

    companion object {
        const val TAG = "aths==OldCallAdapter"
    }

    /**
     * Maps only the call's own serviceType, not the meta-info fallback. With serviceType 0 the
     * actualServiceType shown is the mapping of 0.
     */
    override fun toString(): String {
        val actualServiceType = EnvHolder.currentServiceEnv.getServiceType(serviceType)
        return "OldCallAdapter(mChannel=$channel, serviceType = $serviceType, actualServiceType=${actualServiceType}, serviceNumber=$serviceNumber, jobNumber=$jobNumber, packType=$packType, uriOpId=$uriOpId, declaringClassServiceMetaInfo=$declaringClassServiceMetaInfo)"
    }

    /**
     * Only the PbCallback path runs the base enqueue before launching; the PackUnpackCallback
     * overload skips it.
     */
    override fun enqueue(callback: PbCallback<RSP>) {
        super.enqueue(callback)
        enqueue(callback, null)
    }

    override fun enqueue(callback: PackUnpackCallback) {
        enqueue(null, callback)
    }

    /**
     * The two public overloads each pass exactly one non-null callback. Operation and completion
     * get both, so every null-safe call reaches just the supplied one.
     */
    private fun enqueue(callback: PbCallback<RSP>?, callback1: PackUnpackCallback?) {
        ALog.info(
            TAG, "enqueue called, param = $this"
        )
        // Uses the PbCallback's channel when present, else the raw callback's. If neither callback
        // supplies one, the channel stays null.
        channel = callback?.getChannel() ?: callback1?.getChannel()
        // For example, uriOpId 0 on the call selects NormalOperation even when the meta info
        // carries a nonzero uriOpId, because only the call's own field is checked here.
        if (uriOpId != 0) {
            Service.getInstance().launch(
                PbUriOperation<RSP>(this, callback, callback1),
                ServiceLaunchCompletion(this, callback, callback1),
                ServiceRetryStrategy<RSP>(this)
            )
        } else {
            Service.getInstance().launch(
                NormalOperation<RSP>(this, callback, callback1),
                ServiceLaunchCompletion(this, callback, callback1),
                ServiceRetryStrategy<RSP>(this)
            )
        }
    }

    /**
     * The wrapper is stored before Service sees it, and the returned key is the handle
     * removeBroadcast needs to unregister the same object.
     */
    override fun registerBroadcast(callback: BroadcastCallback<RSP>): String {
        val broadcast = PbBroadcast<RSP>(this, callback)
        val key = BroadcastStorage.registerBroadcast(broadcast)
        Service.getInstance().onBroadcast(broadcast)
        return key
    }

    /**
     * An unknown or already removed key yields null from storage, so Service is not touched.
     */
    override fun removeBroadcast(key: String) {
        val broadcast = BroadcastStorage.removeBroadcast(key)
        broadcast?.let {
            Service.getInstance().onBroadcastCompleted(it)
        }
    }

    /**
     * Routes Service broadcasts to a BroadcastCallback, using the same zero-means-fallback routing
     * as NormalOperation.
     */
    private class PbBroadcast<T : MessageNano> constructor(
        private val call: OldCallAdapter<T>,
        private val callback: BroadcastCallback<T>?
    ) : Broadcast {

        override fun onBroadcast(unpack: Unpack) {
            ALog.info(
                TAG, "PbBroadcast process start, serviceType = " + this.serviceType()
                        + " max = " + this.getMaxCount() + " min = " + this.getMinCount() + " callback = $callback"
            )

            // With no callback the unpack is left unread.
            callback ?: return

            try {
                // A true result means the callback consumed the unpack itself. Otherwise every
                // remaining byte is decoded into a fresh clazz instance, which needs a
                // no-argument constructor.
                val wasHandled = callback.handleUnpack(unpack)
                if (!wasHandled) {
                    ALog.info(
                        TAG, "PbBroadcast inner process, serviceType = " + this.serviceType()
                                + " max = " + this.getMaxCount() + " min = " + this.getMinCount()
                    )

                    val bytes = unpack.popAllBytes()
                    // Requires clazz to be set and to have a no-argument constructor. Any failure
                    // here lands in the catch below.
                    val callInstance: T = call.clazz!!.newInstance()
                    MessageNano.mergeFrom(callInstance, bytes)

                    callback.onSuccess(SuccessBody(callInstance))
                }
            } catch (e: Exception) {
                ALog.errorThrowable(
                    TAG, "PbBroadcast process error,"
                            + "serviceType = " + this.serviceType()
                            + " max = " + this.getMaxCount() + " min = " + this.getMinCount(), e
                )
            }

        }

        /**
         * A non-null broadcast id from an AbsBroadcastCallback wins and is returned without
         * environment mapping.
         */
        override fun serviceType(): Int {
            if (callback is AbsBroadcastCallback) {
                val intereptServiceType = callback.getBroadcastId()
                if (intereptServiceType != null) {
                    return intereptServiceType
                }
            }
            // For example, call.serviceType 0 with meta serviceType 31 maps 31; call.serviceType 5
            // maps 5 whatever the meta holds.
            val originalServiceType = if (call.serviceType == 0)
                (call.declaringClassServiceMetaInfo?.serviceType) else call.serviceType

            return EnvHolder.currentServiceEnv.getServiceType(originalServiceType)
        }

        /**
         * If both jobNumber sources are 0 or missing, the result is 0.
         */
        override fun getMinCount(): Int {
            return (if (call.jobNumber == 0) call.declaringClassServiceMetaInfo?.jobNumber else call.jobNumber)
                ?: 0
        }

        override fun getMaxCount(): Int {
            return (if (call.serviceNumber == 0) call.declaringClassServiceMetaInfo?.serviceNumber else call.serviceNumber)
                ?: 0
        }
    }


    /**
     * Converts the call's retryStrategy code and retryRange into a retry count and per-attempt
     * delays.
     */
    private class ServiceRetryStrategy<T : MessageNano> constructor(private val call: OldCallAdapter<T>) :
        RetryStrategy() {

        // 按 call 的重试类型取本次重试的间隔
        override fun getDelayMs(): Long = when (retryType) {
                // Types 1 and 2 wait call.timeout when positive, else 10000 ms.
                1 -> if (call.timeout > 0) call.timeout else 10000
                2 -> if (call.timeout > 0) call.timeout else 10000
                // retryCount minus retryLeft gives the number of retries consumed so far. With a
                // range of 3, the first delay uses intervals[0]; after one consumeRetry, retryLeft
                // is 2 and the index becomes 1. An out-of-range index or a null range gives 10000
                // ms.
                4 -> {
                    val index = retryCount - retryLeft
                    if (intervals != null && index >= 0 && index < intervals.size) {
                        intervals[index]
                    } else 10000
                }
                else -> 10000
            }

        /**
         * Declared before init, so both values are already assigned when init reads retryType.
         */
        private val intervals = call.retryRange
        private val retryType = call.retryStrategy

        init {
            // Type 1 retries once per default timeout and type 4 once per range entry; type 2 and
            // every other code get 0 retries.
            retryCount = when (retryType) {
                1 -> AbsCall.getDefaultTimeouts().size
                4 -> call.retryRange?.size ?: 0
                else -> 0
            }
        }

        /**
         * Must stay below init so it copies the retryCount that init sets, not the value from
         * before init ran.
         */
        var retryLeft = retryCount

        /**
         * retryLeft drops even when the base class refuses the retry, so the index in getDelayMs
         * tracks attempts requested.
         */
        override fun consumeRetry(): Boolean {
            retryLeft -= 1
            return super.consumeRetry()
        }

    }

    private class ServiceLaunchCompletion<T : MessageNano> constructor(
        private val call: OldCallAdapter<T>,
        private val callback: PbCallback<T>?,
        private val rawCallback: PackUnpackCallback? = null
    ) : LaunchCompletion() {

        override fun onLaunchFailed(failure: LaunchFailure?, message: String?) {
            super.onLaunchFailed(failure, message)
            val msg = "Service onLaunchFailed, failure = ${failure?.name} msg = $message"
            ALog.errorFormat(TAG, msg)
            // Carries the call's raw serviceNumber and jobNumber, not the meta-info fallbacks, so
            // either can be 0 here.
            val failureCause =
                FailureBody(msg, max = call.serviceNumber, min = call.jobNumber)
            callback?.onFailure(failureCause)
            rawCallback?.onFailure(failureCause)
            // Runs after both callbacks are notified and requires call.req to be non-null.
            AthHiidoReport.callMethod(
                MethodFunction.ProcessTimeOut(call.req!!)
            )
        }
    }

    /**
     * Adds nothing to Operation; it only narrows the base type for the operations below.
     */
    private abstract class ResultOperation<T : MessageNano> : Operation()

    /**
     * 处理Pb业务通用请求
     * call 自身参数为 0 或空时使用 DeclaringClassServiceMetaInfo
     */
    private open class NormalOperation<T : MessageNano> constructor(
        private val call: OldCallAdapter<T>,
        private val pbCallback: PbCallback<T>?,
        private val rawCallback: PackUnpackCallback? = null
    ) : ResultOperation<T>() {

        /**
         * Priority order: an Int at extraParams key 17 on an AbsPbCallback is returned unmapped.
         * Otherwise the call or meta service type goes through environment mapping.
         */
        override fun serviceType(): Int {
            val originalServiceType = if (call.serviceType == 0)
                (call.declaringClassServiceMetaInfo?.serviceType) else call.serviceType

            // 拦截器serviceType映射表: extraParams 中 key 17 的值优先
            val callback = this.pbCallback as? AbsPbCallback<*>
            if (callback != null) {
                val extraParams = callback.getParams()
                // If key 17 is present but its value is not an Int, the cast yields null, the
                // values are logged, and the mapped type is used.
                if ((extraParams?.size ?: 0) > 0 && extraParams!!.containsKey(17)) {
                    val intereptServiceType = extraParams[17] as? Int
                    YLKLog.info(
                        TAG,
                        "NormalOperation originalServiceType: $originalServiceType ; interceptServiceType: $intereptServiceType"
                    )
                    if (intereptServiceType != null) {
                        return intereptServiceType
                    }
                }
            }

            return EnvHolder.currentServiceEnv.getServiceType(originalServiceType)
        }

        override fun getMinCount(): Int {
            return (if (call.jobNumber == 0) call.declaringClassServiceMetaInfo?.jobNumber else call.jobNumber)
                ?: 0
        }

        override fun getMaxCount(): Int {
            return (if (call.serviceNumber == 0) call.declaringClassServiceMetaInfo?.serviceNumber else call.serviceNumber)
                ?: 0
        }

        /**
         * Same fallback chain as the other routing getters, ending at PackType.Normal when both
         * sources are null.
         */
        override fun packType(): PackType {
            return (if (call.packType == null) call.declaringClassServiceMetaInfo?.packType else call.packType)
                ?: PackType.Normal
        }

        override fun getChannel(): Channel? {
            return call.channel
        }

        /**
         * Returns 0 after a successful pack. On any exception it notifies both callbacks and
         * returns -10000.
         */
        override fun packRequest(pack: Pack): Long {
            return try {
                ALog.info(
                    TAG, "NormalOperation packRequest start, serviceType = " + this.serviceType()
                            + " max = " + this.getMaxCount() + " min = " + this.getMinCount()
                            + ", channel = " + getChannel()
                )
                // A raw callback writes the request bytes itself; otherwise call.req is serialized
                // as the whole payload.
                if (rawCallback != null) {
                    rawCallback.onPack(pack)
                } else {
                    pack.pushBytes(MessageNano.toByteArray(call.req))
                }
                // call.req is needed on both paths; if it is null, the exception is handled by the
                // catch below as a pack failure.
                AthHiidoReport.callMethod(
                    MethodFunction.SendRequest(call.req!!)
                )
                0L
            } catch (e: Exception) {
                val msg =
                    "NormalOperation packRequest occur Exception, serviceType = ${this.serviceType()} max = ${this.getMaxCount()} min = ${this.getMinCount()}"
                ALog.errorThrowable(TAG, msg, e)
                val failureCause =
                    FailureBody(
                        msg,
                        throwable = e,
                        max = call.serviceNumber,
                        min = call.jobNumber
                    )
                pbCallback?.onFailure(failureCause)
                rawCallback?.onFailure(failureCause)
                -10000L
            }
        }

        /**
         * resultCode is not examined, so every reply is decoded or handed to the raw callback.
         */
        override fun processResponse(resultCode: Int, unpack: Unpack) {
            try {
                ALog.info(
                    TAG, "NormalOperation processResponse start，serviceType = " + this.serviceType()
                            + " max = " + this.getMaxCount() + " min = " + this.getMinCount()
                            + ", channel = " + getChannel()
                )
                // The raw callback owns decoding the unpack. No instance is created, so clazz is
                // not needed on this path.
                if (rawCallback != null) {
                    rawCallback.onUnpack(unpack)
                } else {
                    val bytes = unpack.popAllBytes()
                    // Decoding needs clazz set with a no-argument constructor; a failure reaches
                    // onFailure via the catch.
                    val callInstance: T = call.clazz!!.newInstance()

                    MessageNano.mergeFrom(callInstance, bytes)
                    pbCallback?.onSuccess(SuccessBody(callInstance))
                    AthHiidoReport.callMethod(
                        MethodFunction.ProcessResponse(
                            call.req!!,
                            callInstance
                        )
                    )
                }

            } catch (e: Exception) {
                val msg =
                    "NormalOperation packRequest occur Exception,serviceType = ${this.serviceType()} max = ${this.getMaxCount()} min = ${this.getMinCount()}"
                ALog.errorThrowable(TAG, msg, e)
                val failureCause =
                    FailureBody(
                        msg,
                        throwable = e,
                        max = call.serviceNumber,
                        min = call.jobNumber
                    )
                pbCallback?.onFailure(failureCause)
                rawCallback?.onFailure(failureCause)
            }
        }

    }

    /**
     * Same packing and decoding as NormalOperation, and it additionally exposes the URI operation
     * id.
     */
    private class PbUriOperation<T : MessageNano>(
        private val call: OldCallAdapter<T>,
        pbCallback: PbCallback<T>?,
        rawCallback: PackUnpackCallback? = null
    ) : NormalOperation<T>(call, pbCallback, rawCallback), UriOperation {

        override fun uriOpId(): Int {
            // The call's nonzero uriOpId wins; otherwise the meta value is used, and 0 when no
            // meta info exists.
            val uriOpId = if (call.uriOpId != 0) call.uriOpId
            else call.declaringClassServiceMetaInfo?.uriOpId
            ALog.info(TAG, "UriOperation uriOpId = $uriOpId")
            return uriOpId ?: 0
        }
    }
}
