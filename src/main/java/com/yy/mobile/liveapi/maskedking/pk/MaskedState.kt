package com.yy.mobile.liveapi.maskedking.pk

/**
 * Steps of a masked PK: idle, matched with an opponent, mic opened, anchor switched, and the call
 * back after it.
 */
enum class MaskedState {
    IDLE,
    MATCHED,
    MIC_OPENED,
    SWITCH_ANCHOR,
    CALLBACK
}
