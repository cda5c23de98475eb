/*
 * Base for request calls, holding a protobuf request, the expected response class, a timeout and
 * retry settings. Subclasses fill these fields and then call super.enqueue, which throws
 * NullPointerException when req or clazz is unset. Broadcast registration defaults to returning an
 * empty key, and removal does nothing.
 */
package tv.athena.live.request.internal

import com.google.protobuf.nano.MessageNano
import java.util.Objects
import tv.athena.live.request.Call
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.PbCallback

abstract class AbsCall<RSP : MessageNano> : Call<RSP> {

    var req: MessageNano? = null
    var retryRange: LongArray? = null
    var timeout: Long = 0L
    var clazz: Class<RSP>? = null
    /**
     * Starts at FLAG_ONE; the FLAG constants are distinct powers of two.
     */
    var retryStrategy = FLAG_ONE

    /**
     * 子类需要调用super.enqueue(callback)
     * @param[callback] 请求回调
     */
    override fun enqueue(callback: PbCallback<RSP>) {
        Objects.requireNonNull(req, "req must not be null.")
        Objects.requireNonNull(clazz,
                               "api方法的返回值必须要有泛型类型，如Call<xxx>")
    }

    /**
     * 子类根据需求重写
     */
    override fun registerBroadcast(callback: BroadcastCallback<RSP>): String = ""

    /**
     * 子类根据需求重写
     */
    override fun removeBroadcast(key: String) {}

    companion object {
        //重试FLAG
        const val FLAG_ONE = 1
        const val FLAG_TWO = 2
        const val FLAG_FOUR = 4
        const val DEFAULT_TIMEOUT = 10_000L
        private val DEFAULT_TIMEOUTS = intArrayOf(10_000, 10_000, 10_000)
        /**
         * Returns the same shared array on each call, not a copy.
         */
        fun getDefaultTimeouts(): IntArray {
            return DEFAULT_TIMEOUTS
        }
    }
}
