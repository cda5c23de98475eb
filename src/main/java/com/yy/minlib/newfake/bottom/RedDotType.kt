package com.yy.minlib.newfake.bottom

/**
 * Which bottom-bar entrance a red dot belongs to.
 */
enum class RedDotType {
    MoreType,
    GiftType
}
