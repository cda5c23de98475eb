/*
 * Keeps one viewer player for the process, built on demand by getViewerPlayer or preloaded on an
 * IO thread by asyncCreateViewerPlayer. Both paths create it only while the cached field is null,
 * and it stays cached until clearCache drops it. The object also holds the video view through a
 * weak reference, which releaseMinVideoView releases and clears, and a settable slide container.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.athroom

import android.os.Looper
import com.yy.minlib.init.InitSource
import com.yy.minlib.livetemplate.newslide.ChannelSlideContainer
import com.yy.minlib.livetemplate.video.MinVideoView
import com.yy.minlib.utils.runOnIOThread
import com.yy.mobile.util.log.MLog
import java.lang.ref.WeakReference
import tv.athena.live.api.player.IViewerPlayerApi

/**
 * Describe : 创建Viewer需要用到的 player
 */
object ViewerPlayerFactory {

    const val TAG = "ViewerPlayerFactory"

    /**
     * stream player
     */
    private var viewerPlayer: IViewerPlayerApi? = null

    /**
     * minVideoView
     */
    private var minVideoViewRef: WeakReference<MinVideoView>? = null

    /**
     * Null once the view has been garbage collected or after releaseMinVideoView clears the
     * reference.
     */
    val minVideoView: MinVideoView?
        get() = minVideoViewRef?.get()

    /**
     * 直播频道切换 container
     */
    var channelSlideContainer: ChannelSlideContainer? = null

    /**
     * 优先取缓存，没有则创建并缓存
     */
    @Synchronized
    fun getViewerPlayer(): IViewerPlayerApi {
        viewerPlayer?.let {
            MLog.info(TAG, "getViewPlayer hit cache")
            return it
        }
        // Reached only when nothing is cached; the new player is stored so later calls return the
        // same instance.
        return createPlayer().also { viewerPlayer = it }
    }

    /** The cached player, or null before one is created or after clearCache. */
    fun getCurrentPlayer(): IViewerPlayerApi? = viewerPlayer

    /**
     * create
     */
    private fun createPlayer(): IViewerPlayerApi {
        val startTime = System.currentTimeMillis()
        // No slide player id is bound yet, so none is taken over.
        val viewerPlayer = AthRoomManager.instance.getViewerComponentApi().createViewerPlayer("")
        // The player is prepared before it is returned, so the logged cost covers both creation
        // and preparation.
        viewerPlayer.prepareLivePlayerInstance()
        MLog.info(TAG, "createPlayer, cost ${System.currentTimeMillis() - startTime}")
        return viewerPlayer
    }


    /**
     * 设置 MinVideoView
     */
    fun setMinVideoView(view: MinVideoView) {
        minVideoViewRef = WeakReference(view)
    }

    /**
     * 释放 MinVideoView
     */
    fun releaseMinVideoView() {
        MLog.info(TAG, "releaseMinVideoView")
        minVideoViewRef?.get()?.run {
            this.release()
        }
        minVideoViewRef = null
    }

    /**
     * 清除缓存
     */
    fun clearCache() {
        MLog.info(TAG, "clearCache called")
        // Only forgets the reference; the player is not released here, and the next
        // getViewerPlayer call builds a new one.
        viewerPlayer = null
    }

    /**
     * 异步创建
     */
    fun asyncCreateViewerPlayer() {
        val component = InitSource.source
        //只在指定的初始化来源下进行预加载，其它不处理
        if (component != 2) {
            MLog.info(TAG, "ignore asyncCreateViewerPlayer, InitSource: $component")
            return
        }
        // Returns early when a player is already cached; the field is checked again inside the
        // synchronized block because another call may create one in the meantime.
        if (viewerPlayer != null) {
            return
        }
        MLog.info(TAG, "asyncCreateViewerPlayer")
        runOnIOThread {
            //创建 player 前为当前线程准备 Looper
            Looper.prepare()
            synchronized(this) {
                if (viewerPlayer == null) {
                    viewerPlayer = createPlayer()
                }
            }
        }
    }
}
