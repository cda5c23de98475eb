/*
 * Event payload pairing an rpId with an integer isLoadFinish, 0 by default.
 */
package com.garvato.core.luckybag.event

data class WebPageLoadFinishEvent constructor(
    var rpId: String,
    var isLoadFinish: Int = 0
)
