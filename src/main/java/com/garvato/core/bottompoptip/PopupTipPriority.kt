package com.garvato.core.bottompoptip

/**
 * Priority of a bottom popup tip.
 */
enum class PopupTipPriority {
    DEFAULT
}
