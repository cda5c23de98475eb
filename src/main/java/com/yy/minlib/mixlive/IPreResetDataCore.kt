package com.yy.minlib.mixlive

/**
 * Announces that the room's data is about to be reset (the mixed-live room was deselected).
 */
interface IPreResetDataCore {
    fun post()
}
