/*
 * Pairs a BizHorseInfo with a queue tag string so the pair can be sent as a BroadCastEntity.
 */
package com.yy.live.module.approachshow.event

import com.garvato.core.entereffect.BizHorseInfo
import com.garvato.core.messagequeue.BroadCastEntity

data class BizHorseInfoWrapper(val bizHorseInfo: BizHorseInfo,
                               val queueTag: String) : BroadCastEntity()
