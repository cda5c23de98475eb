/*
 * Measures wall-clock time between start and stop. After every count samples it logs their average
 * with that window's min and max, then begins a new window. A single startTime is shared, so
 * measurements cannot overlap.
 */
package tv.athena.easysignal.utils

import tv.athena.easysignal.log.LogUtil

class AverageTimeCalculator(
    val count: Int,
    val logTag: String,
    val logMsg: String
) {

    private var startTime = 0L

    private val samples = LongArray(count)

    private var index = 0

    private var minTime = -1L
    private var maxTime = -1L

    private fun calculateAverage() {
        var sum = 0L
        samples.forEach {
            sum += it
        }
        // Integer division over the whole window: samples 10, 20 and 31 with count 3 give 61 / 3 =
        // 20.
        val average = sum / count

        LogUtil.info(
            logTag,
            "calculateAverage: $logMsg, use $average ms, min=$minTime, max=$maxTime, count=$count"
        )
    }

    fun start() {
        startTime = System.currentTimeMillis()
    }

    fun stop() {
        val runtime = System.currentTimeMillis() - startTime
        // Drops the sample when the system clock moved backwards.
        if (runtime < 0) {
            return
        }
        if (minTime < 0 || runtime < minTime) {
            minTime = runtime
        }
        if (maxTime < 0 || runtime > maxTime) {
            maxTime = runtime
        }

        samples[index] = runtime
        index++
        if (index >= count) {
            calculateAverage()
            // Resetting index makes the next window overwrite every slot, so the array needs no
            // clearing; -1 marks min and max as unset.
            index = 0
            minTime = -1
            maxTime = -1
        }
    }
}
