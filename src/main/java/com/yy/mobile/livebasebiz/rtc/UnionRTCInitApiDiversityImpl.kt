package com.yy.mobile.livebasebiz.rtc

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.basicliveapi.delegate.RTCInitApiDelegate
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.IRTCInitApiDiversity

/**
 * Each getter reads the delegate singleton on every call, so nothing is cached here.
 */
class UnionRTCInitApiDiversityImpl : DartsTransfer(), IRTCInitApiDiversity {
    override fun getLogLevel(): Int = RTCInitApiDelegate.getInstance().firstCode

    override fun getRetryCount(): Int = RTCInitApiDelegate.getInstance().secondCode

    override fun getTimeoutMs(): Int = RTCInitApiDelegate.getInstance().thirdCode
}
