/*
 * Wraps a MaskedMvpEvent so it can travel as a BroadCastEntity.
 */
package com.yy.mobile.ui.gift

import com.yy.mobile.liveapi.maskedking.event.MaskedMvpEvent
import com.garvato.core.messagequeue.BroadCastEntity

class MaskWinEntity(val event: MaskedMvpEvent) : BroadCastEntity() {
}
