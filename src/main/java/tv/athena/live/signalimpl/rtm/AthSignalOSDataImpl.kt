/*
 * Forwards the RTM business id to the SignalOSData singleton and logs each value set.
 */
package tv.athena.live.signalimpl.rtm

import com.bratevik.base.SignalOSData

import tv.athena.live.signalapi.rtm.IAthSignalOSData
import tv.athena.live.signalapi.utils.AthLogUtil

class AthSignalOSDataImpl : IAthSignalOSData {
    override fun setRtmBusinessId(id: Int) {
        AthLogUtil.info("AthSignalOSDataImpl", "setRtmBusinessId: $id")
        SignalOSData.getInstance().setRtmBusinessId(id)
    }
}
