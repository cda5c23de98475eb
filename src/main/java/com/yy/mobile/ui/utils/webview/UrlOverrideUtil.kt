/*
 * Reports whether a URL ends with a listed suffix; a null URL never matches.
 */
package com.yy.mobile.ui.utils.webview

object UrlOverrideUtil {

    val suffixes = arrayOf(".apk")

    fun isApkUrl(url: String?): Boolean {
        for (suffix in suffixes) {
            if (url?.endsWith(suffix) == true) {
                return true
            }
        }
        return false
    }
}
