/*
 * Factory, marked with SpdtKeep, whose create returns a new DefaultRequestPermission for
 * SpdtRequestPermission.
 */
package com.garvato.core.lbs

import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtKeep

@SpdtKeep
class SpdtRequestPermission_SpdtFactory: SpdtExpectToActualFactory<SpdtRequestPermission> {
    override fun create(): SpdtRequestPermission {
        return com.garvato.core.lbs.DefaultRequestPermission()
    }
}
