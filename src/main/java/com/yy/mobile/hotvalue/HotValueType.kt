package com.yy.mobile.hotvalue

/**
 * The hot-value entry's state as IHotValueCore reports it: not fetched yet, or hidden.
 */
enum class HotValueType(val type: Int) {
    UNINIT(-1),
    HIDE(0)
}
