/*
 * Supplies fixed nickname settings, a limit of 120 and a source key, and resolves every nickname
 * to the baiduNick argument unchanged.
 */
package com.yy.mobile.ycloud.unionimpl.nick

class DefaultNickFlavor : SpdtNickFlavor {
    override val maxNickLength: Int
        get() {
            return 120
        }

    override val nickSourceKey: String
        get() {
            return "baidu_nick"
        }

    override fun resolveNick(originNick: String, baiduNick: String, tiebaNick: String): String {
        return baiduNick
    }
}
