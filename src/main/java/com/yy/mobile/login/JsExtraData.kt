/*
 * Builds a JSON object through chained put calls and turns it into a URL-encoded UTF-8 string with
 * build(). decode() works the other way, turning a Base64 string into a JSONObject. Instances come
 * only from create(), and each put returns the same builder, so calls chain on one object.
 */
package com.yy.mobile.login

import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.log.MLog

import java.net.URLEncoder

import kotlin.jvm.JvmStatic

import org.json.JSONObject

/**
 * 对json数据进行处理
 * 主要是对未知类型数据进行处理
 * 对一些特殊字符进行转码处理
 */
class JsExtraData private constructor() {
    /**
     * Owned by one builder and never reset, so calling build() twice returns the same content plus
     * any puts made in between.
     */
    private val jsonObject: JSONObject = JSONObject()

    fun putString(key: String, value: String): JsExtraData {
        // Putting an existing key replaces its earlier value in the JSONObject.
        jsonObject.put(key, value)
        return this
    }

    fun putInt(key: String, value: Int): JsExtraData {
        jsonObject.put(key, value)
        return this
    }

    fun putLong(key: String, value: Long): JsExtraData {
        jsonObject.put(key, value)
        return this
    }

    fun build(): String {
        var result = jsonObject.toString()
        MLog.info(LOG_TAG, "build jsonObject:${result}")
        try {
            // If encoding throws, the exception is logged and the plain JSON text is returned
            // unencoded.
            result = URLEncoder.encode(result, "UTF-8")

        } catch (e: Exception) {
            MLog.errorWithThrowable(LOG_TAG, e)
        }
        MLog.info(LOG_TAG, "Base 64 encode:${result}")
        return result
    }

    companion object {
        const val LOG_TAG = "JsExtraData"
        @JvmStatic
        fun create(): JsExtraData = JsExtraData()
        @JvmStatic
        fun decode(extData: String): JSONObject {
            try {
                // Kotlin's String(ByteArray) reads the decoded bytes as UTF-8.
                val result = String(Base64Utils.decode(extData, Base64Utils.DEFAULT))
                MLog.info(LOG_TAG, "decode:${result}")
                return JSONObject(result)
            } catch (e: Exception) {
                MLog.errorWithThrowable(LOG_TAG, e)
            }
            // Any failure, such as invalid Base64 or text that is not a JSON object, yields an
            // empty JSONObject instead of an exception.
            return JSONObject()
        }
    }

}
