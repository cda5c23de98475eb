/*
 * Spdt factory that returns a new DefaultBottomToolbar for ISpdtBottomToolbar on each create call.
 */
package com.yy.mobile.entlive.client

import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtKeep

@SpdtKeep
class ISpdtBottomToolbar_SpdtFactory : SpdtExpectToActualFactory<ISpdtBottomToolbar> {
    override fun create(): ISpdtBottomToolbar {
        return DefaultBottomToolbar()
    }
}
