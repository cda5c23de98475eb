/*
 * Factory through which Spdt obtains the SpdtNickFlavor implementation; each create call returns a
 * new DefaultNickFlavor.
 */
package com.yy.mobile.ycloud.unionimpl.nick

import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtKeep

@SpdtKeep
class SpdtNickFlavor_SpdtFactory : SpdtExpectToActualFactory<SpdtNickFlavor> {
    override fun create(): SpdtNickFlavor {
        return DefaultNickFlavor()
    }
}
