/*
 * Maps log upload result codes to fixed Chinese messages, filling the table lazily on the first
 * getErrorMessage call so later lookups reuse it.
 */
package com.yy.mobile.plugin.ycloud.logupload

import java.util.LinkedHashMap

/**
 * <p>
 *   日志上传错误码处理
 */
object LogUploadErrorCode {

    private val messages: MutableMap<Int, String> = LinkedHashMap()
    private var initialized = false

    private fun initMessages() {
        if (initialized) {
            return
        }
        initialized = true
        messages[-2] = "json异常"
        messages[-3] = "服务器无响应"
        messages[-4] = "获取异常的文件状态"
        messages[-5] = "上传参数异常，例如上传文件不存在"
        messages[-6] = "上传错误"
        messages[-7] = "SHA1校验错误"
        messages[-9] = "获取token异常"
        messages[-12] = "网络异常"
        messages[-13] = "日志开关关闭"
        messages[-14] = "日志压缩超时"
        messages[-15] = "上传文件超过服务器限制"
        messages[-16] = "用户退出应用"
        messages[-16] = "日志压缩失败"
        messages[0] = "成功"
    }

    fun getErrorMessage(errorCode: Int): String {
        initMessages()
        val msg = messages[errorCode]
        // Codes not in the table fall back to their decimal text, so -8 returns "-8".
        return msg ?: "$errorCode"
    }
}
