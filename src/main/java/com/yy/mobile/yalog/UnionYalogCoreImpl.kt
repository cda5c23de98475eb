/*
 * Routes KLog output into a YY2UnionYalogAction looked up through InternalApiBridge, tagging each
 * forwarded record with a fixed app name and app id. init does its work once per instance. It runs
 * only when the YalogSpdUnionSdk switch and the "yalog_switch_open" preference both allow it. In
 * that case it turns on YaLog in the ILogService config, installs a callback that sends each KLog
 * level to a matching private forwarder, and starts a thread that calls initLogger. Logging,
 * querying and flushing all look up the action again on every call and skip their work when it is
 * absent.
 */
package com.yy.mobile.yalog

import android.content.Context
import android.util.Log

import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionYalogAction
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

import tv.athena.core.axis.Axis
import tv.athena.klog.api.ILogService
import tv.athena.klog.api.IYaLogCallBack
import tv.athena.klog.api.KLog

/**
 * 日志实现接口
 *
 */
class UnionYalogCoreImpl : IYalogCore {

    /**
     * Set before the enable check in init, so a second call returns at once even when the first
     * call found YaLog disabled.
     */
    private var initialized = false
    /**
     * Computed on first access and cached for the life of the instance, so later changes to the
     * preference have no effect. The infix and evaluates both sides, so the preference is read
     * even when the SDK switch is off. A missing preference counts as true.
     */
    private val enAbleYalog: Boolean by lazy {
        YalogSpdUnionSdk.isSdkEnabled() and CommonPref.getInstance().getBoolean("yalog_switch_open", true)
    }

    private val logTag = "UnionYalogCoreImpl"

    /**
     * These two values are the first two arguments of every forwarded log call; appName also
     * scopes initLogger, queryLogFiles and flush.
     */
    private val appName = "yylivesdk"
    private val appId = "3925"


    /**
     * Writes through android.util.Log rather than MLog.
     */
    private fun warnApiMissing() {
        Log.w(logTag, "yalog action is null")
    }

    override fun init(context: Context) {
        if (initialized) {
            return
        }
        initialized = true
        if (enAbleYalog2()) {
            val service = Axis.getService(ILogService::class.java)
            val config = service?.config()
            config?.enableYaLog(true)

            // Each KLog level maps to the forwarder of the same level, and each forwarder resolves
            // the action for every message.
            KLog.setYaLogger(object : IYaLogCallBack {
                override fun v(tag: String, message: String) {
                    verboseLog(tag, message)
                }

                override fun d(tag: String, message: String) {
                    debugLog(tag, message)
                }

                override fun i(tag: String, message: String) {
                    infoLog(tag, message)
                }

                override fun w(tag: String, message: String) {
                    warnLog(tag, message)
                }

                override fun e(tag: String, message: String) {
                    errorLog(tag, message)
                }

            })
            // Because initLogger runs on its own thread, init returns before it finishes, and the
            // callback above can receive messages before the logger is set up.
            Thread(Runnable {
                initLogger(getAppName())
            }).start()
            MLog.info(getLogTag(), "init yalog to klog inner ")
        } else {
            MLog.info(getLogTag(), "not support yalog")
        }
    }

    /**
     * Does nothing if no action is registered.
     */
    override fun initLogger(space: String) {
        InternalApiBridge.getApi(YY2UnionYalogAction::class.java)?.initLogger(space)
    }

    /**
     * A null message is dropped and a null tag becomes "LOG"; the error, info, verbose and warn
     * forwarders below follow the same pattern for their levels.
     */
    private fun debugLog(tag: String?, msg: String?) {
        msg ?: return
        val action = InternalApiBridge.getApi(YY2UnionYalogAction::class.java)
        if (action != null) {
            action.d(getAppName(), getAppId(), tag ?: "LOG", msg)
        } else {
            warnApiMissing()
        }
    }

    private fun errorLog(tag: String?, msg: String?) {
        msg ?: return
        val action = InternalApiBridge.getApi(YY2UnionYalogAction::class.java)
        if (action != null) {
            action.e(getAppName(), getAppId(), tag ?: "LOG", msg)
        } else {
            warnApiMissing()
        }
    }

    private fun infoLog(tag: String?, msg: String?) {
        msg ?: return
        val action = InternalApiBridge.getApi(YY2UnionYalogAction::class.java)
        if (action != null) {
            action.i(getAppName(), getAppId(), tag ?: "LOG", msg)
        } else {
            warnApiMissing()
        }
    }

    private fun verboseLog(tag: String?, msg: String?) {
        msg ?: return
        val action = InternalApiBridge.getApi(YY2UnionYalogAction::class.java)
        if (action != null) {
            action.v(getAppName(), getAppId(), tag ?: "LOG", msg)
        } else {
            warnApiMissing()
        }
    }

    private fun warnLog(tag: String?, msg: String?) {
        msg ?: return
        val action = InternalApiBridge.getApi(YY2UnionYalogAction::class.java)
        if (action != null) {
            action.w(getAppName(), getAppId(), tag ?: "LOG", msg)
        } else {
            warnApiMissing()
        }
    }

    /**
     * Returns null when no action is registered; otherwise it asks for files in the range under
     * appName with the pattern "*". The log line shows the size and first entry, for example
     * "result= null first= null" when the action is missing.
     */
    override fun getYalogList(start: Long, end: Long): List<String>? {
        val action = InternalApiBridge.getApi(YY2UnionYalogAction::class.java)
        val result = if (action != null) {
            action.queryLogFiles(start, end, getAppName(), "*")
        } else null
        MLog.info(getLogTag(), "getYalogList $start $end result= ${result?.size} first= ${result?.firstOrNull()}")
        return result
    }

    fun getLogTag(): String {
        return logTag
    }

    fun getAppName(): String {
        return appName
    }

    fun getAppId(): String {
        return appId
    }


    private fun enAbleYalog2(): Boolean {
        return enAbleYalog
    }

    /**
     * Logs the cached flag every time it is called.
     */
    override fun canUseYaLog(): Boolean {
        MLog.info(getLogTag(), "canUseYaLog ${enAbleYalog2()}")
        return enAbleYalog2()
    }

    /**
     * Unlike the log forwarders, this does nothing and gives no warning when the action is
     * missing.
     */
    override fun flush(isFlush: Boolean) {
        val action = InternalApiBridge.getApi(YY2UnionYalogAction::class.java)
        if (action != null) {
            action.flush(getAppName(), isFlush)
        }
    }
}
