package com.duowan.mobile.livebasebiz.event

/**
 * @ClassName LoadCoverEventArgs
 * @Description 视频进场之后播放就直接隐藏封面
 */
class LoadCoverEventArgs(
        val load: Boolean
)
