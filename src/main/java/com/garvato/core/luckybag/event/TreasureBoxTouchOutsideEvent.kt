/*
 * Event payload pairing an rpId with an integer isTouchable, 0 by default.
 */
package com.garvato.core.luckybag.event

data class TreasureBoxTouchOutsideEvent constructor(
    var rpId: String,
    var isTouchable: Int = 0
)
