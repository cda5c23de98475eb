package tv.athena.live.api.simple

import tv.athena.live.api.callback.JoinChannelListener

/**
 * 加入/离开 频道监听的空实现，所有回调沿用接口的默认实现
 */
open class SimpleJoinChannelListener : JoinChannelListener
