/*
 * Mutable data holder that pairs an id with a code, with isSub defaulting to false.
 */
package com.garvato.core.wxchannel

data class UpdateWxSubscribeStatus(
    var id: Int,
    var code: String,
    var isSub: Boolean = false
)
