/*
 * Turns a successful channel-info query into a SubChInfoChangeEventArgs and forwards it, or
 * forwards the failure code and message unchanged. The caller's callback is stored here and not
 * passed to the ReqCallbackHandler constructor, so the callback is reached only through the
 * explicit onSuccess and onFailure calls below.
 */
package tv.athena.live.channel.impl.ch

import com.yy.mobile.sdkwrapper.valrelin.event.SubChInfoChangeEventArgs
import tv.athena.easysignal.log.LogUtil
import tv.athena.live.channel.callback.ChannelCallback
import tv.athena.live.channel.callback.ReqCallbackHandler
import tv.athena.live.channel.uitls.ParseEventUtil
import tv.athena.live.signalapi.entity.AthSessEvent.ETGetChInfoKeyVal

class QueryAllChannelInfoCallback(private val callback: ChannelCallback<SubChInfoChangeEventArgs>) :
    ReqCallbackHandler<ETGetChInfoKeyVal>() {

    override fun notifySuccess(et: ETGetChInfoKeyVal) {
        // The raw chInfos are converted first, so the args carry parsed structures and not the
        // response's own list type.
        val channelStructInfos = ParseEventUtil.toChannelStructInfos(et.chInfos)

        val args = SubChInfoChangeEventArgs(
            et.getTopSid(),
            et.getASid(),
            et.getCtx(),
            channelStructInfos
        )

        LogUtil.info("ReqCallbackHandler", "queryAllChannelInfo.onHandlerSuccess: $args")
        callback.onSuccess(args)
    }

    override fun notifyFailure(code: Int, message: String?) {
        LogUtil.error("ReqCallbackHandler", "queryAllChannelInfo.onHandlerFailure: $code, $message")
        callback.onFailure(code, message)
    }
}
