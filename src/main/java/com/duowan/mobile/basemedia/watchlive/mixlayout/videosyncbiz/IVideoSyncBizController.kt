package com.duowan.mobile.basemedia.watchlive.mixlayout.videosyncbiz

import android.content.Context
import com.duowan.mobile.basemedia.watchlive.controller.IVideoViewController
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoBizType
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect

/**
 * The entry's bizType is the same VideoBizType that IVideoSyncListener.onVideoSync receives.
 */
interface IVideoSyncBizController {

    val bizType: VideoBizType

    /**
     * Nullable, matching setVideoRect, which also accepts null.
     */
    val videoRect: VideoRect?

    val isEnabled: Boolean

    val isAttached: Boolean

    val isPlaying: Boolean

    val isReady: Boolean

    val isReleased: Boolean

    val isModeMuted: Boolean

    val syncState: Int

    fun isSyncing(): Boolean

    fun attachContext(context: Context)

    fun prepare()

    fun attachViewController(viewController: IVideoViewController)

    /**
     * Takes a nullable controller, unlike attachViewController, so callers can detach without
     * still holding one.
     */
    fun detachViewController(viewController: IVideoViewController?)

    fun setVideoRect(videoRect: VideoRect?)

    fun setSyncType(syncType: Int)

    fun startSync()

    fun addSyncListener(listener: IVideoSyncListener)

    fun removeSyncListener(listener: IVideoSyncListener)

    fun pause()

    fun resume()

    fun release()
}
