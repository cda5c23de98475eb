package com.yy.mobile.ui.activity

/**
 * Each type is carried as a decimal string; codes "1" to "7" line up with the ENTRANCE_TYPE_* Int
 * constants.
 */
enum class ActivityEntraceType(val type: String) {
    HOME_DIALOG("1"),       // 首页弹窗
    LIVE_DIALOG("2"),       // 直播间弹窗
    HOME_PAGE("3"),         // 首页
    CHANNEL("4"),           // 频道页
    IM("5"),                // IM私聊界面
    PUSH("6"),              // 推送消息
    H5("7"),                // H5接入
    BANNER("8"),            // banner
    PLAY_DIALOG("9"),
    OTHER("10"),             // 其他
    FACE_VALUE_PUSH("11"),
}
