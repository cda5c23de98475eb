/*
 * Measures how long a viewer waits, from start(), until video shows (first frame, play failure or
 * zero video count) and until chat history arrives, and reports each result as a return code with
 * elapsed milliseconds. start() marks the recorder, registers three listeners again, clears the
 * result flags under this object's lock and schedules a 5000 ms task that reports a timeout for
 * any result not yet seen. The listener callbacks and onChannelHistoryMsgReceived check the
 * timeout and shown flags under the same lock, so each guarded path reports at most once per
 * start. leaveChannel unregisters the listeners, cancels the task and reports a cancel for each
 * result that was neither shown nor timed out.
 */
package com.yy.minlib.statistics.core

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.minlib.MiniLibState
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.util.log.MLog
import java.util.Timer
import java.util.TimerTask
import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.api.liveinfo.listener.VideoCountChangeListener
import tv.athena.live.api.playstatus.VideoPlayStatusListener
import tv.athena.live.api.simple.SimpleQosEventHandler
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.model.LiveInfo

/**
 * 微型频道---核心数据统计
 */
object MiniLibBasicLiveCoreStatistic {

  const val TAG = "MiniLibBasicLiveCoreStatistic"

  /**
   * Passed as the first argument of every reportReturnCode call in this object.
   */
  const val REPORT_APP_ID = 50021
  /**
   * UI_SHOW_TIME_KEY carries chat-ready results and VIDEO_PLAY_TIME_KEY carries video results; the
   * two cancel keys are sent only from leaveChannel.
   */
  const val UI_SHOW_TIME_KEY = "core_viewer_ui_show_time" //core_viewer_ui_show_time
  const val VIDEO_PLAY_TIME_KEY = "core_viewer_video_play_time" //core_viewer_video_play_time
  const val VIDEO_CANCEL_KEY = "core_viewer_video_cancel" //core_viewer_video_cancel
  const val UI_CANCEL_KEY = "core_viewer_ui_cancel" //core_viewer_ui_cancel

  /**
   * Sent as the result string of a report; leaveChannel also sends CODE_PLAY_OK with the cancel
   * keys.
   */
  const val CODE_PLAY_OK    = "0" // sdk表示播放正常
  const val CODE_RESERVED_1 = "1"
  const val CODE_JOIN_TIMEOUT      = "2"
  const val CODE_VIDEO_COUNT_ZERO  = "3"
  const val CODE_PLAY_FAILED       = "4"

  /**
   * Set only by the timeout task; once it is true, no later video callback reports.
   */
  private var videoTimeout = false
  private var publicChatTimeout = false // 公聊超时
  private var showVideo = false         // 是否已经显示检测结果 (hasVideo or not hasVideo)
  private var showPublicChat = false    // 是否已经显示检测结果 (hasPublicChat or not hasPublicChat)

  /**
   * Lets leaveChannel act only after a start, and only once for that start.
   */
  private var joinChannelInvoked = false
  /**
   * The current timeout task; a task compares itself with this field so that one left over from an
   * earlier start does nothing.
   */
  private var joinChannelTask : TimerTask? = null

  private val timeRecorder: TimeRecorder = TimeRecorder()

  private fun resetFlags() {
    showVideo          = false
    videoTimeout       = false
    publicChatTimeout  = false
    showPublicChat     = false
  }

  fun start() {

    // Marked first, so every cost reported after this start counts from here.
    timeRecorder.mark()

    // Removing before adding means a repeated start leaves one registration of each listener, as
    // long as remove drops an existing one.
    AthRoomManager.getViewerComponentApi().videoPlayStatusEventHandler.removePlayStatusListener(videoPlayStatusListener)
    AthRoomManager.getViewerComponentApi().videoPlayStatusEventHandler.addPlayStatusListener(videoPlayStatusListener)

    AthRoomManager.getViewerComponentApi().videoPlayStatusEventHandler.removeQosEventHandler(qosEventHandler)
    AthRoomManager.getViewerComponentApi().videoPlayStatusEventHandler.addQosEventHandler(qosEventHandler)

    AthRoomManager.getLiveInfoApi().removeVideoCountChangeListener(mVideoCountChangeListener)
    AthRoomManager.getLiveInfoApi().addVideoCountChangeListener(mVideoCountChangeListener)

    // Cancel and reset under the lock, so the timer thread or a callback never sees half-reset
    // flags.
    synchronized(MiniLibBasicLiveCoreStatistic) {
      joinChannelTask?.cancel()
      resetFlags()
    }
    MiniLibState.setLoaded(true)

    // 5s 后仍未统计的，按超时上报
    val task = object : TimerTask() {
      override fun run() {
        synchronized(MiniLibBasicLiveCoreStatistic) {
          // cancel() does not stop a run already in progress; if start has since set a new task,
          // this stale one returns without touching the fresh flags.
          if (joinChannelTask !== this) return
          // Both flags are set even when a result was already shown, so after 5000 ms no video or
          // chat path reports.
          videoTimeout = true
          publicChatTimeout = true

          if(!showVideo){
            // The timeout cost is the fixed 5000, not a measured value.
            sendPlayVideoStatistic(CODE_JOIN_TIMEOUT, 5000)
          }
          if(!showPublicChat){
            sendChannelReadyStatistic(CODE_JOIN_TIMEOUT, 5000)
          }
        }
      }
    }
    joinChannelTask = task
    timer.schedule(task, 5000)
    // Set after scheduling; leaveChannel checks it.
    joinChannelInvoked = true
  }

  /**
   * One Timer serves every start; its tasks run on its own background thread, which is why the
   * task body takes the lock.
   */
  private val timer = Timer()

  /**
   * 播放数据质量
   */
  private val qosEventHandler: SimpleQosEventHandler = object : SimpleQosEventHandler() {
    override fun onFirstFrameSeeInfo(
        // 拉流
        player: ILivePlayer?,
        // 接口查询到的流信息
        liveInfo: LiveInfo?,
        // 首屏秒开
        firstFrameSeeInfo: PlayerMessageObj.FirstFrameSeeInfo?
    ) {
      super.onFirstFrameSeeInfo(player, liveInfo, firstFrameSeeInfo)

      // A first frame at 1200 ms, before timeout and before any other video result, sends code "0"
      // with cost 1200. showVideo is set either way, so a later failure or zero count is not
      // reported.
      synchronized(MiniLibBasicLiveCoreStatistic) {
        // 首帧看到在超时之前，而且之前没有统计
        if (!videoTimeout  && !showVideo) {
          // 首帧看到的耗时
          val cost = timeRecorder.elapsedMillis
          sendPlayVideoStatistic(CODE_PLAY_OK, cost)
        }

        showVideo = true
      }
    }
  }


  /**
   * Only onPlayFailed does any work; the other callbacks are empty or only call super.
   */
  private val videoPlayStatusListener = object: VideoPlayStatusListener {
    override fun onLoading(playInfo: VideoPlayInfo) {
    }

    override fun onPlaying(playInfo: VideoPlayInfo) {
    }

    override fun onStop(playInfo: VideoPlayInfo) {
    }

    override fun onPlayerLoading(percent: Int) {
      super.onPlayerLoading(percent)
    }

    override fun onPlayerPlayCompletion() {
      super.onPlayerPlayCompletion()
    }

    override fun onPlayerPlayCompletionOneLoop() {
      super.onPlayerPlayCompletionOneLoop()
    }

    // A failure before the timeout and before any other video result sends CODE_PLAY_FAILED with
    // the elapsed time; showVideo is then set so no other video result follows.
    override fun onPlayFailed(playInfo: VideoPlayInfo, error: Int?) {
      synchronized(MiniLibBasicLiveCoreStatistic) {
        // 超时之前没有统计
        if (!videoTimeout && !showVideo) {
          val cost = timeRecorder.elapsedMillis
          sendPlayVideoStatistic(CODE_PLAY_FAILED, cost)
        }

        showVideo = true
      }
    }

    override fun onPlayerPlayPositionUpdate(position: Long) {
      super.onPlayerPlayPositionUpdate(position)
    }
  }



  fun sendPlayVideoStatistic(errCode: String, cost: Long) {
    MLog.info(TAG, "sendPlayVideoStatistic, errCode = $errCode, $cost")
    HiidoSDK.instance().reportReturnCode(REPORT_APP_ID, VIDEO_PLAY_TIME_KEY, cost, errCode)
  }

  private val mVideoCountChangeListener = object : VideoCountChangeListener {
    // Nonzero counts are ignored; a zero count counts as the video result only if none was
    // recorded and the timer has not fired.
    override fun onVideoCountChange(videoCount: Int) {
      /** 如果看到路数为0的情况，需要统计一次 **/
      if (videoCount == 0) {
        synchronized(MiniLibBasicLiveCoreStatistic) {
          if (!videoTimeout && !showVideo) {
            val cost = timeRecorder.elapsedMillis
            sendPlayVideoStatistic(CODE_VIDEO_COUNT_ZERO, cost)
            showVideo = true
          }
        }
      }
    }
  }



  /**
   * Reports chat-ready with CODE_PLAY_OK and the elapsed time only before the timeout and only the
   * first time; later calls just log.
   */
  fun onChannelHistoryMsgReceived() {
    MLog.info(TAG, "onReceiveChannelHistoryMsgEventArgs")
    synchronized(MiniLibBasicLiveCoreStatistic) {
      if (!showPublicChat && !publicChatTimeout) {
        // 上报直播间公聊是否可用，0--ok,2--timeout
        sendChannelReadyStatistic(CODE_PLAY_OK, timeRecorder.elapsedMillis)
      }
      showPublicChat = true
    }
  }

  /**
   * Sends directly, without checking or setting the chat flags.
   */
  fun reportUiShowTime() {
    sendChannelReadyStatistic(CODE_PLAY_OK, timeRecorder.elapsedMillis)
  }

  fun leaveChannel() {
    MLog.info(TAG, "leaveChannel joinChannelInvoke: $joinChannelInvoked")

    // The flag is cleared first, so a second leave without a new start does nothing.
    if (joinChannelInvoked) {
      joinChannelInvoked = false
      joinChannelTask?.cancel()

      AthRoomManager.getViewerComponentApi().videoPlayStatusEventHandler.removePlayStatusListener(videoPlayStatusListener)
      AthRoomManager.getViewerComponentApi().videoPlayStatusEventHandler.removeQosEventHandler(qosEventHandler)
      AthRoomManager.getLiveInfoApi().removeVideoCountChangeListener(mVideoCountChangeListener)


      // Measured from the last start's mark.
      val cost = timeRecorder.elapsedMillis
      MLog.info(TAG, "leaveChannel, report cancel"
          + " timeCost: " + cost
          + ", showVideo: " + showVideo
          + ", videoTimeout: " + videoTimeout
          + ", publicChatTimeout: " + publicChatTimeout
          + ", showPublicChat: " + showPublicChat
      )

      // 退房间时仍未统计的，上报取消
      if(showVideo || videoTimeout){
        // do nothing
      }else{
        // Sent only when no video result was recorded and the timer had not fired; leaving at 3000
        // ms before the first frame sends the video cancel with cost 3000 and code "0".
        MLog.info(TAG, "MATRIX_URI_CANCEL_PLAY")
        HiidoSDK.instance().reportReturnCode(REPORT_APP_ID, VIDEO_CANCEL_KEY, cost, CODE_PLAY_OK)
      }
      if(publicChatTimeout || showPublicChat){
        // do nothing
      }else{
        // Same rule for chat: sent only if neither the chat result nor the timeout was recorded.
        MLog.info(TAG, "MATRIX_URI_CANCEL_UI")
        HiidoSDK.instance().reportReturnCode(REPORT_APP_ID, UI_CANCEL_KEY, cost, CODE_PLAY_OK)
      }
    }
  }

  /**
   * Used for chat success, for the timeout and by reportUiShowTime.
   */
  fun sendChannelReadyStatistic(errCode: String, cost: Long) {
    MLog.info(TAG, "sendChannelReadyStatistic, errCode = $errCode, $cost")
    HiidoSDK.instance().reportReturnCode(REPORT_APP_ID, UI_SHOW_TIME_KEY, cost, errCode)
  }

}
