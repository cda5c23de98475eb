/*
 * Supplies the implementation behind ISpdtShieldMobileLive: each create() call builds and returns
 * a new XiRangShieldMobileLive instance.
 */
package com.yy.mobile.ycloud.unionimpl.live

import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtKeep
import com.yy.mobile.ycloud.impl.XiRangShieldMobileLive

@SpdtKeep
class ISpdtShieldMobileLive_SpdtFactory : SpdtExpectToActualFactory<ISpdtShieldMobileLive> {
    override fun create(): ISpdtShieldMobileLive {
        return XiRangShieldMobileLive()
    }
}
