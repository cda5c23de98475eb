package com.yy.mobile.internal.yy2union

/**
 * Current room of the plugin; all three fields are non-null strings.
 */
data class RoomInfo(
    // 插件当前roomId
    val userRoomId: String,
    // 插件当前主播的yylive scheme
    val userScheme: String,
    // 插件当前主播的头像
    val userAvatar: String
)
