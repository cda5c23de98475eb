/*
 * Logs the outcome of a leave request, adding the target id to each line. The caller's callback
 * goes to the ReqCallbackHandler constructor, while these two overrides only write logs and pass
 * nothing onward themselves.
 */
package tv.athena.live.channel.impl.ch

import tv.athena.easysignal.log.LogUtil
import tv.athena.live.channel.callback.ChannelCallback
import tv.athena.live.channel.callback.ReqCallbackHandler
import tv.athena.live.signalapi.entity.AthSessEvent.ERequestOperRes

class DoLeaveCallback(private val target: Long, callback: ChannelCallback<ERequestOperRes>?) :
    ReqCallbackHandler<ERequestOperRes>(callback) {

    override fun notifySuccess(result: ERequestOperRes) {
        LogUtil.info(
            "ReqCallbackHandler",
            "doLeave.onHandlerSuccess: ${result.mResCode}, target=$target"
        )
    }

    override fun notifyFailure(code: Int, message: String?) {
        LogUtil.error(
            "ReqCallbackHandler",
            "doLeave.onHandlerFailure: $code, $message, target=$target"
        )
    }
}
