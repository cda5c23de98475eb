/*
 * Removes the app root directory path from a given path and logs the input and the result. The
 * root path is read from BasicConfig once, on first use, and reused for every later call.
 */
package com.yy.mobile.svga

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog

object SvgaCacheUtils {

    const val TAG = "SVGACacheUtils"

    val exterPath by lazy {
        val externalPath = BasicConfig.getInstance().rootDir.path
        externalPath
    }

    fun transToRelativePath(path : String) : String {
        // String.replace removes every occurrence of the root path, not only a leading one; a path
        // that does not contain it is returned unchanged.
        val result = path.replace(exterPath, "")
        MLog.info(TAG, "tranSVGACacheKeyToRelativePath = $path = $result")
        return result
    }

}
