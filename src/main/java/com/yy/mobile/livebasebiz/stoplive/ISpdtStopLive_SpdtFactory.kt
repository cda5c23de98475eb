/*
 * Factory marked SpdtKeep whose create builds a new DefaultSpdtStopLive on every call.
 */
package com.yy.mobile.livebasebiz.stoplive

import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtKeep

@SpdtKeep
class ISpdtStopLive_SpdtFactory : SpdtExpectToActualFactory<ISpdtStopLive> {
    override fun create(): ISpdtStopLive {
        return DefaultSpdtStopLive()
    }
}
