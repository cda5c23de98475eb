package com.yy.newuserlink.ui

/**
 * States of the new-user link-mic panel: nothing yet, matching a guest, playing (linked).
 */
enum class STATUS {
    UNKNOWN,
    MATCHING,
    PLAYING
}
