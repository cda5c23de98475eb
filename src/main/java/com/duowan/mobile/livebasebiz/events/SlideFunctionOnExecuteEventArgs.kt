package com.duowan.mobile.livebasebiz.events

/**
 * @ClassName SlideFunctionOnExecuteEventArgs
 * @Description 发生在点击那一刻
 */
data class SlideFunctionOnExecuteEventArgs(val executeFunction: ExecuteFunction){
    /**
     * 被点击的功能项
     */
    enum class ExecuteFunction{
        /**
         * 私聊
         */
        PRIVATE_CHAT,

        /**
         * 子频道
         */
        SUB_CHANNEL,

        /**
         * 设置视频模式 还是 语音模式
         */
        SWITCH_VIDEO_AUDIO_MODE,

        /**
         * 隐藏屏幕元素
         */
        HIDE_SCREEN_ELEMENTS,
        /**
         * 播放线路
         */
        LINE_SWITCH,
        /**
         * 挂断直播间
         */
        HANG_UP_LIVE_ROOM,
        /**
         * 举报用户
         */
        REPORT_USER
    }
}
