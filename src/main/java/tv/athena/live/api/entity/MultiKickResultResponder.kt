/*
 * Callback pair through which a StartLiveMultiKickHandler reports either that login stops or that
 * the kick event should be checked.
 */
package tv.athena.live.api.entity

import com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffResEventArgs

abstract class MultiKickResultResponder {
    /**
     * 不再重新尝试登录
     */
    abstract fun onNoResult()

    /**
     * 已进行过异端登录处理，使用MultiKickOffResEventArgs检查是否需要重新尝试登录
     *
     * @param eventArgs 异端登录消息
     */
    abstract fun onMultiKickOff(eventArgs: MultiKickOffResEventArgs)
}
