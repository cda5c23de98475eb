package tv.athena.util.log

/**
 * Message lambdas let an implementation skip building text for levels it drops. In the format form
 * of e, error comes before the vararg, so callers pass error (or null) positionally or name args;
 * otherwise a first format argument would be taken as error.
 */
interface UILog {
    /**
     * Logd 日志
     * @param tag [String] tag
     * @param message    需要打印的string
     */
    fun d(tag: String, message: () -> Any?)

    /**
     * Logw 日志
     */
    fun w(tag: String, message: () -> Any?)

    /**
     * Loge 日志
     */
    fun e(tag: String, message: () -> Any?, error: Throwable? = null)

    /**
     * Logi 日志
     * @param tag [String] tag
     * @param message    需要打印的string
     */
    fun i(tag: String, message: () -> Any?)

    /**
     * Logv 日志
     */
    fun v(tag: String, message: () -> Any?)

    /**
     * Logd 日志
     * @param tag    Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param format The message you would like logged.
     * @param args    log args.
     */
    fun d(tag: String, format: String, vararg args: Any?)

    /**
     * Logw 日志
     * @param tag    Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param format The message you would like logged.
     * @param args    log args.
     */
    fun w(tag: String, format: String, vararg args: Any?)

    /**
     * Loge 日志
     * @param tag    Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param format The message you would like logged.
     * @param args    log args.
     */
    fun e(tag: String, format: String, error: Throwable? = null, vararg args: Any?)

    /**
     * Logi 日志
     * @param tag    Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param format The message you would like logged.
     * @param args    log args.
     */
    fun i(tag: String, format: String, vararg args: Any?)

    /**
     * Logv 日志
     * @param tag    Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param format    log message
     * @param args       log args.
     */
    fun v(tag: String, format: String, vararg args: Any?)
}
