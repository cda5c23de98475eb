/*
 * Declares public-text operations: sending text, disabling text for a user or a subchannel,
 * querying chat-control permission, forbidden lists and history, and starting or stopping text
 * event pushes. Only the disable, permission and forbidden-list calls take a ChannelCallback.
 * Sending, history and push requests return nothing, so this interface gives them no direct reply.
 */
package tv.athena.live.channel.api

import com.yy.mobile.sdkwrapper.valrelin.event.QueryUserForbiddenResEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.SubChannelForbiddenListResEventArgs
import tv.athena.live.channel.api.listener.AbsPublicTextEventHandler
import tv.athena.live.channel.callback.ChannelCallback
import tv.athena.live.channel.request.ChannelRequest
import tv.athena.live.signalapi.entity.AthSessEvent

interface IPublicTextApi : IFuncApi {
    fun addEventHandler(handler: AbsPublicTextEventHandler)

    fun clearEventHandler()

    fun disableSubChannelText(request: ChannelRequest.DisableSubChannelTextRequest, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?)

    fun disableUserText(request: ChannelRequest.DisableTextRequest, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?)

    fun queryHistoryMessageText(req: ChannelRequest.HistoryMessageTextReq)

    fun queryPermOfUserChatCtrl(request: ChannelRequest.PermOfUserChatCtrlRequest, callback: ChannelCallback<QueryUserForbiddenResEventArgs>?)

    fun querySubChannelForbiddenList(request: ChannelRequest.SubChannelForbiddenLisRequest, callback: ChannelCallback<SubChannelForbiddenListResEventArgs>?)

    fun removeEventHandler(handler: AbsPublicTextEventHandler)

    fun requestHistoryMsgWithCount(req: ChannelRequest.HistoryMessageTextCountReq)

    /**
     * The startPush flag is shared with requestTextEventPush, which takes no sid list.
     */
    fun requestMultiTextEventPush(otherSidList: List<Long>, startPush: Boolean)

    fun requestTextEventPush(startPush: Boolean)

    fun sendText(req: ChannelRequest.TextReq)
}
