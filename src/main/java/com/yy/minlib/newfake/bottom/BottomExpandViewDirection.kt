package com.yy.minlib.newfake.bottom

/** Which side of the bottom bar an expand view is added to. */
enum class BottomExpandViewDirection {
    Left,
    Right
}
