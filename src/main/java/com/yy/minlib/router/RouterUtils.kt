/*
 * URL-decodes router links and collects a fixed set of extension query parameters into a map.
 */
package com.yy.minlib.router

import android.net.Uri

import com.yy.mobile.util.log.MLog

import java.net.URLDecoder

object RouterUtils {

    private const val TAG = "RouterUtils"

    private val EXTEND_KEYS = arrayOf("extLog", "extSchema", "subroute", "gameSource", "findplayer", "source","pullGiftWindow")

    /**
     * 解析URI
     */
    fun parseUri(url:String) = try {
        // A malformed escape such as a stray "%" throws, and the code then parses the raw url
        // instead.
        Uri.parse(URLDecoder.decode(url, "UTF-8"))
    } catch (e: Exception) {
        MLog.error(TAG, "decode error = ${e.message}")
        Uri.parse(url)
    }

    /**
     * 获取url中指定的扩展参数
     */
    fun getUriArgs(uri: Uri): MutableMap<String, String> {
        return extractUriArgs(uri, EXTEND_KEYS)
    }

    fun extractUriArgs(uri: Uri, extendKeys: Array<String>): MutableMap<String, String> {
        val args = mutableMapOf<String, String>()
        extendKeys.forEach {
            MLog.info(TAG, "getUriArgs# forEach = ${it}")
            // An empty value is treated as absent.
            val value = uri.getQueryParameter(it)?.takeIf { it.isNotEmpty() }
            value?.let { info ->
                MLog.info(TAG, "getUriArgs# add $it=$info")
                // source is also stored under ENTER_CHANNEL_SOURCE.
                if (it == "source") {
                    args["ENTER_CHANNEL_SOURCE"] = info
                    args[it] = info
                } else {
                    args[it] = info
                }
            }
            // 如果没有设置source字段，就默认赋值"--yy_router"
            if (it == "source" && args["ENTER_CHANNEL_SOURCE"] == null) {
                args["ENTER_CHANNEL_SOURCE"] = "--yy_router"
                args[it] = "--yy_router"
            }
            // If pullGiftWindow is missing or empty, it becomes "0".
            if(it =="pullGiftWindow" && args[it]==null){
                args[it]="0";
            }
        }
        return args
    }

}
