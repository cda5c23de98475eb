/*
 * Adapts the ILog interface onto ALog. Each plain method forwards its tag and message unchanged,
 * and each Format variant first builds the message with String.format and then forwards the
 * finished text.
 */
package tv.athena.live.config

import tv.athena.live.streambase.log.ILog
import tv.athena.live.utils.ALog

class ILogeDelegate : ILog {
    override fun debugFormat(tag: String?, format: String, vararg obj: Any) {
        // String.format uses the default locale and throws IllegalFormatException when the format
        // and arguments do not match, so a bad format fails here before anything reaches ALog.
        val content = String.format(format, *obj)
        ALog.debug(tag,content)
    }

    override fun infoFormat(tag: String?, format: String, vararg obj: Any) {
        val content = String.format(format, *obj)
        ALog.info(tag,content)
    }

    override fun warnFormat(tag: String?, format: String, vararg obj: Any) {
        val content = String.format(format, *obj)
        ALog.warn(tag,content)
    }

    override fun verboseFormat(tag: String?, format: String, vararg obj: Any) {
        val content = String.format(format, *obj)
        ALog.verbose(tag,content)
    }

    override fun debug(tag: String?, msg: String?) {
        ALog.debug(tag,msg)
    }

    override fun errorFormat(tag: String?, format: String, vararg obj: Any) {
        val content = String.format(format, *obj)
        ALog.errorFormat(tag,content)
    }

    override fun error(tag: String?, msg: String?) {
        ALog.errorFormat(tag,msg)
    }

    override fun info(tag: String?, msg: String?) {
        ALog.info(tag,msg)
    }

    override fun verbose(tag: String?, msg: String?) {
        ALog.verbose(tag,msg)
    }

    override fun warn(tag: String?, msg: String?) {
        ALog.warn(tag,msg)
    }

    /**
     * The Throwable goes to ALog.errorThrowable together with the message rather than being
     * formatted into the text.
     */
    override fun error(tag: String?, msg: String?, tr: Throwable?) {
        ALog.errorThrowable(tag,msg,tr)
    }
}
