/*
 * Converts objects to and from JSON text with Gson, building a fresh Gson instance on each call so
 * no parser state is shared between calls.
 */
package tv.athena.util

import com.google.gson.Gson
import java.lang.reflect.Type
import java.nio.charset.Charset

/**
 * Json解析工具类
 */
object JsonParser {
    /**
     * 将Object转换成json字符串
     */
    @JvmStatic
    fun toJson(any: Any): String {
        return Gson().toJson(any)
    }

    /**
     * 将json字符串转换成对象
     */
    @JvmStatic
    fun <T> fromJson(jsonStr: String, clazz: Class<T>): T {
        return Gson().fromJson(jsonStr, clazz)
    }

    @JvmStatic
    fun <T> fromJson(byteArray: ByteArray, clazz: Class<T>): T {
        // The bytes are decoded as UTF-8 before parsing.
        val jsonString = String(byteArray, Charset.forName("utf-8"))
        return Gson().fromJson<T>(jsonString, clazz)
    }

    /**
     * Takes a reflective Type so that generic targets, such as parameterized lists, can be parsed.
     */
    @JvmStatic
    fun <T> fromJson(jsonStr: String, type: Type): T {
        return Gson().fromJson(jsonStr, type)
    }
}
