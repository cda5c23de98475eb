/*
 * Measures elapsed wall-clock milliseconds per tag. logCost leaves the stored begin time in place,
 * so repeated calls measure from the same start.
 */
package tv.athena.live.streambase.utils

import tv.athena.live.streambase.log.YLKLog

//计算耗时
object TimeCostCalculator {

    const val TAG = "TimeCostCalculator"
    val beginTimes = HashMap<String, Long>()

    fun markBegin(tag:String) {
        beginTimes[tag] = System.currentTimeMillis()
    }

    fun logCost(tag:String){
        val beginTime = beginTimes[tag]
        // Hit when markBegin was never called for the tag or clearAll ran since.
        if (beginTime == null) {
            YLKLog.info(TAG, "[$tag] -> invalid begin time")
            return;
        }

        val cost = System.currentTimeMillis() - beginTime
        YLKLog.info(TAG, "[$tag]-> cost $cost ms")
    }

    fun clearAll() {
        YLKLog.info(TAG, "clear")
        beginTimes.clear()
    }

}
