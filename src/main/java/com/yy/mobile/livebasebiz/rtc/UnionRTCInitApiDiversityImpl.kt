/*
 * Exposes the RTC init settings by reading RTCInitApiDelegate's first, second and third codes on
 * each property access, so nothing is cached here.
 */
package com.yy.mobile.livebasebiz.rtc

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.basicliveapi.delegate.RTCInitApiDelegate
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.IRTCInitApiDiversity

class UnionRTCInitApiDiversityImpl : DartsTransfer(), IRTCInitApiDiversity {
    override val logLevel: Int get() = RTCInitApiDelegate.getInstance().firstCode

    override val retryCount: Int get() = RTCInitApiDelegate.getInstance().secondCode

    override val timeoutMs: Int get() = RTCInitApiDelegate.getInstance().thirdCode
}
