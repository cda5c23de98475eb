/*
 * Shared constants and mutable settings for the booster code, plus the states a plugin moves
 * through during its lifecycle.
 */
package com.yy.booster.base.constant

object BoosterConst {
    var boosterTag: String = "Y_BOOSTER"

    const val BATCH_SIZE = 9

    const val DEFAULT_CODE: Int = 42

    const val HIGH_RATIO = 0.8f

    const val HOURS_PER_DAY: Int = 24

    const val LONG_DELAY_MS = 6000

    const val LOW_RATIO = 0.3f

    const val MAX_CACHE_BYTES = 1000000

    const val MAX_RECORD_COUNT = 1000000

    const val MAX_WAIT_MS: Long = 15000

    const val MEDIUM_DELAY_MS: Long = 4000

    const val MIN_COUNT = 10

    const val POLL_INTERVAL_MS: Long = 5000

    const val PROCESS_KEY = "process"

    const val RETRY_COUNT = 3

    const val SAMPLE_LIMIT = 10000

    const val SCORE_THRESHOLD = 700

    const val SHORT_DELAY_MS: Long = 5000

    const val TAG_KEY = "tag"

    const val TIMEOUT_MS: Long = 10000

    const val TIME_KEY = "time"

    const val TYPE_KEY = "type"

    @JvmStatic
    var flag: Int = 1

    @JvmField
    var intervalSeconds: Int = 5

    @JvmField
    var sampleSeconds: Int = 30

    @JvmField
    var timeoutSeconds: Int = 60

    @JvmStatic
    fun reset() {
    }

    /**
     * BasePlugin compares the ordinals of these states, so the declared order IDLE < INIT <
     * STARTED < STOP is what makes its init, start and stop guards work. Reordering the entries
     * changes which calls are skipped.
     */
    enum class PluginState {
        IDLE,
        INIT,
        STARTED,
        STOP
    }
}
