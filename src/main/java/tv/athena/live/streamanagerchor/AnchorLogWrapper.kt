/*
 * Sends all anchor logging through YLKLog under the single AnchorLog tag. The caller's tag goes
 * into the message as a prefix, so every entry can be filtered by one tag. For example,
 * logInfo("AudioFilter", "x") writes "[AudioFilter]:x".
 */
package tv.athena.live.streamanagerchor

import tv.athena.live.streambase.log.YLKLog

/**
日志Tag封装
 **/
class AnchorLogWrapper {

    companion object {

        @JvmStatic
        fun logVerbose(tag: String, message: String) {
            YLKLog.verbose(logTag, "[$tag]:$message")
        }

        @JvmStatic
        fun logDebug(tag: String, message: String) {
            YLKLog.debug(logTag, "[$tag]:$message")
        }

        @JvmStatic
        fun logInfo(tag: String, message: String) {
            YLKLog.info(logTag, "[$tag]:$message")
        }

        @JvmStatic
        fun logError(tag: String, message: String) {
            YLKLog.error(logTag, "[$tag]:$message")
        }

        @JvmStatic
        fun logWarn(tag: String, message: String, e: Throwable?) {
            YLKLog.warn(logTag, "[$tag]:$message", e)
        }

        @JvmStatic
        fun logInfoWithArgs(tag: String?, message: String?, vararg args: Any) {
            // Puts spaces around the colon, unlike the other methods, and passes args on for
            // YLKLog to format; a null tag or message prints as "null".
            YLKLog.info(logTag, "[$tag] : $message", *args)
        }
    }


}
