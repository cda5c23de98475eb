/*
 * Maps an online-count response onto OnlineStatChangeEventArgs and forwards it, or passes the
 * failure code and message through unchanged. On success the args go to
 * ParseEventUtil.handleOnlineStatChange before the log line and before the caller's onSuccess.
 */
package tv.athena.live.channel.impl.ch

import com.yy.mobile.sdkwrapper.valrelin.event.OnlineStatChangeEventArgs
import tv.athena.easysignal.log.LogUtil
import tv.athena.live.channel.callback.ChannelCallback
import tv.athena.live.channel.callback.ReqCallbackHandler
import tv.athena.live.channel.uitls.ParseEventUtil
import tv.athena.live.signalapi.entity.AthSessEvent.ETSessOnlineCount

class QueryOnlineCountCallback(private val callback: ChannelCallback<OnlineStatChangeEventArgs>) :
    ReqCallbackHandler<ETSessOnlineCount>() {

    override fun notifySuccess(result: ETSessOnlineCount) {
        // mSuccess and mErrId are copied as they are, so a response that reached this path can
        // still carry a false success flag or an error id.
        val args = OnlineStatChangeEventArgs(
            result.getTopSid(),
            result.getASid(),
            result.getCtx(),
            result.mSuccess,
            result.mErrId,
            result.mTotalCnt,
            result.mSidAndOnLineCntArray
        )
        // Because this runs before callback.onSuccess, the caller gets the same args object only
        // after ParseEventUtil has handled it.
        ParseEventUtil.handleOnlineStatChange(args)
        LogUtil.info("ReqCallbackHandler", "queryOnlineCount.onHandlerSuccess: $args")
        callback.onSuccess(args)
    }

    override fun notifyFailure(code: Int, message: String?) {
        LogUtil.error("ReqCallbackHandler", "queryOnlineCount.onHandlerFailure: $code, $message")
        callback.onFailure(code, message)
    }
}
