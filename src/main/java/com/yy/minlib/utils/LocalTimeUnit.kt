package com.yy.minlib.utils

/** How long recorded times count: once for ever, or per local day. */
enum class LocalTimeUnit {
    Once,
    Day
}
