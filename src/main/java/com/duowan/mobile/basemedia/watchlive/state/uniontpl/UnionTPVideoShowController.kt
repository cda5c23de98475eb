/*
 * Drives an IVideoViewController from two event sources, both registered as soon as an instance is
 * constructed. A LOADING play status calls enterPip. A FirstFrameRenderNotifyEvent from the
 * "FlowRxBus" plugin bus calls pauseVideo. release must be called to unbind the bus and remove the
 * play-status listener. The controller can be replaced later but never cleared.
 */
package com.duowan.mobile.basemedia.watchlive.state.uniontpl

import com.duowan.mobile.basemedia.watchlive.controller.IVideoViewController
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.util.log.MLog

class UnionTPVideoShowController(private val videoViewController: IVideoViewController? = null) :
  EventCompat, VideoPlayStatusListener {

  private companion object {
    const val TAG = "UnionTPVideoShowController"
  }

  /**
   * Starts as the constructor argument; setVideoViewController ignores null, so once it holds a
   * controller it never returns to null.
   */
  private var mVideoViewController: IVideoViewController?= null
  private var mEventBinder: EventBinder<UnionTPVideoShowController?>? = null

  init {
    MLog.info(TAG, "init $videoViewController")
    mVideoViewController = videoViewController
    // Subscriptions happen in init, so merely creating an instance starts event delivery.
    onEventBind()
    VideoPlayStatusEventHandler.getInstance().addListenerToHead(this)
  }

  fun onFirstFrameRenderNotifyEvent(event: FirstFrameRenderNotifyEvent) {
    MLog.info(TAG, "[onFirstFrameRenderNotifyEvent] : ")
    // Reached only through EventBinderImpl.pluginEventConsume; with no controller nothing happens.
    mVideoViewController?.pauseVideo()
    MLog.info(TAG, "showVideo")
  }

  override fun onPlayStatusChanged(playInfo: VideoPlayInfo?, videoPlayStatus: VideoPlayStatus?) {
    // Only LOADING acts; PLAYING and every other status, including null, are ignored.
    when(videoPlayStatus) {
      VideoPlayStatus.LOADING -> {
        mVideoViewController?.enterPip()
        MLog.info(TAG, "hideVideo")
      }
      VideoPlayStatus.PLAYING -> {

      }
      else -> {}
    }
  }

  fun release() {
    MLog.info(TAG, "release")
    // The bus is unbound first, then the play-status listener is removed.
    onEventUnBind()
    VideoPlayStatusEventHandler.getInstance().removeListener(this)
  }


  fun setVideoViewController(videoViewController: IVideoViewController?) {
    // A null argument keeps the existing controller instead of clearing it.
    if (videoViewController == null) {
      return
    }
    MLog.info(TAG, "setVideoViewController $videoViewController")
    mVideoViewController = videoViewController
  }

  /**
   * Event lifecycle binding
   */
  override fun onEventBind() {
    // The binder is created once and reused, so binding again goes through the same compareAndSet
    // guard.
    if (mEventBinder == null) {
      mEventBinder = EventBinderImpl()
    }
    mEventBinder!!.bindEvent(this)
  }

  /**
   * Event lifecycle unbinding
   */
  override fun onEventUnBind() {
    mEventBinder?.unBindEvent()
  }

  internal class EventBinderImpl : EventProxy<UnionTPVideoShowController?>() {
    override fun bindEvent(target: UnionTPVideoShowController?) {
      // Only the call that flips invoke from false to true subscribes, so repeated binds do not
      // add duplicate subscriptions.
      if (invoke.compareAndSet(false, true)) {
        this.target = target
        // The bus is looked up by name; if it is missing or not an RxBus, nothing is subscribed
        // and no first-frame events arrive.
        if (EventApi.getPluginBus<Any>("FlowRxBus") != null && EventApi.getPluginBus<Any>(
            "FlowRxBus") is RxBus) {
          mSniperDisposableList.add(
            (EventApi.getPluginBus<Any>("FlowRxBus") as RxBus).register(
              FirstFrameRenderNotifyEvent::class.java, true, true)
              .subscribe(mPluginConsumer))

        }
      }
    }

    override fun pluginEventConsume(arg: Any?) {
      // Events delivered after invoke has been cleared are dropped.
      if (!invoke.get()) {
        return
      }
      if (arg is FirstFrameRenderNotifyEvent) {
        // Any throwable from the handler, including a null target hitting !!, is caught and
        // reported, so it does not propagate into the bus subscriber.
        try {
          target!!.onFirstFrameRenderNotifyEvent(arg)
        } catch (throwable: Throwable) {
          BusEventErrorHandler.reportError(target,
            "onFirstFrameRenderNotifyEvent",
            arg, throwable)
        }
        return
      }
    }
  }

}
