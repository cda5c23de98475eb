package tv.athena.live.api.entity

import com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffResEventArgs

abstract class StartLiveMultiKickHandler {
    /**
     * 处理登录成功后，返回的异端登录消息
     *
     * @param event 异端登录消息
     * @param responder 异端登录消息处理响应
     * @return 是否处理，默认返回false
     */
    open fun handleMultiKickResult(
        event: MultiKickOffResEventArgs,
        responder: MultiKickResultResponder
    ): Boolean {
        // Returns false, so the event is not taken. An override returns true when it handles the
        // event and answers through responder.
        return false
    }
}
