/*
 * Parses the string into data on construction; a null class leaves data null.
 */
package com.yy.mobile.js

import com.google.gson.Gson

data class JsonParam<T>(private val originStr: String?, private val clazz: Class<T>?) {
    var data: T? = null

    init {
        if (clazz != null) {
            data = Gson().fromJson(originStr, clazz)
        }
    }
}
