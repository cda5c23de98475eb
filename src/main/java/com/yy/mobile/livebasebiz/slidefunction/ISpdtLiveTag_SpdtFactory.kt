/*
 * Binds ISpdtLiveTag to XSpdtLiveTag; each create() call returns a new XSpdtLiveTag.
 */
package com.yy.mobile.livebasebiz.slidefunction

import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtKeep

@SpdtKeep
class ISpdtLiveTag_SpdtFactory : SpdtExpectToActualFactory<ISpdtLiveTag> {
    override fun create(): ISpdtLiveTag = XSpdtLiveTag()
}
