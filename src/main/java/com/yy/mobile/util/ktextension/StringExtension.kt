/*
 * Removes only \n, so \r remains in the text.
 */
package com.yy.mobile.util.ktextension

/**
 * 去掉换行，转成单行字符串
 */
inline fun Any.toStringSingleLine(): String {
    return this.toString().replace("\n", "")
}
