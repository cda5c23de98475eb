/*
 * Host-supplied current and default font scale factors.
 */
package com.bd.middleware.publicchat.api.host

/**
 * 用于获取宿主应用的字体缩放参数
 */
interface IHostFontScale {
    fun getScale(): Float

    fun getDefaultScale(): Float
}
