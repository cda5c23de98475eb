/*
 * Implements Spdt's factory contract for ISpdtSession, returning a new XiRangSpdtSession on every
 * create call.
 */
package com.yy.minlib.statistics.session

import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtKeep
import com.yy.minlib.statistics.XiRangSpdtSession

@SpdtKeep
class ISpdtSession_SpdtFactory : SpdtExpectToActualFactory<ISpdtSession> {

    override fun create(): ISpdtSession {
        return XiRangSpdtSession()
    }
}
