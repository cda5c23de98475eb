/*
 * Keeps the audio side of a live viewer in step with the set of live streams and with system audio
 * focus. Stream add, update and remove events arrive through LiveInfoChangeListener. Each event is
 * first offered to a shared multi-stream player if one exists. Otherwise each stream is played as
 * audio-only through a player from the player factory, gated by the audio-enabled flag, the
 * auto-subscribe flag and whether the stream carries audio. enableAudio sends the on/off state to
 * every player, the radio player and the multi-stream player, and AudioFocusController calls back
 * into it when focus changes. Volume reports feed a speaking-uid list that is pushed to registered
 * listeners.
 */
package tv.athena.live.component.audio

import java.util.Collections
import java.util.HashSet

import tv.athena.live.api.audio.IAudioApi
import tv.athena.live.api.audio.SpeakingUidChangeListener
import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.api.liveinfo.LiveInfoUtils
import tv.athena.live.api.liveinfo.listener.LiveInfoChangeListener
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.component.player.radioplayer.RadioPlayerManager
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.LivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.model.EmptyLiveInfo
import tv.athena.live.streamaudience.model.GlobalAudioBCData
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streambase.model.Channel
import tv.athena.live.utils.ALog

/**
 * Registers itself for join and stream-change events when constructed; release() must be called to
 * unregister it and give up audio focus.
 */
internal class AudioApiImpl(
    private val componentApi: YYViewerComponentApiImpl,
    radioPlayerManager: RadioPlayerManager
) : IAudioApi, LiveInfoChangeListener,
    JoinChannelListener {
    /**
     * Starts true and is reset to true on leaving a channel; enableAudio ignores a write that does
     * not change it.
     */
    private var audioEnabled = true
    /**
     * Defaults to false, so shouldSkipAudio blocks per-stream playback until
     * autoSubscribeAudio(true) is called.
     */
    private var autoSubscribe: Boolean = false
    /**
     * Time of the last speaking-uid log line, used to log at most about once per 300 ms.
     */
    private var lastNotifyTime = 0L
    /**
     * A synchronized wrapper; iterating it still needs an explicit lock on the list, which
     * updateSpeakingUids takes.
     */
    private val speakingUidListeners = Collections.synchronizedList(mutableListOf<SpeakingUidChangeListener>())
    /**
     * Replaced as a whole on each volume report and cleared before joining a channel;
     * getSpeakingUids hands out a copy.
     */
    private val speakingUids = Collections.synchronizedCollection<Long>(mutableListOf())
    /**
     * Receives this instance so that focus changes can switch audio through enableAudio.
     */
    private val audioFocusController = AudioFocusController(this, radioPlayerManager)

    init {
        componentApi.getChannelComponentApi()?.addJoinChannelListener(this)
        componentApi.getLiveInfoChangeEventHandler().addLiveInfoChangeListener(this)
    }

    /**
     * Plays each stream on its own, in order, until it reaches the first multi-source entry. That
     * entry is played with the whole list, and the return inside the inline forEach ends the
     * method. Example: for [A, B(multi), C], A plays alone, then B plays with {A, B, C}, and C is
     * never visited.
     */
    private fun playAudioForLiveInfos(liveInfos: List<LiveInfo>, autoPlay: Boolean, hasStarted: Boolean) {
        liveInfos.forEach { liveInfo ->
            if (liveInfo.isMultiSource) {
                innerPlayAudio(liveInfo, liveInfos, isMultiSource = true, autoPlay = autoPlay, hasStarted = hasStarted)
                return
            }
            innerPlayAudio(liveInfo, null, isMultiSource = false, autoPlay = autoPlay, hasStarted = hasStarted)
        }
    }

    private fun currentLiveInfos(): List<LiveInfo> {
        return componentApi.getLiveInfoListHolder().getLiveInfoList()
    }

    private fun livePlayers(): List<LivePlayer> {
        return componentApi.getViewerPlayerListHolder().getPlayerList()
    }

    /**
     * A listener that is already registered is not added again, so it is notified once per update.
     */
    override fun addSpeakingUidChangeListener(listener: SpeakingUidChangeListener) {
        if (!speakingUidListeners.contains(listener)) speakingUidListeners.add(listener)
    }

    /**
     * Turning the flag on replays the current streams: the multi-stream player takes them if it
     * exists, otherwise each one starts on its own player. Turning it off only changes the flag
     * and stops nothing that is already playing.
     */
    override fun autoSubscribeAudio(auto: Boolean) {
        ALog.info(TAG, "set autoSubscribeAudio from $autoSubscribe to $auto")
        autoSubscribe = auto
        val liveInfos = currentLiveInfos()
        if (autoSubscribe && !tryPlayByMultiPlayer(liveInfos, autoPlay = false)) {
            playAudio(liveInfos)
        }
    }

    /**
     * Focus is requested or released on every call, including a repeated one, because this happens
     * before the duplicate check. The remaining steps run only when the state actually changes.
     */
    override fun enableAudio(enable: Boolean) {
        if (enable) {
            audioFocusController.requestFocus()
        } else {
            audioFocusController.releaseFocus()
        }

        if (enable == audioEnabled) {
            ALog.warn(TAG, "duplicate enableAudio ignored")
            return
        }

        ALog.info(TAG, "enableAudio from $audioEnabled to $enable")
        audioEnabled = enable
        livePlayers().forEach {
            it.setAudioEnable(enable)
        }
        if (enable) {
            componentApi.getRadioPlayerManager().start()
        } else {
            componentApi.getRadioPlayerManager().stop()
        }
        componentApi.getMultiLivePlayerHolder().getMultiLivePlayer()?.setAudioEnabled(enable)
    }

    override fun enableAudioFocusControl(enable: Boolean) {
        audioFocusController.enableFocusControl(enable)
    }

    override fun enableRenderVolumeDisplay(enable: Boolean) {
        ALog.info(TAG, "enableRenderVolumeDisplay() called with: enable = $enable")
        componentApi.getAudience()?.enableRenderVolumeDisplay(enable)
    }

    override fun getSpeakingUids(): List<Long> {
        return speakingUids.toList()
    }

    override fun isAudioEnable(): Boolean {
        ALog.info(TAG, "isAudioEnable called: $audioEnabled")
        return audioEnabled
    }

    /**
     * New streams go to the multi-stream player as a bulk add; without that player, each one gets
     * a fresh audio-only start.
     */
    override fun onAddLiveInfos(liveInfos: List<LiveInfo>) {
        if (!tryPlayByMultiPlayer(liveInfos, autoPlay = false)) {
            playAudio(liveInfos)
        }
    }

    /**
     * Only resets the flag; players, the radio player and focus are left as they are, so the next
     * channel starts with audio enabled.
     */
    override fun onLeave() {
        ALog.info(TAG, "onLeaveChannel called")
        audioEnabled = true
    }

    /**
     * Removal is handled only through the multi-stream player; per-stream players are not stopped
     * here.
     */
    override fun onRemoveLiveInfos(liveInfos: List<LiveInfo>) {
        removeFromMultiPlayer(liveInfos)
    }

    /**
     * Updated streams go to the multi-stream player as updates; without that player, running
     * per-stream players get the new info instead of being restarted.
     */
    override fun onUpdateLiveInfos(fromLiveInfos: List<LiveInfo>, toLiveInfos: List<LiveInfo>) {
        if (!tryPlayByMultiPlayer(toLiveInfos, autoPlay = true)) {
            playAudioForUpdate(toLiveInfos, autoPlay = true)
        }
    }

    override fun queryGlobalAudioInfo() {
        ALog.info(TAG, "qryGlobalAudioInfo")
        componentApi.getAudience()?.queryGlobalAudioInfo()
    }

    override fun removeSpeakingUidChangeListener(listener: SpeakingUidChangeListener) {
        speakingUidListeners.remove(listener)
    }

    override fun setSubscribeGroupAppId(appId: Int) {
        ALog.info(TAG, "setSubscribeGroupAppId:$appId")
        componentApi.getRadioPlayerManager().setSubscribeAppId(appId)
    }

    override fun subGlobalAudioInfo(subscribe: Boolean, subInfo: GlobalAudioBCData.AudioSubInfo) {
        ALog.info(TAG, "subGlobalAudioInfo called with: subscribe = $subscribe")
        componentApi.getAudience()?.subOrUnsubGlobalAudio(subscribe, subInfo)
    }

    /**
     * Forces the multi-stream player to take this uid's streams even when a container holds it.
     * Without a multi-stream player, the per-stream path still applies shouldSkipAudio, so nothing
     * plays while autoSubscribe is false or audio is off.
     */
    override fun subscribeAudioByUid(uid: Long) {
        ALog.info(TAG, "subscribeAudioByUid called with: uid = $uid")
        val liveInfos = LiveInfoUtils.getLiveInfosByUid(currentLiveInfos(), uid, false)
        val played = playAudioByMultiPlayer(liveInfos, autoPlay = false, force = true)
        if (!played) {
            playAudio(liveInfos)
        }
    }

    /**
     * Cleared before joining so that uids from the previous channel are not reported.
     */
    override fun willJoin(channel: Channel) {
        super.willJoin(channel)
        ALog.info(TAG, "willJoin channel = $channel, clear speakingUids")
        speakingUids.clear()
    }

    /**
     * Returns true whenever a multi-stream player exists, including the case where a container
     * holds it, force is false and nothing is sent, so callers never fall back to per-stream
     * playback then. autoPlay chooses between updating each info one by one and one bulk add of a
     * deduplicated set.
     */
    private fun playAudioByMultiPlayer(
        liveInfos: List<LiveInfo>,
        autoPlay: Boolean,
        force: Boolean
    ): Boolean {
        val multiLivePlayer = componentApi.getMultiLivePlayerHolder().getMultiLivePlayer()
        if (multiLivePlayer != null) {
            if (!force && componentApi.getMultiLivePlayerHolder().getViewerMultiPlayerApi() != null) {
                ALog.warn(TAG, "do nothing, innerPlayAudio by MultiLivePlayer container")
            } else {
                ALog.info(TAG, "innerPlayAudio by MultiLivePlayer, forceSubscribe: $force")
                if (autoPlay) {
                    liveInfos.forEach {
                        multiLivePlayer.updateLiveInfo2(it)
                    }
                } else {
                    multiLivePlayer.addLiveInfos2(liveInfos.toHashSet())
                }
            }
            return true
        }
        return false
    }

    /**
     * Checks, in order, the skip rules, a bound player that already has real info (unless autoPlay
     * is set) and a player told to stop audio; only after all three does it play. isMultiSource
     * requires a non-null liveInfos, which playAudioForLiveInfos supplies.
     */
    private fun innerPlayAudio(
        liveInfo: LiveInfo,
        liveInfos: List<LiveInfo>?,
        isMultiSource: Boolean,
        autoPlay: Boolean,
        hasStarted: Boolean
    ) {
        if (shouldSkipAudio(liveInfo)) {
            ALog.info(
                TAG,
                "innerPlayAudio ignored, enableAudio: $audioEnabled, autoSubscribe: $autoSubscribe, hasAudio: ${
                    LiveInfoUtils.hasAudio(
                        liveInfo
                    )
                }"
            )
            return
        }

        // The factory may hand back an existing player; EmptyLiveInfo means it has no real stream
        // yet, so a bound but empty player is still started here.
        val livePlayer = componentApi.getLivePlayerFactory().getOrCreateLivePlayer(liveInfo)
        val isEmpty = livePlayer.liveInfo is EmptyLiveInfo
        if (componentApi.getLivePlayerFactory().isPlayerBound(livePlayer) && !isEmpty && !autoPlay) {
            ALog.info(TAG, "innerPlayAudio ignore, player is handled by ViewerPlayer, do nothing")
            return
        }

        if (livePlayer.isStopPlayWithAudio()) {
            ALog.info(TAG, "innerPlayAudio: ignore, player called stopPlayWithAudio()")
            return
        }

        if (isMultiSource) {
            ALog.infoFormat(
                TAG,
                "innerPlayAudio, is multi source, add to live player, addResult: %d",
                livePlayer.addLiveInfoSet(liveInfos!!.toHashSet())
            )
        }
        // When the stream has already started, the new info is swapped into the running player
        // instead of starting it again; the set holds only this one info.
        if (hasStarted) {
            ALog.info(TAG, "innerPlayAudio, update liveinfo $liveInfo")
            val liveInfoSet = HashSet<LiveInfo>()
            liveInfoSet.add(liveInfo)
            livePlayer.updateLiveInfoSet(liveInfoSet)
        } else {
            val source = componentApi.getVideoQualityLineEventHandler().getCurrentVideoSource()
            ALog.infoFormat(
                TAG,
                "innerPlayAudio called with: source: %d, isMultiSource: %b, liveinfo = [$liveInfo], player: %s",
                source, isMultiSource, livePlayer
            )

            // The current video source is set before the audio-only start so that the start uses
            // it.
            livePlayer.setVideoSource(source)
            livePlayer.startPlayWithCallback(ILivePlayer.PlayOption.Audio, false)
        }
    }

    private fun tryPlayByMultiPlayer(liveInfos: List<LiveInfo>, autoPlay: Boolean): Boolean {
        return playAudioByMultiPlayer(liveInfos, autoPlay, false)
    }

    /**
     * Mirrors the non-forced branch of playAudioByMultiPlayer: infos are removed only when a
     * multi-stream player exists and no container holds it.
     */
    private fun removeFromMultiPlayer(liveInfos: List<LiveInfo>) {
        val container = componentApi.getMultiLivePlayerHolder().getViewerMultiPlayerApi()
        if (container == null && componentApi.getMultiLivePlayerHolder().getMultiLivePlayer() != null) {
            ALog.info(TAG, "remove liveInfo by MultiLivePlayer")
            val player = componentApi.getMultiLivePlayerHolder().getMultiLivePlayer()
            player?.removeLiveInfos(liveInfos.toHashSet())
        }
    }

    /**
     * Any one of three conditions is enough to skip: audio is off, auto-subscribe is off, or the
     * stream has no audio.
     */
    private fun shouldSkipAudio(liveInfo: LiveInfo): Boolean {
        return !audioEnabled || !autoSubscribe || !LiveInfoUtils.hasAudio(liveInfo)
    }

    private fun playAudio(liveInfos: List<LiveInfo>) {
        playAudioForLiveInfos(liveInfos, autoPlay = false, hasStarted = false)
    }

    /**
     * The incoming flag becomes hasStarted, while the autoPlay passed down is false. A bound
     * player that already has real info is therefore still left alone, and running players get the
     * info swapped in.
     */
    private fun playAudioForUpdate(liveInfos: List<LiveInfo>, autoPlay: Boolean) {
        playAudioForLiveInfos(liveInfos, autoPlay = false, hasStarted = autoPlay)
    }

    /**
     * Focus must be released before focus control is turned off, because releaseFocus returns
     * early once control is disabled; turning control off also starts the radio player.
     */
    internal fun release() {
        componentApi.getChannelComponentApi()?.removeJoinChannelListener(this)

        componentApi.getLiveInfoChangeEventHandler().removeLiveInfoChangeListener(this)

        audioFocusController.releaseFocus()
        audioFocusController.enableFocusControl(false)
    }

    /**
     * Uids that are null or not numeric are dropped; a null report gives an empty list, which
     * clears the speaking set.
     */
    internal fun updateSpeakingUids(
        audioRenderVolumeInfo: PlayerMessageObj.AudioRenderVolumeInfo?
    ) {
        val uids = audioRenderVolumeInfo?.volumeInfos?.mapNotNull {
            it.uid?.toLongOrNull()
        } ?: listOf()

        speakingUids.clear()
        speakingUids.addAll(uids)
        // Only the logging is throttled. If the last log was at t, a call at t+100 ms stays silent
        // and a call at t+350 ms logs; the listeners below are notified on every call.
        if (System.currentTimeMillis() - lastNotifyTime > 300) {
            lastNotifyTime = System.currentTimeMillis()
            ALog.info(
                TAG,
                "notifySpeakingUidChange, uids: $speakingUids, AudioRenderVolumeInfo: $audioRenderVolumeInfo"
            )
        }

        // The lock is required to iterate the synchronized list; each listener gets its own copy
        // of the uids.
        synchronized(speakingUidListeners) {
            speakingUidListeners.forEach {
                it.onSpeakingUidChange(speakingUids.toList())
            }
        }
    }
}
