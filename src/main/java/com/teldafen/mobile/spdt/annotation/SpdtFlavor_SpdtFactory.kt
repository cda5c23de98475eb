/*
 * Factory that Spdt loads by name to resolve SpdtFlavor, creating a new XIRANG on each call.
 */
package com.teldafen.mobile.spdt.annotation

import com.teldafen.mobile.spdt.SpdtExpectToActualFactory

@SpdtKeep
class SpdtFlavor_SpdtFactory : SpdtExpectToActualFactory<SpdtFlavor> {
    override fun create(): SpdtFlavor {
        return XIRANG();
    }
}
