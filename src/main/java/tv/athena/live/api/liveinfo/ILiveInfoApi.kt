package tv.athena.live.api.liveinfo

import tv.athena.live.api.liveinfo.listener.VideoCountChangeListener
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo

/**
 * hasVideo() and hasVideo(uid) are overloads and only the second one filters by uid.
 * getCurPlayStreamInfo and getCurPlayingUrl are declared nullable, so callers must handle a null
 * result.
 */
interface ILiveInfoApi {
    /**
     * 检查liveInfo json串参数信息 判断当前用户是否可以走p2p业务
     * @param liveInfoJson 字符串格式[LiveInfo]
     */
    fun checkLiveInfoP2pEnable(liveInfoJson: String): Boolean

    /**
     * 是否含有视频流
     */
    fun hasVideo(): Boolean

    /**
     * 是否含有音频流
     */
    fun hasAudio(): Boolean

    /**
     * 是否对应uid的liveInfo
     * @param uid 主播uid
     */
    fun hasVideo(uid: Long): Boolean

    /**
     * 获取视频总个数
     */
    fun getVideoCount(): Int

    /**
     * 添加视频个数监听者
     * @param listener 视频监听者
     */
    fun addVideoCountChangeListener(listener: VideoCountChangeListener)

    /**
     * 移除视频个数监听着
     * @param listener 视频监听者
     */
    fun removeVideoCountChangeListener(listener: VideoCountChangeListener)

    /**
     * 获取缓存的直播间信息列表
     */
    fun getLiveInfoList(): List<LiveInfo>

    /**
     * 是否包含连麦业务类型的liveInfo
     * @param lianMaiType 连麦业务类型
     */
    fun containsLianMaiType(lianMaiType: Int): Boolean

    /**
     * 当前播放的流信息
     */
    fun getCurPlayStreamInfo(): StreamInfo?

    /**
     * 当前播放的流信息所包含的播放链接
     */
    fun getCurPlayingUrl(): String?

}
