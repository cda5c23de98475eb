/*
 * Keeps a set of live infos in insertion order and drives a multi-video proxy around the RTC
 * engine from it. Adding an info registers its filtered streams and, when the seat handler gives a
 * seat, links its uid there. Removing one unregisters its streams and drops its uid's seat. The
 * video and audio switches are replayed over the whole held set. Calls that change the set are
 * synchronized on the player, while the seat and layout calls go straight to the proxy.
 */
package tv.athena.live.streamaudience.audience

import android.content.Context
import android.graphics.Bitmap
import android.util.Pair
import android.view.View
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewCoordinate

/**
 * Plays the streams of several users in one multi-video view of the RTC engine. Each live info's
 * streams are registered with the engine; a user gets a seat of the view from the
 * RequestUpdateSeatHandler or through updateSeat2, and its video is linked to that seat.
 */
class MultiLivePlayer(
    videoPositions: List<AthThunderMultiVideoViewCoordinate>,
    bgVideoPosition: AthThunderMultiVideoViewCoordinate?,
    private var bgBitmap: Bitmap?,
    ylkLive: YLKLive
) : AbsLivePlayer(ylkLive) {

    /**
     * Consulted each time an info is played; a seat of 0 or more links the uid there, and a
     * negative one leaves it unseated.
     */
    interface RequestUpdateSeatHandler {
        /**
         * The seat of this uid, or a negative number when it has none.
         */
        fun getSeatByUid(uid: Long): Int
    }

    /**
     * Built with the engine from ThunderManager when the player is constructed; every seat, stream
     * and view call of this class goes through it.
     */
    private val mediaViewProxy =
        MultiMediaViewProxy(ThunderManager.getInstance().engine, videoPositions, bgVideoPosition, bgBitmap)
    /**
     * LinkedHashSet keeps insertion order and drops duplicates by LiveInfo equality; add and
     * remove report whether the set changed, which the filters below use to act only on real
     * changes.
     */
    private val liveInfos = LinkedHashSet<LiveInfo>()
    /**
     * Null until setRequestUpdateSeatHandler is called; with no handler, played infos get no seat
     * automatically.
     */
    private var seatHandler: RequestUpdateSeatHandler? = null
    private var videoEnabled = true
    private var audioEnabled = true
    /**
     * True while at least one info is held; set after each add or remove, cleared by start(), and
     * untouched by the video switch.
     */
    private var playing = false

    override fun init() {
    }

    fun setRequestUpdateSeatHandler(handler: RequestUpdateSeatHandler?) {
        seatHandler = handler
    }

    /**
     * Returns a copy taken under the lock, so callers outside it, such as startPlay and
     * createMediaView, can iterate while other threads change the set.
     */
    @Synchronized
    fun getLiveInfoSet(): Set<LiveInfo> = HashSet(liveInfos)

    @Synchronized
    fun addLiveInfos2(infos: Set<LiveInfo>) {
        YLKLog.info(TAG, "addLiveInfos2: $infos")
        // Only infos not already held are played; for example, adding {A, B} while A is held plays
        // only B.
        infos.filter { liveInfos.add(it) }.forEach { playLiveInfo(it) }
        playing = liveInfos.isNotEmpty()
    }

    @Synchronized
    @JvmOverloads
    fun removeLiveInfos(infos: Set<LiveInfo>, keepAudio: Boolean = false) {
        YLKLog.info(TAG, "removeLiveInfos: $infos")
        // Only infos actually held are stopped, and keepAudio is passed to every unregister.
        infos.filter { liveInfos.remove(it) }.forEach { stopLiveInfo(it, keepAudio) }
        playing = liveInfos.isNotEmpty()
    }

    /**
     * The held info of the same uid is replaced by this one.
     */
    @Synchronized
    fun updateLiveInfo2(liveInfo: LiveInfo) {
        // Drops any held info with the same uid that is not equal to the new one, stopping it with
        // the current audio setting, so a uid ends with a single info. An equal info already held
        // is kept, and the add below skips it.
        liveInfos.filter { it.uid == liveInfo.uid && it != liveInfo }.forEach {
            liveInfos.remove(it)
            stopLiveInfo(it)
        }
        addLiveInfos2(setOf(liveInfo))
    }

    @Synchronized
    fun removeLiveInfoBySeat2(seat: Int) {
        // Looks up the uid on this seat number and returns here when the seat is empty. Every held
        // info of that uid is removed, keeping audio when audio is enabled.
        val uid = mediaViewProxy.findSeatBySeatNo(seat)?.getUserId() ?: return
        removeLiveInfos(liveInfos.filter { it.uid == uid }.toSet(), audioEnabled)
    }

    fun updateSeat2(uid: Long, position: Int) {
        YLKLog.info(TAG, "updateSeat2: uid=$uid, position=$position")
        // Creates the seat for this uid at the position when it is missing, then links it; this
        // runs without the player lock.
        mediaViewProxy.linkSeat(mediaViewProxy.createSeatIfNotExists(uid, position))
    }

    /**
     * Applies each (uid, position) pair in list order through updateSeat2.
     */
    fun updateSeats(positions: List<Pair<Long, Int>>) {
        positions.forEach { updateSeat2(it.first, it.second) }
    }

    @Synchronized
    fun setVideoEnabled(enable: Boolean) {
        YLKLog.info(TAG, "setVideoEnabled: $enable")
        videoEnabled = enable
        // Enabling replays every held info, which registers streams again and re-links seats.
        // Disabling stops each info with the current audio setting and removes its seat, while the
        // infos stay held and playing is unchanged.
        liveInfos.forEach { if (enable) playLiveInfo(it) else stopLiveInfo(it) }
    }

    @Synchronized
    fun setAudioEnabled(enable: Boolean) {
        YLKLog.info(TAG, "setAudioEnabled: $enable")
        audioEnabled = enable
        // Touches only streams that carry an audio uid; stream registration and seats are left as
        // they are.
        liveInfos.flatMap { it.filteredStreams() }.mapNotNull { it.audioStreamUid }.forEach {
            if (enable) mediaViewProxy.startAudioByUid(it) else mediaViewProxy.stopAudioByUid(it)
        }
    }

    fun createMediaView(context: Context): View? {
        // The view is created first, so the links made next attach to it; each held uid that still
        // has a seat in the proxy is linked again, and uids without one are skipped.
        val view = mediaViewProxy.createMediaView(context)
        // Seats linked before the view existed are linked again to it.
        getLiveInfoSet().forEach { info -> mediaViewProxy.findByUid(info.uid)?.let { mediaViewProxy.linkSeat(it) } }
        return view
    }

    fun destroyMediaView() {
        mediaViewProxy.destroyMediaView()
    }

    fun updateMultiVideoLayout(
        positions: List<AthThunderMultiVideoViewCoordinate>,
        bgVideoPosition: AthThunderMultiVideoViewCoordinate,
        bitmap: Bitmap?
    ) {
        // Kept here as well, so getBackgroundBitmap returns the last bitmap set, including null.
        bgBitmap = bitmap
        mediaViewProxy.updateMultiVideoLayout(positions, bitmap, bgVideoPosition)
    }

    fun updateMultiVideoBackground(bitmap: Bitmap?, bgVideoPosition: AthThunderMultiVideoViewCoordinate) {
        bgBitmap = bitmap
        mediaViewProxy.updateMultiVideoBackground(bitmap, bgVideoPosition)
    }

    fun getBackgroundBitmap(): Bitmap? = bgBitmap

    fun getVideoBitmap(seatIndex: Int): Bitmap? = mediaViewProxy.getVideoScreenShotBySeat(seatIndex)

    fun setZOrderOnTop(onTop: Boolean) {
        mediaViewProxy.setZOrderOnTop(onTop)
    }

    fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        mediaViewProxy.setZOrderMediaOverlay(isMediaOverlay)
    }

    override fun startPlay() {
        // Plays the held infos again from a snapshot without changing playing; every stream goes
        // through registerStream again, and only a 0 result fires onStreamStart.
        getLiveInfoSet().forEach { playLiveInfo(it) }
    }

    /**
     * Reports the flag kept by add, remove and start, not the engine's stream state.
     */
    override fun isPlaying(): Boolean = playing

    /**
     * Releases, as LivePlayer.start does: every stream is stopped and the view is released.
     */
    @Synchronized
    override fun start() {
        YLKLog.info(TAG, "MultiLivePlayer release hash: ${hashCode()}")
        // Streams are unregistered with keepAudio false, and each stream's stop is reported before
        // the set is cleared and the proxy released.
        liveInfos.forEach { stopLiveInfo(it, false) }
        liveInfos.clear()
        playing = false
        mediaViewProxy.release()
    }

    private fun playLiveInfo(liveInfo: LiveInfo) {
        // Streams are registered only while video is enabled, and onStreamStart fires only when
        // registerStream returns 0.
        liveInfo.filteredStreams().forEach { stream ->
            if (videoEnabled && mediaViewProxy.registerStream(stream) == 0) notifyStreamStart(liveInfo, stream)
        }
        // With no handler or a negative seat, the uid gets no seat here and waits for updateSeat2;
        // a seat of 2 links the uid at position 2.
        val seat = seatHandler?.getSeatByUid(liveInfo.uid) ?: -1
        if (seat >= 0) updateSeat2(liveInfo.uid, seat)
    }

    /**
     * keepAudio defaults to the current audio switch and is handed to unRegisterStream for each
     * filtered stream.
     */
    private fun stopLiveInfo(liveInfo: LiveInfo, keepAudio: Boolean = audioEnabled) {
        liveInfo.filteredStreams().forEach { stream ->
            mediaViewProxy.unRegisterStream(stream, false, keepAudio)
            // Handlers are iterated under the same lock that notifyStreamStart takes; onStreamStop
            // fires for every filtered stream, whether or not its registration returned 0.
            synchronized(playerEventHandlers) { playerEventHandlers.forEach { it.onStreamStop(this, liveInfo, stream) } }
        }
        // The uid's seat entry is removed after its streams, so the next playLiveInfo or
        // updateSeat2 for that uid goes through createSeatIfNotExists again.
        mediaViewProxy.removeByUid(liveInfo.uid)
    }

    private fun notifyStreamStart(liveInfo: LiveInfo, stream: StreamInfo) {
        synchronized(playerEventHandlers) { playerEventHandlers.forEach { it.onStreamStart(this, liveInfo, stream) } }
    }

    companion object {
        private const val TAG = "MultiLivePlayer"
    }
}
