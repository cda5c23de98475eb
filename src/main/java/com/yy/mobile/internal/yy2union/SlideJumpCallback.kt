/*
 * Callback interface that reports a jump with an integer type code; the codes are the constants in
 * its companion object, numbered 0 to 5.
 */
package com.yy.mobile.internal.yy2union

interface SlideJumpCallback {
    fun onJump(jumpType: Int)
    companion object {
        const val DEFAULT = 0 // 初始化
        const val YY_LIVE = 1 // 普通直播
        const val MEDIA_LIVE = 2 // 语音直播
        const val PERSONAL_PAGE = 3 // 个人资料页
        const val CLOSE_ACTION = 4 // Close Action
        const val YY_LIVE_IN_MIX = 5 // 混播中的直播
    }
}
