/*
 * Base listener for public text events, with open no-op callbacks a subclass overrides
 * selectively; five take sdkwrapper event-args and one, onSessHistoryTextChatRes, takes a
 * signalapi AthSessEvent type.
 */
package tv.athena.live.channel.api.listener

import com.yy.mobile.sdkwrapper.valrelin.event.ChangeUsersInSpeakWhiteListEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.ForbitTextEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.ForbitUserEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.ReceiveChannelMsgEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.SendMsgResEventArgs
import tv.athena.live.signalapi.entity.AthSessEvent

abstract class AbsPublicTextEventHandler {

    open fun onSendMsgRes(sendMsgRes: SendMsgResEventArgs) {}

    open fun onReceiveChannelMsg(receiveChannelMsg: ReceiveChannelMsgEventArgs) {}

    open fun onForbitText(forbitText: ForbitTextEventArgs) {}

    open fun onForbitUser(forbitUser: ForbitUserEventArgs) {}

    open fun onChangeUsersInSpeakWhiteList(changeUsersInSpeakWhiteList: ChangeUsersInSpeakWhiteListEventArgs) {}

    /**
     * Its argument is a nested AthSessEvent class, so an override imports from signalapi, not
     * sdkwrapper.
     */
    open fun onSessHistoryTextChatRes(sessHistoryTextChatRes: AthSessEvent.ETSessHistoryTextChatRes) {}
}
