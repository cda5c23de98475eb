/*
 * Shows and hides a loading view over a live-room container, driven by video playback status.
 * Construction subscribes a listener to the viewer's play-status events, then resolves the loading
 * view through Darts, hands it the container's ViewStub and picks a background from the current
 * template id and channel sid. Playing and stop events hide the view, loading shows it, and a
 * failure leaves it as it is. release must be called to unsubscribe the listener and hide the
 * view.
 */
package com.yy.minlib.livetemplate.loading

import android.view.ViewGroup
import android.view.ViewStub
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.stream.VideoStreamCompat
import com.yy.minlib.channel.auth.HttpChannelProcessor
import com.yy.minlib.fake.IFakeLoadingView
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.api.simple.SimpleVideoPlayStatusListener

/**
 *
 * 间接 loading管理相关
 *
 */
class LoadingController(private val container: ViewGroup?) {

    /**
     * Null when no IFakeLoadingView is registered with Darts; every show and hide then does
     * nothing.
     */
    private var fakeLoadingView: IFakeLoadingView? = null

    private val playListener = object : SimpleVideoPlayStatusListener() {

        override fun onPlaying(playInfo: VideoPlayInfo) {
            MLog.info(TAG, "onPlaying")
            hideLoading()
            // Also records the uid whose stream began playing with VideoStreamCompat.
            VideoStreamCompat.addTmpPlayingUid(playInfo.uid)
        }

        override fun onLoading(playInfo: VideoPlayInfo) {
            MLog.info(TAG, "onLoading")
            showLoading()
        }

        // Does nothing, so a view shown by an earlier loading event stays visible after a failure.
        override fun onPlayFailed(playInfo: VideoPlayInfo, errorCode: Int?) {
            MLog.error(TAG, "play failed, keep show loading")
        }

        override fun onStop(playInfo: VideoPlayInfo) {
            MLog.info(TAG, "onStop")
            hideLoading()
        }

    }

    init {
        MLog.info(TAG, "init called")
        // The subscription stays until release removes it; without that call the event handler
        // keeps holding this controller.
        AthRoomManager.getViewerComponentApi().getVideoPlayStatusEventHandler()
            .addPlayStatusListener(playListener)
        initLoadingView()
    }

    fun hideLoading() {
        MLog.info(TAG, "hideLoading called")
        fakeLoadingView?.hide()
    }

    /**
     * Public and repeatable: each call resolves the Darts service again and reconfigures it.
     */
    fun initLoadingView() {
        fakeLoadingView = DartsApi.getDartsNullable(IFakeLoadingView::class.java)
        if (fakeLoadingView == null) {
            MLog.error(TAG, "init loading View: null")
            return
        }
        // A null container passes a null stub.
        fakeLoadingView?.setViewStub(container?.findViewById<ViewStub>(R.id.vs_loading_view))
        // 根据活动模板设置 background 皮肤
        val curTemplateId = HttpChannelProcessor.getTemplateId() ?: ""
        // When the template id and channel sid are in the main range, a color resource is passed
        // as the background; otherwise the loading drawable is passed.
        if (MinLibChannelConst.isMainInRange(curTemplateId, AthChannel.sid)) {
            fakeLoadingView?.setVisibility(R.color.bgd_color_B1)
        } else {
            fakeLoadingView?.setVisibility(R.drawable.live_room_loading_new_bg)
        }
    }

    fun release() {
        MLog.info(TAG, "release called")
        AthRoomManager.getViewerComponentApi().getVideoPlayStatusEventHandler()
            .removePlayStatusListener(playListener)
        if (fakeLoadingView != null) {
            hideLoading()
        }
    }

    fun showLoading() {
        MLog.info(TAG, "showLoading called")
        fakeLoadingView?.show()
    }
}
