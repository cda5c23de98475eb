/*
 * LogImpl picks the method matching the level and calls it only while LogConfig.enableYaLog is
 * true.
 */
package tv.athena.klog.api

/**
 * 接收每一条日志的回调，见 [KLog.setYaLogger]
 */
interface IYaLogCallBack {
    fun v(tag: String, message: String)

    fun d(tag: String, message: String)

    fun i(tag: String, message: String)

    fun w(tag: String, message: String)

    fun e(tag: String, message: String)
}
