/*
 * Runs periodic callbacks on one background thread. onCreate starts a single-thread scheduler that
 * calls run once a second, and run fires each subscribed callback whose own interval in seconds
 * has passed since its last tick. Subscriptions are wrappers holding the callback, its interval
 * and its last tick time, kept in a copy-on-write list. That list lets subscribe, reset and
 * unsubscribe change it while run iterates. Callbacks are matched with ==.
 */
package tv.athena.live.room.provider

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import tv.athena.live.base.arch.ISimpleLifecycle
import tv.athena.live.room.api.IHeartbeatProvider

class HeartbeatProvider : IHeartbeatProvider, ISimpleLifecycle, Runnable {

    companion object {

        const val TAG = "HeartbeatProvider"

        /**
         * Scheduler period: intervals are checked only this often, so a 3 s ticker can fire up to
         * about 1 s after its due time.
         */
        const val DEFAULT_INTERVAL_SECOND = 1
    }

    private var tickers: CopyOnWriteArrayList<TickerWrapper>? = null

    private var executor: ScheduledExecutorService? = null

    /**
     * Calling onCreate again shuts down any old executor and drops every subscription before
     * starting a fresh scheduler.
     */
    override fun onCreate() {
        executor?.let {
            if (!it.isShutdown) it.shutdown()
        }
        tickers?.clear()
        executor = Executors.newSingleThreadScheduledExecutor()
        executor!!.scheduleAtFixedRate(this, 0, DEFAULT_INTERVAL_SECOND.toLong(), TimeUnit.SECONDS)
    }

    override fun onDestroy() {
        tickers?.clear()
        executor?.shutdown()
    }

    /**
     * Pushes the callback's next tick a full interval from now; callbacks that were never
     * subscribed are ignored.
     */
    override fun resetHeartbeatTime(targetTicker: IHeartbeatProvider.OnHeartbeatCallback) {
        tickers?.forEach {
            if (it.callback == targetTicker) {
                it.lastTickTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Fires every ticker whose interval has elapsed since its last tick.
     */
    override fun run() {
        val tickNow = System.currentTimeMillis()
        tickers?.forEach {
            // Example: with interval 5 and a last tick at 10000 ms, a run at 14999 skips the
            // callback, while a run at 15000 or later fires it and sets the last tick to that
            // time.
            if (tickNow - it.lastTickTime >= it.intervalSecond * 1000) {
                it.lastTickTime = tickNow
                it.callback?.onTick()
            }
        }
    }

    override fun subscribeHeartbeat(intervalSecond: Int, tickCallback: IHeartbeatProvider.OnHeartbeatCallback) {
        if (tickers == null) {
            tickers = CopyOnWriteArrayList<TickerWrapper>()
        }
        // Subscribing the same callback again changes only its interval and keeps its last tick
        // time.
        var wrapper: TickerWrapper? = null
        tickers?.forEach {
            // 回调已经订阅
            if (it.callback == tickCallback) {
                wrapper = it
            }
        }
        wrapper?.let {
            it.intervalSecond = intervalSecond
        } ?: run {
            wrapper = TickerWrapper()
            wrapper?.callback = tickCallback
            wrapper?.intervalSecond = intervalSecond
            // The value -1 makes the first run after subscribing fire at once, because the elapsed
            // time is then the whole clock value.
            wrapper?.lastTickTime = -1
            tickers?.add(wrapper!!)
        }
    }

    override fun unSubscribeHeartbeat(tickCallback: IHeartbeatProvider.OnHeartbeatCallback) {
        // Removing inside forEach works because the copy-on-write list's iterator walks a
        // snapshot.
        tickers?.forEach {
            if (it.callback == tickCallback) {
                tickers?.remove(it)
            }
        }
    }

    private class TickerWrapper {
        var callback: IHeartbeatProvider.OnHeartbeatCallback? = null
        var intervalSecond: Int = -1
        var lastTickTime: Long = 0
    }
}
