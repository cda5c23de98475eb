/*
 * Pulls a route path out of a Bundle: the first of the keys tag_1 through tag_11 that holds a
 * string wins, and that key is removed from the bundle.
 */
package com.yy.mobile.plugin.homeapi.action.arouter

import android.os.Bundle
import com.yy.mobile.util.log.MLog

/**
 * 抽出Arouter相关的函数
 *
 */
object ARouterUtil {

    const val logTag = "ARouterUtil"

    fun getRoutePathForBundle(bundle: Bundle?): String? {
        var result: String? = null
        if (bundle != null) {
            for (i in 1..11) {
                val tag = "tag_$i"
                val path = bundle.getString(tag)
                if (path != null) {
                    result = path
                    // Because the key is removed, a second call on the same bundle returns the
                    // next tag that holds a path.
                    bundle.remove(tag)
                    MLog.info(logTag, "[getRoutePathForBundle] tag = $tag, path = $path")
                    break
                }
            }
        } else {
            MLog.info(logTag, "[getRoutePathForBundle] bundle == null")
        }
        if (result == null) {
            MLog.info(logTag, "[getRoutePathForBundle] result == null")
        }
        return result
    }

}
