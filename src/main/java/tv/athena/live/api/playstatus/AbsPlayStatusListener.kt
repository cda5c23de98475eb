package tv.athena.live.api.playstatus

import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.bean.NetRequestStatusInfoSM

/**
 * 在VideoPlayStatusListener基础上增加播放器相关的回调, 这些回调默认为空实现
 */
abstract class AbsPlayStatusListener : VideoPlayStatusListener {
    /**
     * The four status callbacks from VideoPlayStatusListener stay abstract here, so subclasses
     * must still implement them. Every hook declared in this class is open with an empty body. It
     * sits beside the inherited onPlayerPlayPositionUpdate, which is also empty by default.
     */
    open fun onPositionUpdate(position: Long) {}

    /**
     * Separate from onPlaying, though both receive a VideoPlayInfo.
     */
    open fun onPlayInfo(playInfo: VideoPlayInfo) {}

    /**
     * 播放器状态
     *
     * @param typePlayer
     * @param playerMsg
     */
    open fun onPlayerState(typePlayer: IAthLiveMediaPlayer?, playerMsg: Int) {}

    /**
     * 播放器事件回调
     *
     * @param typePlayer
     * @param playerMsg
     */
    open fun onPlayerEvent(typePlayer: IAthLiveMediaPlayer?, playerMsg: Int, arg1: Int) {}

    /**
     * 网络请求回调
     *
     * @param typePlayer
     * @param type
     * @param netRequestStatus
     */
    open fun onNetRequestStatus(
        typePlayer: IAthLiveMediaPlayer?,
        type: Int,
        netRequestStatus: NetRequestStatusInfoSM?
    ) {
    }

    /**
     * 播放器消息
     *
     * @param typePlayer
     * @param msg
     */
    open fun onPlayerMessage(typePlayer: IAthLiveMediaPlayer?, msg: String?) {}

    /**
     * 播放器信息
     *
     * @param typePlayer
     * @param what
     * @param extra
     */
    open fun onPlayerInfo(typePlayer: IAthLiveMediaPlayer?, what: Int, extra: Int) {}

    /**
     * 播放器警告
     *
     * @param typePlayer
     * @param what
     * @param extra
     */
    open fun onPlayerWarning(typePlayer: IAthLiveMediaPlayer?, what: Int, extra: Int) {}

    /**
     * 播放器视频尺寸
     */
    open fun onPlayerSize(typePlayer: IAthLiveMediaPlayer?, width: Int, height: Int) {}
}
