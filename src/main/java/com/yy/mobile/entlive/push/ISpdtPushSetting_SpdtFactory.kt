/*
 * Factory that resolves the push-setting contract by building a new DefaultSpdtPushSwitch on every
 * create call.
 */
package com.yy.mobile.entlive.push

import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtKeep

@SpdtKeep
class ISpdtPushSetting_SpdtFactory : SpdtExpectToActualFactory<ISpdtPushSetting> {
    override fun create(): ISpdtPushSetting {
        return DefaultSpdtPushSwitch()
    }
}
