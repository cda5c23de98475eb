/*
 * Binds ISpdtPushSwitch to DefaultSpdtPushSwitch; each create() yields the interface's default
 * behavior.
 */
package com.yy.mobile.livebasebiz.slidefunction

import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtKeep

@SpdtKeep
class ISpdtPushSwitch_SpdtFactory : SpdtExpectToActualFactory<ISpdtPushSwitch> {
    override fun create(): ISpdtPushSwitch = DefaultSpdtPushSwitch()
}
