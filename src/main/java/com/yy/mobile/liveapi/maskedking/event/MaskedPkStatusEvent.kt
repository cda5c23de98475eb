/*
 * Mutable holder reporting whether masked PK is enabled and its integer status.
 */
package com.yy.mobile.liveapi.maskedking.event

class MaskedPkStatusEvent {
    var enabled = false
    var status = 0

    override fun toString(): String {
        return "MaskedPkStatusEvent(isEnable=$enabled, status=$status)"
    }
}
