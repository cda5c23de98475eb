/*
 * Measures app startup and reports it as an issue. init registers this object with TickerTrace as
 * its startup-finish listener and hands over the StartupConfig, and start and stop notify
 * TickerTrace of state changes. onStartupFinish records the finish times, then on the basic
 * executor copies recorded stamps into a method stack, trims it, and reports the thread-time and
 * wall-clock start and finish values with the stack.
 */
package com.yy.booster.trace.trace

import android.os.SystemClock
import com.yy.booster.base.BaseContext
import com.yy.booster.base.constant.BoosterConst
import com.yy.booster.base.issue.Issue
import com.yy.booster.base.log.BoosterLog
import com.yy.booster.base.plugin.BasePlugin
import com.yy.booster.trace.config.StartupConfig
import com.yy.booster.trace.config.TraceConfig
import com.yy.booster.trace.hacker.ActivityThreadHacker
import com.yy.booster.trace.items.MethodItem
import com.yy.booster.trace.ticker.TickerTrace
import com.yy.booster.trace.utils.TraceDataUtils
import org.json.JSONObject
import java.util.LinkedList

class StartupTrace(mPlugin: BasePlugin<TraceConfig>) : ITrace(), StartupFinishListener {

    private val TAG = "Booster.StartupTrace"

    var plugin: BasePlugin<TraceConfig> = mPlugin
    private var config: StartupConfig? = null

    override fun isEnabled(): Boolean {
        return plugin.isStarted()
    }

    /**
     * Must run before start: it fills TickerTrace's listener and config slots, and sets the config
     * whose count later drives trimming.
     */
    override fun init() {
        TickerTrace.startupFinishListener = this;
        val config = plugin.config
        this.config = config?.getStartUpConfig()
        TickerTrace.startupConfig = this.config
    }

    override fun start() {
        BoosterLog.debug(TAG, "traceStart:")
        TickerTrace.getInstance().onTraceStateChanged()
    }

    override fun stop() {
        BoosterLog.debug(TAG, "traceStop")
        TickerTrace.getInstance().onTraceStateChanged()
    }

    override fun onStartupFinish(activityName: String, const30: Int, const500: Int) {
        // Clears the listener slot first so TickerTrace no longer holds this instance as its
        // listener.
        TickerTrace.startupFinishListener = null
        // Finish times are taken on the calling thread before the hand-off, so executor queueing
        // delay does not enter cost or realCost.
        val finishThreadTime: Long = SystemClock.currentThreadTimeMillis()
        val finshTimeStamp: Long = System.currentTimeMillis()
        val startThreadTime = ActivityThreadHacker.getAppStartThreadTime()
        val startTimeStamp = ActivityThreadHacker.getAppStartTimeStamp()
        // A zero start thread time is only logged; the report still goes out, with cost equal to
        // the raw finish thread time.
        if (startThreadTime == 0L) {
            BoosterLog.verbose(TAG, "this process is already started by service or broadcast")
        }

        BaseContext.getBasicExecutor().execute(object : Runnable {
            override fun run() {
                //初始化数据数组和方法集合
                val stamps = TickerTrace.copyStamps(0, const500)
                val stack: LinkedList<MethodItem> = LinkedList<MethodItem>();
                if (stamps == null) {
                    return
                }
                if (stamps.isNotEmpty()) {
                    TraceDataUtils.fillStack(stamps, stack, false, -1)
                    // Trims toward config's count, or SAMPLE_SECONDS when there is no config.
                    TraceDataUtils.trimStack(
                        stack,
                        config?.count ?: BoosterConst.SAMPLE_SECONDS,
                        object : TraceDataUtils.IStructuredDataFilter {

                            override fun getFilterMaxCount(): Int {
                                return BoosterConst.TIMEOUT_SECONDS
                            }

                            // A node is filtered when shorter than targetCount intervals; for
                            // example, targetCount 3 filters any duration under 3 *
                            // INTERVAL_SECONDS.
                            override fun isFiltered(duration: Long, targetCount: Int): Boolean {
                                return duration < targetCount * BoosterConst.INTERVAL_SECONDS
                            }

                            override fun fallback(
                                stack: MutableList<MethodItem>,
                                size: Int
                            ) {
                                BoosterLog.error(
                                    TAG,
                                    java.lang.String.format(
                                        "[fallback] size:%s targetSize:%s stack:%s",
                                        size,
                                        BoosterConst.SAMPLE_SECONDS,
                                        stack
                                    )
                                );
                                // Removes everything from index min(size, SAMPLE_SECONDS) onward
                                // and keeps the leading entries; with size 50 and SAMPLE_SECONDS
                                // 30, indices 30 to 49 are removed.
                                val iterator = stack.listIterator(
                                    size.coerceAtMost(
                                        BoosterConst.SAMPLE_SECONDS
                                    )
                                );
                                while (iterator.hasNext()) {
                                    iterator.next();
                                    iterator.remove();
                                }
                            }

                        })
                }
                //采样结束
                BoosterLog.debug(TAG, "[s:%s]" + stack);
                // cost compares per-thread CPU clocks and realCost compares wall clocks; for
                // example, a start thread time of 1200 and a finish of 3400 give a cost of 2200
                // ms.
                val cost = finishThreadTime - startThreadTime
                val realCost = finshTimeStamp - startTimeStamp
                BoosterLog.debug(TAG, String.format("[cTime:%s[%s]]", startThreadTime, cost))
                BoosterLog.debug(TAG, String.format("[sTime:%s[%s]]", startTimeStamp, realCost))

                // Every value is turned into a string, so the JSON carries the four times and the
                // stack's toString as strings.
                val pushMapValue = mutableMapOf(
                    Pair("mAppStartThreadTime", startThreadTime.toString()),
                    Pair("mAppStartTimeStamp", startTimeStamp.toString()),
                    Pair("mAppStartFinishTimeStamp", finshTimeStamp.toString()),
                    Pair("mAppStartFinishThreadTime", finishThreadTime.toString()),
                    Pair("mMethodStack", stack.toString())
                )
                val issue = Issue()
                issue.type = BoosterConst.trace
                issue.tag = TAG
                issue.setContentValue(JSONObject(pushMapValue))
                // With no reporter configured, the issue is built but dropped.
                BaseContext.getReporter()?.report(issue);
            }
        })
        BoosterLog.debug(TAG, "startUpFinishHonour:" + SystemClock.currentThreadTimeMillis())
    }
}
