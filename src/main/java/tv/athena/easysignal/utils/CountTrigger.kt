/*
 * Fires on the first tick and then on every threshold-th tick after it; with threshold 3, ticks 1,
 * 4 and 7 return true.
 */
package tv.athena.easysignal.utils

class CountTrigger(val threshold: Int) {
    private var count = threshold

    fun tick(): Boolean {
        count += 1
        if (count >= threshold) {
            count = 0
            return true
        }
        return false
    }
}
