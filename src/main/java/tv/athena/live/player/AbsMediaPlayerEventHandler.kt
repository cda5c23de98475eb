/*
 * Defines every callback a player can report to. Each method is open and has an empty body, so a
 * subclass overrides only the events it needs and the rest are ignored. An instance is passed to
 * IAthLiveMediaPlayer.addEventHandler, which also accepts null. Most callbacks take the reporting
 * player as a nullable first argument, so one handler can serve several players but must not
 * assume that reference is present. onStarted, onStateChanged, onProgress, onStatistics, onStopped
 * and onBufferDuration carry no player at all.
 */
package tv.athena.live.player

import tv.athena.live.player.bean.ATHLiveMixVideoInfo
import tv.athena.live.player.bean.ATHMixLayoutVideoInfo
import tv.athena.live.player.bean.ATHVideoExtraInfo
import tv.athena.live.player.bean.NetRequestStatusInfoSM
import tv.athena.live.player.bean.ProxyAudioVolumeInfo
import tv.athena.live.player.bean.ProxyBlitzMixVideoInfo
import tv.athena.live.player.bean.ProxyPullStreamInfos

/**
 * The class is abstract even though it declares no abstract member, so it cannot be instantiated
 * directly and callers must supply a subclass or an anonymous object.
 */
abstract class AbsMediaPlayerEventHandler {

    open fun onStarted() {

    }

    open fun onStateChanged(state: Int) {
    }

    open fun onProgress(current: Long) {
    }

    open fun onPlayerState(player: IAthLiveMediaPlayer?, state: Int) {
    }

    open fun onPlayerEvent(player: IAthLiveMediaPlayer?, code: Int, error: Int) {
    }

    open fun onPlayerEventExtra(player: IAthLiveMediaPlayer?, code: Int, error: Int, extra: Int) {
    }

    /**
     * url is nullable, so an override that logs or retries must not assume the failing address is
     * present.
     */
    open fun onPlayerErrorMessage(player: IAthLiveMediaPlayer?, what: Int, extra: Int, url: String?) {
    }

    open fun onNetRequestStatus(player: IAthLiveMediaPlayer?, type: Int, statusInfo: NetRequestStatusInfoSM?) {
    }

    open fun onSeiData(player: IAthLiveMediaPlayer?, data: ByteArray?, cur: Int, sid: Long, stage: Int, total: Int) {

    }

    open fun onVideoExtraInfos(player: IAthLiveMediaPlayer?, list: List<ATHVideoExtraInfo>?) {
    }

    open fun onPlayerFlag(player: IAthLiveMediaPlayer?, enabled: Boolean) {
    }

    open fun onPlayerSize(player: IAthLiveMediaPlayer?, width: Int, height: Int) {
    }

    open fun onPlayerMessage(player: IAthLiveMediaPlayer?, message: String?) {
    }

    open fun onPlayerCode(player: IAthLiveMediaPlayer?, code: Int) {
    }

    /**
     * 上报统计信息
     * @param bufferType Int
     * @param extra1 Long
     * @param extra2 Long
     * @param extra3 Long
     * @param extra4 String?
     * @param extra5 Any?
     */
    open fun onStatistics(
        bufferType: Int,
        extra1: Long,
        extra2: Long,
        extra3: Long,
        extra4: String?,
        extra5: Any?
    ) {
    }

    open fun onPlayerWarning(player: IAthLiveMediaPlayer?, playerWarning: Int, warningMsgType: Int) {
    }

    open fun onPlayerRange(player: IAthLiveMediaPlayer?, start: Int, end: Int) {

    }

    /**
     * infos is a non-null ArrayList here, as it is in onMixLayoutInfos, so both can be iterated
     * without a null check, unlike the nullable lists in onAudioVolumeInfos and
     * onBlitzMixVideoInfos.
     */
    open fun onMixVideoInfos(player: IAthLiveMediaPlayer?, width: Int, height: Int, type: Int, infos: ArrayList<ATHLiveMixVideoInfo>) {

    }

    /**
     * Both the list and each of its elements may be null. The out projection means elements can
     * only be read here, not added, so filter out nulls before using them.
     */
    open fun onAudioVolumeInfos(player: IAthLiveMediaPlayer?, volumeInfos: ArrayList<out ProxyAudioVolumeInfo?>?, totalVolume: Int) {

    }

    open fun onMixLayoutInfos(
        player: IAthLiveMediaPlayer?,
        width: Int,
        height: Int,
        type: Int,
        infos: ArrayList<ATHMixLayoutVideoInfo>
    ) {

    }

    open fun onPlayerStatus(player: IAthLiveMediaPlayer?, status: Int, extra: Int) {

    }

    open fun onPlayerCount(player: IAthLiveMediaPlayer?, count: Int) {

    }


    /**
     *
     * @param pullStreamInfos 播放拉流信息推送
     */
    open fun onPullStreamInfos(player: IAthLiveMediaPlayer?, pullStreamInfos: ProxyPullStreamInfos?) {

    }

    /**
     * @param contributors 上麦列表
     */
    open fun onBlitzMixVideoInfos(
        player: IAthLiveMediaPlayer?,
        contributors: ArrayList<ProxyBlitzMixVideoInfo>?,
    ) {

    }

    open fun onPlayerStringPair(player: IAthLiveMediaPlayer?, playerState: String?, playerVisible: String?) {

    }

    open fun onStopped() {

    }

    open fun onBufferDuration(current: Long) {

    }

    open fun onPlayerUrl(player: IAthLiveMediaPlayer?, url: String?) {

    }

    open fun onDataReceived(player: IAthLiveMediaPlayer?, data: ByteArray?) {
    }

    open fun onRawFrame(player: IAthLiveMediaPlayer?, data: ByteArray?, flags: Long, stage: Long, current: Long) {
    }
}
