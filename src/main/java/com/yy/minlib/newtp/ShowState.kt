package com.yy.minlib.newtp

/**
 * How far a sandwich dot is shown: not yet, in its mini form, grown from mini to full, or full.
 */
enum class ShowState {
    NULL,
    MINI,
    MINI2TOTAL,
    TOTAL
}
