/*
 * Implements the path contract by passing the call straight to SvgaCacheUtils.
 */
package com.yy.mobile.svga

class SvgaCoreImpl : ISvgaPathTranCore {

    override fun transToRelativePath(path: String): String {
        return SvgaCacheUtils.transToRelativePath(path)
    }

}
