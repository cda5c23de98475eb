/*
 * Contract for a nickname flavor: its length limit, its extra-info source key, and how it picks
 * among three candidate nicknames.
 */
package com.yy.mobile.ycloud.unionimpl.nick

interface SpdtNickFlavor {
    val nickSourceKey: String
    val maxNickLength: Int

    fun resolveNick(originNick: String, baiduNick: String, tiebaNick: String): String
}
