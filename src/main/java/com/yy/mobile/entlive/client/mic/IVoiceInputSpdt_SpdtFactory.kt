/*
 * Spdt expect-to-actual factory for IVoiceInputSpdt; each create call returns a new
 * OtherSpdtVoiceInput instance.
 */
package com.yy.mobile.entlive.client.mic

import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtKeep
import com.yy.mobile.entlive.client.OtherSpdtVoiceInput

@SpdtKeep
class IVoiceInputSpdt_SpdtFactory: SpdtExpectToActualFactory<IVoiceInputSpdt> {
    override fun create(): IVoiceInputSpdt {
        return OtherSpdtVoiceInput()
    }
}
