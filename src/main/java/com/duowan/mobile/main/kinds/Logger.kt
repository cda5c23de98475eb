package com.duowan.mobile.main.kinds

/**
 * Process-wide logger that forwards every call to the delegate in logger. The delegate defaults to
 * MyLogger, which writes to Android Log, and KindsManager.setLogger replaces it.
 */
object Logger: ILogger {

    internal var logger: ILogger = MyLogger()

    override fun d(tag: String, s: String?) {
        logger.d(tag, s)
    }

    override fun e(tag: String, s: String?) {
        logger.e(tag, s)
    }

    override fun i(tag: String, s: String?) {
        logger.i(tag, s)
    }

    override fun v(tag: String, s: String?) {
        logger.v(tag, s)
    }

    override fun w(tag: String, s: String?) {
        logger.w(tag, s)
    }

    override fun e(tag: String, s: String?, t: Throwable) {
        logger.e(tag, s, t)
    }

    override fun logException(tag: String, t: Throwable) {
        logger.logException(tag, t)
    }
}
