/*
 * Returns true on the first tick() call and then on every threshold-th call after that.
 */
package tv.athena.live.player.vodplayer.utils

class CountTrigger(val threshold: Int) {
    /**
     * Starting at threshold makes the first tick reach the threshold at once; after each firing
     * the count restarts from zero.
     */
    private var count = threshold

    fun tick(): Boolean {
        count++
        if (count >= threshold) {
            count = 0
            return true
        }
        return false
    }
}
