package com.yy.minlib.statistics.audience

/**
 * 报文格式: how a public chat message was sent.
 */
enum class MsgType {
    MSG_TYPE_MANUAL,
    MSG_TYPE_FASTKEY,
    MSG_TYPE_BARRAGE
}
