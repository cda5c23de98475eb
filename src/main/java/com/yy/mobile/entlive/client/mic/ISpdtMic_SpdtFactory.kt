/*
 * Spdt expect-to-actual factory for ISpdtMic; each create call returns a new DefaultSpdtMic.
 */
package com.yy.mobile.entlive.client.mic

import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtKeep
import com.yy.mobile.entlive.client.DefaultSpdtMic

@SpdtKeep
class ISpdtMic_SpdtFactory: SpdtExpectToActualFactory<ISpdtMic> {
    override fun create(): ISpdtMic {
        return DefaultSpdtMic()
    }
}
