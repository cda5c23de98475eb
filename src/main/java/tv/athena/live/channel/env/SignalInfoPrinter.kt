/*
 * Logs one line with the signal layer's version, init flag, service channel state and
 * active-session flag, all read from the IAthProtoMgr service.
 */
package tv.athena.live.channel.env

import tv.athena.core.axis.Axis
import tv.athena.easysignal.log.LogUtil
import tv.athena.live.signalapi.IAthProtoMgr

object SignalInfoPrinter {

    private const val TAG = "cn==SignalInfoPrinter"

    fun printInfo() {
        // When no IAthProtoMgr is registered, each signal field prints as null instead of
        // throwing.
        val athProtoMgr = Axis.getService(IAthProtoMgr::class.java)
        val sb = StringBuilder()
        sb.append("SignalInfo[ ")
            .append("channel_ver:1.7.4-union")
            .append(", signal_ver:").append(athProtoMgr?.version())
            .append(", init:").append(athProtoMgr?.isInited())
            .append(", svcState:").append(athProtoMgr?.getSvc()?.getChannelState())
            .append(", hasActiveSess:").append(athProtoMgr?.getSess()?.hasActiveSess())
            .append(" ]")
        LogUtil.info(TAG, sb.toString())
    }
}
