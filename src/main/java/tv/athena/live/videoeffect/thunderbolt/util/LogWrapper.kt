/*
 * Forwards log messages to a pluggable IEffectLog installed through setLogger. While no logger is
 * set, or after it is set to null, every call is dropped without output.
 */
package tv.athena.live.videoeffect.thunderbolt.util

class LogWrapper private constructor() {
    companion object {

        const val TAG_VIDEO_EFFECT = "VideoEffect:"
        const val TAG_NATIVE_EFFECT = "NativeEffect:"

        private var logger: IEffectLog? = null

        @JvmStatic
        fun setLogger(log: IEffectLog?) {
            logger = log
        }

        @JvmStatic
        fun logInfo(tag: String, message: String) {
            // The caller's tag goes in brackets at the front of the message under the VideoEffect:
            // tag, so tag "Foo" and message "bar" become "[Foo]:bar".
            logger?.i(TAG_VIDEO_EFFECT, "[$tag]:$message")
        }

        @JvmStatic
        fun logNativeInfo(tag: String, message: String) {
            logger?.i(TAG_NATIVE_EFFECT, "[$tag]:$message")
        }

        @JvmStatic
        fun logWarn(tag: String, message: String) {
            // Warnings and errors add a @warn or @error marker after the bracketed tag.
            logger?.w(TAG_VIDEO_EFFECT, "[$tag] @warn:$message")
        }

        @JvmStatic
        fun logError(tag: String, message: String) {
            logger?.e(TAG_VIDEO_EFFECT, "[$tag] @error:$message")
        }

        @JvmStatic
        fun logError(tag: String, message: String, e: Throwable?) {
            logger?.e(TAG_VIDEO_EFFECT, "[$tag] @error:$message", e)
        }
    }
}
