package tv.athena.live.videoeffect.thunderbolt.util

/**
 * Log sink of the video effects, set with LogWrapper.setLogger.
 */
interface IEffectLog {
    fun i(tag: String, message: String)

    fun w(tag: String, message: String)

    fun e(tag: String, message: String)

    fun e(tag: String, message: String, e: Throwable?)
}
