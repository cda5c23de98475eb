/*
 * Converts one page of sub-channel info into FetchPageSubChInfoEventArgs and forwards it to the
 * stored callback, or forwards the failure. The paging fields isLast and page, along with extend,
 * are copied straight from the response, so a caller that fetches more pages drives the loop from
 * these values.
 */
package tv.athena.live.channel.impl.ch

import com.yy.mobile.sdkwrapper.valrelin.event.FetchPageSubChInfoEventArgs
import tv.athena.easysignal.log.LogUtil
import tv.athena.live.channel.callback.ChannelCallback
import tv.athena.live.channel.callback.ReqCallbackHandler
import tv.athena.live.channel.uitls.ParseEventUtil
import tv.athena.live.signalapi.entity.AthSessEvent.ETGetChInfoKeyValV2

class QueryPageSubChannelInfoCallback(private val callback: ChannelCallback<FetchPageSubChInfoEventArgs>) :
    ReqCallbackHandler<ETGetChInfoKeyValV2>() {

    override fun notifySuccess(et: ETGetChInfoKeyValV2) {
        // The channel list is parsed the same way as in the full query, so both kinds of query
        // give results of the same element type.
        val channelStructInfos = ParseEventUtil.toChannelStructInfos(et.chInfos)
        // The first two arguments come from the response's paging state. For example, a response
        // with page 2 and isLast true passes those two values here, and the caller can stop asking
        // for more pages.
        val args = FetchPageSubChInfoEventArgs(
            et.isLast,
            et.page,
            et.getTopSid(),
            et.getASid(),
            et.getCtx(),
            channelStructInfos,
            et.extend
        )
        LogUtil.info("ReqCallbackHandler", "queryPageSubChannelInfo.onHandlerSuccess: $args")
        callback.onSuccess(args)
    }

    override fun notifyFailure(code: Int, message: String?) {
        LogUtil.error(
            "ReqCallbackHandler",
            "queryPageSubChannelInfo.onHandlerFailure: $code, $message"
        )
        callback.onFailure(code, message)
    }
}
