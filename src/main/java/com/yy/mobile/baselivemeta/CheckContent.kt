package com.yy.mobile.baselivemeta

/**
 * What CheckBeforeCall checks before a call: LIVE_PLUGIN, that the live plug-in is loaded.
 */
enum class CheckContent {
    LIVE_PLUGIN
}
