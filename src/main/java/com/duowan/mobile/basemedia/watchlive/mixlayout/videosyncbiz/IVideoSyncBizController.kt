/*
 * Contract for a controller that syncs one video business type with a video area. Callers give it
 * a context, prepare it, bind it to a view controller and a rect, then start, pause, resume and
 * release it. It holds IVideoSyncListener instances that callers add and remove, and exposes its
 * state through the is* queries and getSyncState as an Int.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.videosyncbiz

import android.content.Context
import com.duowan.mobile.basemedia.watchlive.controller.IVideoViewController
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoBizType
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect

interface IVideoSyncBizController {

    fun getSyncType(): VideoBizType

    fun getVideoRect(): VideoRect?

    fun isEnabled(): Boolean

    fun isAttached(): Boolean

    fun isPlaying(): Boolean

    fun isReady(): Boolean

    fun isReleased(): Boolean

    fun isModeMuted(): Boolean

    fun getSyncState(): Int

    fun isSyncing(): Boolean

    fun attachContext(context: Context)

    fun prepare()

    fun attachViewController(viewController: IVideoViewController)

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
