/*
 * Binds one viewer-side video slot to a LivePlayer. startPlay only records the StartVideoParams
 * and subscribes to live-info changes; the player is created and started later, when
 * onAddLiveInfos or onUpdateLiveInfos yields live infos that the params' videoId wants. Creation
 * reuses a player held natively under a bound playerId, then a LivePlayer already held by the
 * factory, and only then makes a new one; recorded scale, z-order, quality, line and source are
 * applied after that. Video views come from the player and live in the container set through
 * setVideoContainer, while stopVideo and resetData remove the view and drop the player reference.
 * release also unregisters the instance from the video API, the quality/line events and the player
 * factory.
 */
package tv.athena.live.component.player

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import tv.athena.core.axis.Axis
import tv.athena.live.api.IYYViewerComponentApi
import tv.athena.live.api.entity.StartVideoParams
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.liveinfo.LiveInfoChangeEventHandler
import tv.athena.live.api.liveinfo.LiveInfoUtils
import tv.athena.live.api.liveinfo.listener.LiveInfoChangeListener
import tv.athena.live.api.player.IViewerPlayerApi
import tv.athena.live.api.video.quality.VideoQualityLineChangeListener
import tv.athena.live.api.videoid.AbsVideoId
import tv.athena.live.base.manager.ComponentManager
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.bean.ATHJoyPkPipParameter
import tv.athena.live.player.vodplayer.AthLiveMediaPlayerFactory
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.LivePlayer
import tv.athena.live.streamaudience.audience.streamline.YLKLineInfo
import tv.athena.live.streamaudience.model.EmptyLiveInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.VideoGearInfo
import tv.athena.live.streamaudience.model.VideoScale
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.utils.ALog

private const val TAG = "ViewerPlayerApiImpl"

/**
 * 观众端视频 API 实现类
 */
internal class ViewerPlayerApiImpl(
  playerId: String?,
  private val componentManager: ComponentManager,
  private val livePlayerFactory: LivePlayerFactory,
  private val componentApi: YYViewerComponentApiImpl
) : IViewerPlayerApi, LiveInfoChangeListener, VideoQualityLineChangeListener {

  /**
   * Handler() with no looper binds to the looper of the constructing thread, so instances must be
   * created on a thread that has one.
   */
  private val handler: Handler = Handler()
  /**
   * Posted 2 s after each innerStartVideo to log the container's state; it is skipped once
   * released and cancelled by resetData or by the next start.
   */
  private val delayedReleaseCheck = Runnable {
    if (!isReleased) {
      printVideoContainerStatus()
    }
  }
  /**
   * Id of a player held by AthLiveMediaPlayerFactory; it is cleared by releaseUnprocessedPlayerId
   * or requestPlayStatusCallbackAgain, so each id is consumed at most once.
   */
  private var playerId: String? = null

  /**
   * Fields declared further down are initialized after this block runs, so it must not set them;
   * it only stores the id and registers with the video API.
   */
  init {
    this.playerId = playerId
    val log = "ViewerPlayerApiImpl init called" + if (playerId.isNullOrEmpty()) "" else ", with playId:$playerId"
    ALog.info(logTag, log)
    componentApi.getVideoApiImpl().addViewerPlayer(this)
  }

  private var videoContainer: ViewGroup? = null
  private var startParams: StartVideoParams? = null

  /**
   * Volatile, so a write from one thread is seen by the next read on another; it is still re-read
   * through ?. because stopVideo can null it.
   */
  @Volatile
  private var livePlayer: LivePlayer? = null
  private var isReleased = false
  private var hasStarted = false
  private var activityContext: Context? = null
  private var videoView: View? = null
  private var scaleMode: VideoScaleMode? = null
  private var zOrderMediaOverlay: Boolean = false
  private var zOrderOnTop: Boolean = false
  private var mediaExtraInfoEnabled: Boolean = false
  /**
   * Set by bindPlayerId and consumed by the next successful startLivePlayer.
   */
  private var pendingPlayStatusCallback: Boolean = false
  /**
   * Local audio and video wishes; the effective play option also depends on the audio API's global
   * switch.
   */
  private var mIsVideoEnable: Boolean = true
  private var mIsAudioEnable: Boolean = true

  /**
   * The player destroys its media view before the view is removed from the container; with no
   * player, both the view and the container are left untouched.
   */
  private fun destroyVideoView() {
    if (livePlayer != null) {
      ALog.infoFormat(logTag, "-----destroyVideoView called, mVideoView: %s, mVideoContainer: %s", videoView, videoContainer)
      livePlayer?.destroyMediaView()
      if (videoView != null) {
        if (videoContainer != null) {
          videoContainer!!.removeView(videoView)
        }
        videoView = null
      }
    } else {
      ALog.info(logTag, "destroyVideoView ignored, live player is null")
    }
  }

  /**
   * The live-info listener is added at the head of the list; each registration is undone by
   * removeLiveInfoChangeListener in stopPlay, in a restart inside startPlay, and in innerRelease.
   */
  private fun registerListeners() {
    liveInfoChangeEventHandler2.addLiveInfoChangeListenerToHead(this, true)
    componentApi.getVideoQualityLineEventHandlerImpl().addVideoQualityLineChangeListener(this)
  }

  /**
   * Looked up through the component manager on every access rather than cached.
   */
  private val liveInfoChangeEventHandler2: LiveInfoChangeEventHandler
    private get() = componentManager.getComponentApi(IYYViewerComponentApi::class.java).liveInfoChangeEventHandler

  private val logTag: String
    private get() = "ViewerPlayerApiImpl" + hashCode()

  /**
   * Video on with both audio switches on gives ALL; video on with either audio switch off gives
   * Video; video off with both audio switches on gives Audio; video off with any audio switch off
   * gives null, which startLivePlayer logs as a failure.
   */
  private val playOption: ILivePlayer.PlayOption?
    private get() {
      var playOption: ILivePlayer.PlayOption? = null
      val audioApiImplAudioEnable = componentApi.getAudioApiImpl().isAudioEnable()
      if (mIsVideoEnable) {
        if (mIsAudioEnable && audioApiImplAudioEnable) {
          playOption = ILivePlayer.PlayOption.ALL
        } else if (!audioApiImplAudioEnable || !mIsAudioEnable) {
          playOption = ILivePlayer.PlayOption.Video
        }
      } else if (audioApiImplAudioEnable && mIsAudioEnable) {
        playOption = ILivePlayer.PlayOption.Audio
      }
      ALog.info(logTag, "getPlayOption called: " + playOption +
        ", mIsAudioEnable: " + mIsAudioEnable +
        ", mIsVideoEnable: " + mIsVideoEnable +
        ", audioApiAudioEnable: " + audioApiImplAudioEnable)
      return playOption
    }
  /**
   * Null until startPlay stores params; resetData clears the videoId's live infos but keeps
   * startParams.
   */
  private val videoId: AbsVideoId?
    private get() = if (startParams != null) startParams!!.videoId else null

  /**
   * Diagnostic only: isAttachedToWindow needs API 19, so older devices log NotSupport, and a null
   * container logs null for every field.
   */
  private fun printVideoContainerStatus() {
    val isAttach = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) videoContainer?.isAttachedToWindow
        ?: "null" else "NotSupport"
    val isShown = videoContainer?.isShown
    val alpha = videoContainer?.alpha
    val size = "[" + videoContainer?.width + ", " + videoContainer?.height + "]"
    val windowVisibility = videoContainer?.windowVisibility
    ALog.info(logTag, "printVideoContainerStatus: isAttach=" + isAttach +
      ", isShown=" + isShown +
      ", alpha=" + alpha +
      ", " + "size=" + size +
      ", windowVisibility=" + windowVisibility +
      ", container=" + videoContainer +
      ", " + "parent=" + videoContainer?.parent +
      ", childCount=" + videoContainer?.childCount)
  }

  /**
   * The id is cleared before the lookup, so the same id can never be destroyed twice; the player
   * is destroyed only if the factory still holds one under that id.
   */
  private fun releaseUnprocessedPlayerId() {
    ALog.info(logTag, "releaseUnprocessedPlayerId: $playerId")
    if (playerId != null) {
      val nonNullId = playerId!!
      playerId = null // 清理 id
      val player = AthLiveMediaPlayerFactory.instance.getPlayer(nonNullId)
      if (player != null) {
        ALog.info(logTag, "releaseUnprocessedPlayerId: bindPlayer=$player")
        Axis.getService(IAthLivePlayerEngine::class.java)?.destroyPlayer(player, nonNullId, true)
      }
    }
  }

  /**
   * Must run before videoContainer is replaced, because it removes the view from the current
   * container.
   */
  private fun removeOldVideoView() {
    if (videoView != null) {
      ALog.info(logTag, "removeOldVideoView, oldContainer: $videoContainer, oldVideoView: $videoView")
      videoContainer?.removeView(videoView)
      videoView = null
    }
  }

  /**
   * Order matters: destroyVideoView does nothing without a player, so the view is removed while
   * livePlayer is still set and only then is the reference dropped. The z-order flags return to
   * false, but scale mode, audio and video flags and startParams are kept.
   */
  private fun resetData() {
    ALog.info(logTag, "-----resetData")
    handler.removeCallbacks(delayedReleaseCheck)
    destroyVideoView()
    setHasStarted(false)
    livePlayer = null
    zOrderOnTop = false
    zOrderMediaOverlay = false
    videoId?.clearLiveInfos()
    releaseUnprocessedPlayerId()
  }

  /**
   * requestPlayStatusCallbackAgain runs only after an actual start, so a callback requested by
   * bindPlayerId waits until playback begins.
   */
  private fun startLivePlayer() {
    val playerOption = playOption
    ALog.info(logTag, "startLivePlayer, playOption:$playerOption")
    if (playerOption != null) {
      livePlayer?.startPlay(playerOption)
      requestPlayStatusCallbackAgain()
    } else {
      ALog.errorFormat(logTag, "startLivePlayer failed, play option is null")
    }
  }

  /**
   * Takes over the container of the player registered in BasePlayerTempHolder under this id. Any
   * previous id is destroyed first, and the new id is stored even when the bind then fails,
   * including when it is empty.
   */
  override fun bindPlayerId(playerId: String): Boolean {
    ALog.info(logTag, "bindPlayerId: $playerId, oldId=${this.playerId}")
    // 先处理掉旧的
    if (this.playerId != null) {
      releaseUnprocessedPlayerId()
    }
    this.playerId = playerId

    if (playerId.isNullOrEmpty()) {
      ALog.warn(logTag, "bindPlayerId: ignore, playerId is empty!!!")
      return false
    }
    val targetPlayer = BasePlayerTempHolder.get(playerId)
    if (targetPlayer == null) {
      ALog.warn(logTag, "bindPlayerId: ignore, target slide player is null!!!")
      return false
    }
    val targetVideoContainer = targetPlayer.videoContainer
    if (targetVideoContainer == null) {
      ALog.warn(logTag, "bindPlayerId: ignore, target slide player video container is null!!!")
      return false
    }
    ALog.info(logTag, "bindPlayerId: finish, targetVideoContainer=$targetVideoContainer")

    // 替换 container, 并且 release 掉目标 playerApi
    targetPlayer.release(true)
    // The target has just been released with audio kept; when it had a player, its teardown
    // removed its own view from this container before this instance takes the container and copies
    // its scale mode.
    videoContainer = targetVideoContainer
    scaleMode = targetPlayer.scaleMode

    // 标记需要再请求一次播放状态回调
    pendingPlayStatusCallback = true

    // 打印一次状态
    printVideoContainerStatus()

    return true
  }

  override fun enableAudio(enable: Boolean) {
    ALog.info(logTag, "enableAudio from $mIsAudioEnable to $enable")
    mIsAudioEnable = enable
    livePlayer?.setAudioEnable(enable)
  }

  override fun enableMediaExtraInfoCallBack(enable: Boolean) {
    mediaExtraInfoEnabled = enable
    livePlayer?.enableMediaExtraInfoCallBack(mediaExtraInfoEnabled)
  }

  /**
   * Without a player, only the flag is stored; it later decides the play option and whether a view
   * is created. With a player, the view is created or destroyed, video is toggled, and play starts
   * if the player is not playing.
   */
  override fun enableVideo(enable: Boolean) {
    updateEnableVideo(enable)
    if (livePlayer != null) {
      ALog.info(logTag, "setVideoEnable: $enable")
      if (enable) {
        createAndAddVideoViewToContainer()
      } else {
        destroyVideoView()
      }
      livePlayer?.setVideoEnabled(enable)
      if (livePlayer == null || !livePlayer!!.isPlaying()) {
        ALog.info("ViewerPlayerApiImpl", "enableVideo to $enable, player not started, start play")
        livePlayer?.startPlay(playOption)
      }
    } else {
      ALog.info(logTag, "setVideoEnable: $enable ignored, live player is null")
    }
  }

  /**
   * Follows the first child at each level until it finds a SurfaceView or TextureView; for
   * example, FrameLayout > FrameLayout > SurfaceView returns the SurfaceView. An empty group or
   * any other view type gives null.
   */
  override val renderView: View?
    get() {
    fun View.renderViewOf(): View? {
      return when (this) {
        is SurfaceView,
        is TextureView -> this
        is ViewGroup -> {
          if (childCount > 0) {
            getChildAt(0).renderViewOf()
          } else null
        }
        else -> null
      }
    }
    val v = videoView?.renderViewOf()
    ALog.info("ViewerPlayerApiImpl", "getRenderView: $v")
    return v
  }

  /**
   * Re-arms an instance after release and registers it with the video API again; hasStarted and
   * startParams are not touched.
   */
  override fun init() {
    ALog.info(logTag, "init called")
    updateIsReleased(false)
    componentApi.getVideoApiImpl().addViewerPlayer(this)
  }

  /**
   * Reports the player's own state rather than mIsAudioEnable, so it is false whenever no player
   * exists.
   */
  override val isAudioEnable: Boolean
    get() {
    val isAudioEna = livePlayer?.isAudioEnable() ?: false
    ALog.info(logTag, "isAudioEnable called: $isAudioEna")
    return isAudioEna
  }

  override val isVideoEnable: Boolean
    get() {
    val isVideoEna = livePlayer?.isVideoEnabled() ?: false
    ALog.info(logTag, "isVideoEnable called: $isVideoEna")
    return isVideoEna
  }

  /**
   * Ignored before startPlay and after release. The videoId picks which incoming infos belong to
   * it; if any are found, they are recorded and video is started.
   */
  override fun onAddLiveInfos(liveInfos: List<LiveInfo>) {
    if (videoId == null) {
      ALog.errorFormat("ViewerPlayerApiImpl", "onAddLiveInfos ignore, videoId is null")
      return
    }
    if (isReleased) {
      ALog.errorFormat("ViewerPlayerApiImpl", "onAddLiveInfos ignore, isReleased")
      return
    }

    ALog.infoFormat(logTag, "onAddLiveInfos called with: videoId: %s, liveInfos = [$liveInfos]", videoId)
    val foundLiveInfoStarVideo = if (videoId != null) videoId!!.getLiveInfosToAdd(liveInfos) else null
    val tryToStartVideo = tryToStartVideo(foundLiveInfoStarVideo)
    if (tryToStartVideo) {
      ALog.infoFormat(
        logTag, "====found liveInfos to start video onAddLiveInfos"
          + ", videoId: %s, fullAdd: %s, found live infos: %s", videoId, liveInfos, foundLiveInfoStarVideo
      )
    }
  }

  /**
   * Unlike add and update, this runs even after release. Video stops, and audio with it, only when
   * something was removed and hasLiveInfos() then returns exactly false; a null result counts as
   * video still left.
   */
  override fun onRemoveLiveInfos(liveInfos: List<LiveInfo>) {
    if (videoId == null) {
      ALog.info(logTag, "onRemoveLiveInfos called with null video id, return")
      return
    }
    val needRemoveLiveInfos = if (videoId != null) videoId!!.removeLiveInfoIfNeeded(liveInfos) else null
    ALog.info(logTag, "onRemoveLiveInfos called")
    if (!needRemoveLiveInfos.isNullOrEmpty()) {
      val left = false
      if (FP.equalsNullable(left, videoId?.hasLiveInfos())) { // 如果没有视频信息可播放，停止视频流
        ALog.info(logTag, "onRemoveLiveInfos, no more video left, stop video")
        stopVideo(false)
      } else {
        ALog.info(logTag, "onRemoveLiveInfos, removed some live infos, still has video left")
      }
    }
  }

  /**
   * Runs three steps in order: start video for newly wanted infos, update matching infos in the
   * videoId and the player, then stop video while keeping audio if the videoId is left with none.
   */
  override fun onUpdateLiveInfos(
    fromLiveInfos: List<LiveInfo>,
    toLiveInfos: List<LiveInfo>
  ) {
    if (videoId == null) {
      ALog.errorFormat("ViewerPlayerApiImpl", "onUpdateLiveInfos ignore, videoId is null")
      return
    }
    if (isReleased) {
      ALog.errorFormat("ViewerPlayerApiImpl", "onUpdateLiveInfos ignore, isReleased")
      return
    }
    ALog.infoFormat(
      logTag, "onUpdateLiveInfos called with: fromLiveInfos = [" + fromLiveInfos + "], toLiveInfos = [" + toLiveInfos + "], videoId: %s", videoId
    )
    val foundLiveInfoStarVideo = if (videoId != null) videoId!!.getLiveInfosToAdd(toLiveInfos) else null
    // 启动视频流
    val tryToStartVideo = tryToStartVideo(foundLiveInfoStarVideo)
    if (tryToStartVideo) {
      ALog.infoFormat(
        logTag, "====found liveInfos to start video onUpdateLiveInfos"
          + ", videoId: %s, fullUpdatedInfos: %s, found live infos: %s", videoId, toLiveInfos, foundLiveInfoStarVideo
      )
    }

    // 更新视频信息
    val newUpdatedLiveInfo = if (videoId != null) videoId!!.getLiveInfosToUpdate(toLiveInfos) else null
    if (videoId != null) {
      videoId!!.updateLiveInfos(newUpdatedLiveInfo)
    }

    // 如果需要更新player的视频信息，更新之
    updateLivePlayerLiveInfos(fromLiveInfos, toLiveInfos, newUpdatedLiveInfo)

    // 如果videoId没有视频信息可播放，停止视频流
    stopVideoIfNoVideoLeft(fromLiveInfos, toLiveInfos, newUpdatedLiveInfo)
  }

  /**
   * Only events whose extra map holds this instance's player under the key "player" are handled.
   * The source is copied into startParams so a later start uses it, while a quality mismatch is
   * only logged.
   */
  override fun onVideoQualityLineChange(
    curQuality: VideoGearInfo?,
    curLine: Int, videoSource: Int,
    lineName: String?,
    lineQualities: List<YLKLineInfo>?,
    extra: Map<String, Any>?
  ) {
    if (FP.equalsNullable(livePlayer, extra?.get("player"))) {
      if (!FP.equalsNullable(startParams?.videoQuality, curQuality)) {
        ALog.warn(logTag, "onVideoQualityLineChange, playing quality is not the same as startParams"
          + ", playing: " + curQuality
          + ", startParams: " + startParams)
      }
      startParams?.videoSource = videoSource
    }
  }

  /**
   * Returns false when a player already exists; otherwise it returns whether the factory produced
   * an empty player for this instance, and the result is not stored in livePlayer here.
   */
  override fun prepareLivePlayerInstance(): Boolean {
    ALog.info(logTag, "prepareLivePlayerInstance")
    val start = System.currentTimeMillis()
    if (livePlayer != null) {
      ALog.warn(logTag, "prepareLivePlayerInstance: ignore, instance has exist")
      return false
    }
    val emptyLivePlayer = livePlayerFactory.createEmptyLivePlayer(this)
    val cost = System.currentTimeMillis() - start
    ALog.info(logTag, "prepareLivePlayerInstance finish, cost $cost ms")
    return emptyLivePlayer != null
  }

  /**
   * Always stops video, because enableVideo is false; enableAudio decides whether audio keeps
   * playing.
   */
  override fun release(enableAudio: Boolean) {
    innerRelease(false, enableAudio)
  }

  override fun setDynamicParams(parameter: ATHJoyPkPipParameter?) {
    ALog.info(logTag, "setDynamicParams $parameter, player=${livePlayer}")
    livePlayer?.setDynamicParams(parameter)
  }

  /**
   * The mode is stored and applied at once if a player exists; otherwise innerStartVideo applies
   * it when video starts.
   */
  override fun setScaleMode(scaleMode: VideoScaleMode) {
    if (scaleMode == null) {
      ALog.errorFormat(logTag, "setScaleMode with null, do nothing")
      return
    }
    ALog.info(logTag, "setScaleMode from " + this.scaleMode + " to " + scaleMode)
    this.scaleMode = scaleMode
    if (livePlayer != null) {
      livePlayer?.setScale(convertScaleMode(scaleMode))
    }
  }

  /**
   * The container's context is kept for creating the media view and for the isFinishing check; a
   * null container clears both, and a later view creation is then skipped.
   */
  override fun setVideoContainer(container: ViewGroup?) {
    val containerDiff = videoContainer != null && !FP.equalsNullable(container, videoContainer)
    ALog.info(logTag, "setVideoContainer, diffContainer: $containerDiff, container: $container")
    if (containerDiff) {
      removeOldVideoView()
    }
    videoContainer = container
    activityContext = container?.context
    createAndAddVideoViewToContainer()
  }

  override fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
    zOrderMediaOverlay = isMediaOverlay
    if (livePlayer != null) {
      ALog.info(logTag, "setZOrderMediaOverlay isMediaOverlay = $isMediaOverlay")
      livePlayer?.setZOrderMediaOverlay(zOrderMediaOverlay)
    } else {
      ALog.info(logTag, "setZOrderMediaOverlay isMediaOverlay = $isMediaOverlay, player is null")
    }
  }

  override fun setZOrderOnTop(onTop: Boolean) {
    zOrderOnTop = onTop
    if (livePlayer != null) {
      ALog.info(logTag, "setZOrderOnTop, onTop = $onTop")
      livePlayer?.setZOrderOnTop(zOrderOnTop)
    } else {
      ALog.info(logTag, "setZOrderOnTop, onTop = $onTop, player is null")
    }
  }

  /**
   * Params equal to the running ones are ignored. Different params while started cause an
   * unsubscribe and a full stop, audio included, before starting over. Playback does not begin
   * here; it waits for live-info events after registerListeners.
   */
  override fun startPlay(params: StartVideoParams) {
    if (isReleased) {
      ALog.errorFormat(logTag, "ignore startPlay, already released, params: $params")
      return
    }
    if (hasStarted) {
      if (isSameStartParams(params)) {
        ALog.info(logTag, "ignore duplicate startPlay, params: $params")
        return
      } else {
        ALog.info(logTag, "startPlay $startParams already started, stop and start play new $params")
        liveInfoChangeEventHandler2.removeLiveInfoChangeListener(this)
        stopVideo(false)
      }
    }
    ALog.info(logTag, "startPlay called with params: $params")
    // Video is forced back on for every new start, overriding an earlier enableVideo(false).
    updateEnableVideo(true)
    setHasStarted(true)
    setStartParams(params)
    registerListeners()
  }

  /**
   * needAudio true only disables video on the player, and false stops audio too; in both cases
   * resetData then drops the player reference and the view.
   */
  override fun stopPlay(needAudio: Boolean) {
    ALog.info(logTag, "stopPlay called: needAudio: $needAudio, param: $startParams")
    liveInfoChangeEventHandler2.removeLiveInfoChangeListener(this)
    stopVideo(needAudio)
  }

  override fun switchQuality(
    quality: VideoGearInfo,
    line: Int,
    source: Int
  ) {
    switchQuality(quality, line, source, false)
  }

  /**
   * 把SDK的scale mode转换为LiveSDK的video scale
   */
  private fun convertScaleMode(scaleMode: VideoScaleMode?): VideoScale {
    // A null or unlisted mode reaches the throw, so callers must pass one of the three listed
    // modes.
    scaleMode?.let {
      when (it) {
        VideoScaleMode.FILL_PARENT -> return VideoScale.FillParent
        VideoScaleMode.ASPECT_FIT -> return VideoScale.AspectFit
        VideoScaleMode.CLIP_TO_BOUNDS -> return VideoScale.ClipToBounds
        else -> {
        }
      }
    }
    throw RuntimeException("no scale mode found, current mode is: $this")
  }

  /**
   * A null or empty set returns false and changes nothing. Otherwise the infos are added to the
   * videoId before innerStartVideo, because view creation checks videoId.hasLiveInfos().
   */
  private fun tryToStartVideo(needToStartVideo: Set<LiveInfo>?): Boolean {
    val startVideo: Boolean
    if (!FP.isEmptyCollection(needToStartVideo)) {
      startVideo = true
      ALog.info(logTag, "===found live info to start video, addedLiveInfos = [$needToStartVideo]")
      if (videoId != null) {
        videoId!!.addLiveInfos(needToStartVideo)
      }
      innerStartVideo(needToStartVideo)
    } else {
      startVideo = false
      ALog.info(logTag, "tryToStartVideo called with empty live info, do nothing")
    }
    return startVideo
  }

  override fun release(enableVideo: Boolean, enableAudio: Boolean) {
    innerRelease(enableVideo, enableAudio)
  }

  override fun switchQuality(
    quality: VideoGearInfo,
    line: Int,
    source: Int,
    useHttps: Boolean
  ) {
    // startParams is updated even when there is no player, so the next innerStartVideo uses this
    // line, source and quality.
    updateStartParam(line, source, quality)
    if (livePlayer != null) { // 需要传给player
      ALog.info(logTag, "switchQuality called with: "
        + "quality = " + quality + ", line = " + line
        + ", source = " + source + "useHttps: " + useHttps)
      livePlayer?.switchQualityAndSource(quality, line, source, useHttps)
    } else {
      ALog.errorFormat(
        logTag, "switchQuality: failed, player is null," +
          " quality: $quality, line: $line, source: $source, useHttps: $useHttps"
      )
    }
  }

  /**
   * With enableVideo true, the player, view and live infos stay untouched and only the
   * subscriptions and registrations end; with false, stopVideo runs with enableAudio as needAudio.
   * isReleased then blocks startPlay and later live-info adds, and the preloaded id is destroyed
   * last in every case.
   */
  private fun innerRelease(enableVideo: Boolean, enableAudio: Boolean) {
    ALog.info(logTag, "innerRelease called with: enableVideo = $enableVideo, enableAudio = $enableAudio")
    liveInfoChangeEventHandler2.removeLiveInfoChangeListener(this)
    updateIsReleased(true)
    if (!enableVideo) {
      stopVideo(enableAudio)
    }
    componentApi.getLivePlayerFactory().removeViewerPlayer(this)
    componentApi.getVideoQualityLineEventHandlerImpl().removeVideoQualityLineChangeListener(this)
    componentApi.getVideoApiImpl().removeViewerPlayer(this)

    // 检查是否有预加载后未处理的 playerId
    releaseUnprocessedPlayerId()
  }

  private fun updateIsReleased(isReleased: Boolean) {
    ALog.info(logTag, "updateIsReleased from ${this.isReleased} to $isReleased")
    this.isReleased = isReleased
  }

  /**
   * Skipped when the container's Activity is finishing.
   */
  private fun innerStartVideo(needAddVideoLiveInfos: Set<LiveInfo>?) {
    ALog.info(logTag, "innerStartVideo start, param: $startParams")
    if (activityContext is Activity) {
      val activity = activityContext as Activity
      if (activity.isFinishing) {
        ALog.warn(logTag, "innerStartVideo: ignore, cur act is finishing")
        return
      }
    }
    val hasVideo = hasVideoLiveInfo(needAddVideoLiveInfos)
    //设置默认的线路和源
    val lineNum = startParams?.videoLine ?: -1
    // With no params, the line defaults to -1 and the source to 0.
    val videoSource = startParams?.videoSource ?: 0

    // createAlready is taken before createLivePlayer, so a player made just now follows the
    // new-player branch below.
    val createAlready = livePlayer != null
    if (!createAlready) {
      createLivePlayer(needAddVideoLiveInfos)
    }
    var videoQuality: VideoGearInfo? = null
    // Video-only settings are applied only when the new infos contain video, so an audio-only
    // start leaves scale, z-order, line, source and quality untouched.
    if (hasVideo) {
      createAndAddVideoViewToContainer()
      livePlayer?.setZOrderOnTop(zOrderOnTop)
      livePlayer?.setZOrderMediaOverlay(zOrderMediaOverlay)
      setScaleModeInner(scaleMode)
      livePlayer?.enableMediaExtraInfoCallBack(mediaExtraInfoEnabled)
      livePlayer?.setVideoLine(lineNum)
      livePlayer?.setVideoSource(videoSource)
      videoQuality = startParams?.videoQuality
      setVideoQualityInner(videoQuality)
    }
    // For an existing player, the new infos are added and play is started only if the player is
    // not already playing.
    if (createAlready) {
      ALog.infoFormat(
        logTag, "-----innerStartVideo, live player exist, add live infos to player, hasVideo: %b, VideoQuality: %s, linNum: %d, videoSource: %d"
          + "liveInfos = [" + needAddVideoLiveInfos + "]", hasVideo, videoQuality, lineNum, videoSource
      )
      livePlayer?.addLiveInfoSet(needAddVideoLiveInfos)
      if (livePlayer == null || !livePlayer!!.isPlaying()) {
        startLivePlayer()
      }
    } else {
      // A player whose liveInfo is still EmptyLiveInfo is set up with the real infos before it
      // starts.
      if (livePlayer?.liveInfo is EmptyLiveInfo) {
        ALog.info(logTag, "This is an prepare LivePlayer, try setupLiveSourceSet")
        livePlayer?.setupWithLiveInfo(needAddVideoLiveInfos)
      }
      ALog.infoFormat(
        logTag, "-----innerStartVideo, videoId: %s, video quality: %s, isVideoEnable: %b, hasVideo: %b, lineNum: %d, videoSource: %d, scaleMode: %s", videoId, videoQuality,
        mIsVideoEnable, hasVideo, lineNum, videoSource, scaleMode
      )
      startLivePlayer()
    }
    ALog.info(logTag, "innerStartVideo end")
    printVideoContainerStatus()
    // Any pending check is removed first, so only one diagnostic is pending, 2000 ms after the
    // latest start.
    handler.removeCallbacks(delayedReleaseCheck)
    handler.postDelayed(delayedReleaseCheck, 2000)
  }

  private fun setStartParams(vParams: StartVideoParams?) {
    ALog.info(logTag, "setStartParams from $startParams to $vParams")
    startParams = vParams
  }

  private fun setHasStarted(hasStarted: Boolean) {
    ALog.info(logTag, "setHasStarted from " + this.hasStarted + " to " + hasStarted)
    this.hasStarted = hasStarted
  }

  private fun updateEnableVideo(enable: Boolean) {
    ALog.info(logTag, "updateEnableVideo from $mIsVideoEnable to $enable")
    mIsVideoEnable = enable
  }

  /**
   * resetData runs in both cases, so even when audio is kept, this instance drops its player
   * reference, view and live infos.
   */
  private fun stopVideo(needAudio: Boolean) {
    // remove view form parent
    ALog.info(logTag, "-----innerStopVideo, needAudio: $needAudio")
    if (livePlayer != null) {
      if (needAudio) {
        livePlayer?.setVideoEnabled(false)
      } else {
        livePlayer?.stopPlayWithAudio()
      }
    }
    resetData()
  }

  /**
   * Needs video enabled, a container and a videoId that has live infos. A null view, which is also
   * the result when there is no player, or the view already held is skipped. Exceptions from view
   * creation are logged, not thrown.
   */
  private fun createAndAddVideoViewToContainer() {
    if (!mIsVideoEnable) {
      ALog.warn("ViewerPlayerApiImpl", "createAndAddVideoViewToContainer ignored, video is not enable")
      return
    }
    if (videoContainer == null) {
      ALog.info(logTag, "ignore createAndAddVideoViewToContainer, video container is null")
      return
    }
    val hasVideoWithVideoId = videoId != null && videoId!!.hasLiveInfos()
    if (!hasVideoWithVideoId) {// videoId 没有视频
      ALog.info(logTag, "ignore createAndAddVideoViewToContainer: no video, do nothing, videoId: $videoId")
      return
    }
    try {
      val newVideoView: View?
      newVideoView = livePlayer?.createMediaView(activityContext)
      if (newVideoView == null || newVideoView == videoView) {
        ALog.info(logTag, "ignore createAndAddVideoViewToContainer, already added ")
        return
      } else {
        ALog.info(logTag, "createAndAddVideoViewToContainer called, params: $startParams")
      }
      addVideoViewToContainer(newVideoView)
    } catch (e: Exception) {
      ALog.errorFormat(logTag, "[Bug]createAndAddVideoViewToContainer failed, mIsReleased: %b, error: %s", isReleased, e)
    }
  }

  private fun hasVideoLiveInfo(needAddVideoLiveInfos: Set<LiveInfo>?): Boolean {
    return LiveInfoUtils.hasAnyVideo(needAddVideoLiveInfos)
  }

  private fun isSameStartParams(vParams: StartVideoParams?): Boolean {
    return FP.equalsNullable(vParams, startParams)
  }

  /**
   * 判断 AthLiveMediaPlayerFactory 是否有预加载 player
   */
  private fun hasCachedPlayer(playerId: String?): Boolean {
    return playerId != null && AthLiveMediaPlayerFactory.instance.getPlayer(playerId) != null
  }

  /**
   * Replaces the held view: the old one is removed, a view already in this container is simply
   * adopted, one inside another parent is detached first, and the new one is added at MATCH_PARENT
   * in both directions.
   */
  private fun addVideoViewToContainer(videoView: View) {
    ALog.info(logTag, "try to addVideoViewToContainer called with: videoView = [$videoView]")
    if (videoView != this.videoView) {
      if (videoContainer == null) {
        ALog.errorFormat(logTag, "addVideoViewToContainer: ignore, video container is null")
        return
      } else {
        if (this.videoView != null) {
          ALog.info(logTag, "addVideoViewToContainer: remove pre video view")
          videoContainer?.removeView(this.videoView)
        }
        if (videoView.parent == videoContainer) {
          ALog.info(logTag, "addVideoViewToContainer: ignore, video view has added")
          this.videoView = videoView
          return
        }
        if (videoView.parent != null && videoView.parent is ViewGroup) {
          ALog.warn(logTag, "has parent, try remove! view=${videoView}, parent=${videoView.parent}")
          (videoView.parent as ViewGroup).removeView(videoView)
        }
        videoContainer?.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        this.videoView = videoView
        ALog.info(logTag, "----addVideoViewToContainer success")
      }
    } else {
      ALog.warn(logTag, "addVideoViewToContainer ignored, same video view")
    }
  }

  /**
   * Empty infos return without a player, so innerStartVideo goes on with livePlayer null and its
   * player calls are skipped.
   */
  private fun createLivePlayer(liveInfos: Set<LiveInfo>?) {
    if (FP.isEmptyCollection(liveInfos)) {
      ALog.errorFormat(logTag, "err==peh==[Bug]createLivePlayer with empty liveInfos: %s", liveInfos)
      return
    }
    // stopVideo clears the videoId's live infos through resetData, so they are added back right
    // after.
    if (livePlayer != null) {
      ALog.infoFormat(logTag, "createLivePlayer, mLivePlayer is not null, stop it before create new live player, %s", livePlayer)
      stopVideo(false)
      videoId?.addLiveInfos(liveInfos)
    }
    // Only the first info of the set chooses the player; a newly attached player then receives the
    // whole set.
    val liveInfo = FP.firstOf(liveInfos) as LiveInfo
    // Order of sources: a player held natively under playerId, then a LivePlayer the factory
    // already has for this info, then a new one.
    val hasCachedPlayer = hasCachedPlayer(playerId)
    ALog.info(logTag, "createLivePlayerIfNeeded: mPlayerId=$playerId, hitNativeCache=$hasCachedPlayer")
    if (hasCachedPlayer) {
      livePlayer = livePlayerFactory.attachViewerPlayer(liveInfo, this, playerId)
      ALog.infoFormat(logTag, "-----createLivePlayer2 called with: liveInfo = [" + liveInfo + "], player: %s, playerId: %s", livePlayer, playerId)
    } else {
      livePlayer = livePlayerFactory.getLivePlayer(liveInfo)
      if (livePlayer == null) {
        livePlayer = livePlayerFactory.attachViewerPlayer(liveInfo, this)
        ALog.infoFormat(logTag, "-----createLivePlayer1 called with: liveInfo = [" + liveInfo + "], player: %s, ", livePlayer)
        livePlayer?.addLiveInfoSet(liveInfos)
      } else {
        ALog.infoFormat(logTag, "-----get LivePlayer from cache, update liveInfo = [" + liveInfo + "], player: %s", livePlayer)
        if (LiveInfoUtils.hasAnyVideo(liveInfos)) {
          setVideoQualityInner(startParams?.videoQuality)
        }
        addOrUpdateLiveInfoToPlayer(liveInfos)
      }
    }
  }

  private fun setScaleModeInner(scaleMode: VideoScaleMode?) {
    if (livePlayer != null && scaleMode != null) {
      livePlayer?.setScale(convertScaleMode(scaleMode))
      ALog.info(logTag, "-----set scale mode called with: scaleMode = [$scaleMode]")
    } else {
      ALog.infoFormat(logTag, "set scale mode ignored, invalid argument, player: %s, scaleMode: %s", livePlayer, scaleMode)
    }
  }

  /**
   * The flag is cleared on every call, even when no id is left, so the extra status callback is
   * requested at most once per bind.
   */
  private fun requestPlayStatusCallbackAgain() {
    if (pendingPlayStatusCallback && playerId != null) {
      ALog.info("ViewerPlayerApiImpl", "requestPlayStatusCallbackAgain")
      AthLiveMediaPlayerFactory.instance.getPlayer(playerId!!)?.also {
        it.stop()// 触发一次播放状态回调
      }
      playerId = null // 清理 id
    }
    pendingPlayStatusCallback = false
  }

  /**
   * @param liveInfos search same live info id in livePlayer,
   * - if not, add;
   * - if did, update it
   */
  private fun addOrUpdateLiveInfoToPlayer(liveInfos: Set<LiveInfo>?) {
    // Splits the set by membership in the player; for example, with {A, B} where A is already in
    // the player, B is added and A is updated.
    if (liveInfos != null && livePlayer != null) {
      val addLiveInfoSet = HashSet<LiveInfo>()
      val updateLiveInfoSet = HashSet<LiveInfo>()
      for (info in liveInfos) {
        if (livePlayer!!.containsLiveInfo(info)) { // 存在直接更新
          updateLiveInfoSet.add(info)
        } else {
          addLiveInfoSet.add(info)
        }
      }
      ALog.infoFormat(
        logTag, "addOrUpdateLiveInfoToPlayer called with: liveInfos = [" + liveInfos + "]"
          + "addLiveInfoSet: %s, updateLiveInfoSet: %s", addLiveInfoSet, updateLiveInfoSet
      )
      livePlayer?.addLiveInfoSet(addLiveInfoSet)
      livePlayer?.updateLiveInfoSet(updateLiveInfoSet)
    }
  }

  /**
   * 更新ILivePlayer内的liveInfo集合
   */
  private fun updateLivePlayerLiveInfos(
    fromLiveInfos: List<LiveInfo>,
    toLiveInfos: List<LiveInfo>,
    newUpdatedLiveInfo: Set<LiveInfo>?
  ) { // 如果有liveInfo有变化，设置变化后的播放清晰度
    // A null or empty set does nothing. If the changed infos include video, the view is ensured
    // and the requested quality re-applied before the player receives the updated set.
    if (newUpdatedLiveInfo != null && !newUpdatedLiveInfo.isEmpty()) {
      ALog.infoFormat(
        logTag, "====onUpdateLiveInfos found live info to update player"
          + ", newUpdatedLiveInfo: %s: fromLiveInfos = [" + fromLiveInfos + "]"
          + ", toLiveInfos = [" + toLiveInfos + "]", newUpdatedLiveInfo
      )
      if (hasVideoLiveInfo(newUpdatedLiveInfo)) { // 如果多增加的内容有视频内容，启动视频播放内容
        createAndAddVideoViewToContainer()
        setVideoQualityInner(startParams?.videoQuality)
      }
      livePlayer?.updateLiveInfoSet(newUpdatedLiveInfo)
    }
  }

  /**
   * 设置视频清晰度
   */
  private fun setVideoQualityInner(videoQuality: VideoGearInfo?) {
    ALog.info(logTag, "setVideoQualityInner called with: quality = [$videoQuality]")
    if (videoQuality != null && livePlayer != null) {
      livePlayer?.setVideoQuality(videoQuality)
    } else {
      ALog.errorFormat(logTag, "setVideoQualityInner, video quality or player is null")
    }
  }

  /**
   * 如果videoId没有视频信息可播放，停止视频流
   */
  private fun stopVideoIfNoVideoLeft(fromLiveInfos: List<LiveInfo>, toLiveInfos: List<LiveInfo>, newUpdatedLiveInfo: Set<LiveInfo>?) {
    // Only an explicit false from hasLiveInfos stops video here, and stopVideo(true) keeps audio,
    // unlike onRemoveLiveInfos, which stops audio too.
    if (videoId != null) {
      val noVideoLeft = false
      if (FP.equalsNullable(noVideoLeft, videoId?.hasLiveInfos())) { // 如果没有视频信息可播放，停止视频流
        ALog.infoFormat(
          logTag, "====onUpdateLiveInfos, VideoId has no video, ====stop video====, videoId: %s"
            + ", fromLiveInfos = [" + fromLiveInfos + "], toLiveInfos = [" + toLiveInfos + "]"
            + ", newUpdatedLiveInfos: %s", videoId, newUpdatedLiveInfo
        )
        stopVideo(true)
      }
    }
  }

  /**
   * 如果有切换线路或视频源或清晰度，更新mStartParams
   *
   * @param line         视频线路
   * @param source       视频源
   * @param videoQuality 视频清晰度
   */
  private fun updateStartParam(line: Int, source: Int, videoQuality: VideoGearInfo) {
    // Nothing is stored while startParams is null, for example before the first startPlay.
    ALog.info(logTag, "updateStartParam to line: $line, source: $source, quality: $videoQuality, from $startParams ")
    startParams?.videoLine = line
    startParams?.videoSource = source
    startParams?.videoQuality = videoQuality
  }
}
