package com.yy.minlib.statistics.audience

/**
 * 订阅方式: where a follow was made.
 */
enum class SubscribeType {
    SUBSCRIBE_OTHER,
    SUBSCRIBE_LEFT_HEAD,
    SUBSCRIBE_AUTHOR_FLOAT,
    SUBSCRIBE_LEAVE_GUIDE,
    SUBSCRIBE_BARGUIDE
}
