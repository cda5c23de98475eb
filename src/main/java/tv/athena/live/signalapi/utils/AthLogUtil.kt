/*
 * Sends each log call to the IAthLog that was set last, so code can log without holding a logger.
 * While none is set, every call does nothing.
 */
package tv.athena.live.signalapi.utils

import tv.athena.live.signalapi.IAthLog

/**
 * 对外提供的日志工具，转发给已注册的日志接口。
 */
public object AthLogUtil : IAthLog {
        @JvmField
        var mIAthLog: IAthLog? = null
        public fun setAthLog(iAthLog: IAthLog?) {
                mIAthLog = iAthLog
        }

        override fun error(tag: String, msg: String) {
                mIAthLog?.error(tag, msg)
        }

        override fun error(tag: String, msg: String, t: Throwable) {
                mIAthLog?.error(tag, msg, t)
        }

        override fun info(tag: String, msg: String) {
                mIAthLog?.info(tag, msg)
        }

        override fun verbose(tag: String, msg: String) {
                mIAthLog?.verbose(tag, msg)
        }

        override fun warn(tag: String, msg: String) {
                mIAthLog?.warn(tag, msg)
        }

        override fun debug(tag: String, msg: String) {
                mIAthLog?.debug(tag, msg)
        }
        }
