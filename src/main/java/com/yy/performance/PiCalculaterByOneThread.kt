/*
 * Estimates pi on its own thread by summing Leibniz series terms until the time spent inside the
 * loop passes the given budget. It then hands the term count, the estimate and the budget to the
 * callback on that same thread.
 */
package com.yy.performance

class PiCalculaterByOneThread(time: Long, action: (PiResult) -> Unit) : Thread() {
    var iterStartTime: Long = 0
    var elapsedTime: Long = 0
    var durationMs: Long = 0
    val action: (PiResult) -> Unit

    init {
        durationMs = time
        this.action = action
    }

    override fun run() {
        var currentSum = 0.0
        var i: Long = 0
        // Only the time measured around each term is added, in whole milliseconds.
        while (elapsedTime <= durationMs) {
            iterStartTime = System.currentTimeMillis()
            val term = leibnizTerm(i)
            currentSum += term
            elapsedTime += System.currentTimeMillis() - iterStartTime
            i++
        }
        // The series sums to pi/4, hence the factor 4.
        val piEstimate: Double = 4 * currentSum
        val result = PiResult(i, piEstimate, durationMs)
        action(result)
    }

    /**
     * 计算莱布尼茨公式的单个项
     * @param i 项的索引
     * @return 当前项的值
     */
    fun leibnizTerm(i: Long): Double {
        // The sign flips i+1 times from -1, so i=0 gives 1/1, i=1 gives -1/3 and i=2 gives 1/5;
        // the cost of each term grows with i.
        var numerator = -1
        for (j in 0..i) {
            numerator *= -1
        }
        return numerator / (2.0 * i + 1)
    }

}
