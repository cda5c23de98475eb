/*
 * Replays cached state from MinVideoCacheManager and a MinVideoView into the global audience
 * managers. This covers video quality and line, stream metadata, business info and the video sync
 * type.
 */
package com.duowan.mobile.basemedia.watchlive.controller

import com.duowan.mobile.basemedia.watchlive.mixlayout.videosyncbiz.IVideoSyncBizController
import com.yy.minlib.ath.stream.MinVideoCacheManager
import com.yy.minlib.livetemplate.video.MinVideoView
import com.yy.mobile.RxBus
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.StreamBuzInfoChangeEvent
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.metadata.AudienceMetadataManagerImpl
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.AudienceVideoQualityManagerImpl
import com.yy.mobile.sdkwrapper.valrelin.media.event.MetaDataChangeEventArgs
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

object MinVideoCacheUtils {

    const val TAG = "MinVideoCacheUtils"

    /**
     * The view's quality listener is removed even when it has no gear info. Only a non-null info
     * is pushed to the quality manager.
     */
    private fun initMinQuality(minVideoView: MinVideoView?) {
        val info: MinVideoView.MinGearInfo? = minVideoView?.minGearInfo
        MLog.info(TAG,"initMinQuality info = $info")
        minVideoView?.removeVideoQualityListener()
        if (info == null) {
            return
        }
        AudienceVideoQualityManagerImpl.getInstance().updateVideoQualityLine(info.curQuality, info.curLine, info.videoSource, info.lineName, info.lineQualities)
    }

    /**
     * 假连麦  更新同步状态
     * @param minVideoView
     */
    private fun initMinVideoSync(minVideoView: MinVideoView) {
        // Nothing is applied while the sync controller is not ready, or when lianMaiType is 0. Any
        // other type is passed straight to setSyncType.
        if (CoreFactory.getCore(IVideoSyncBizController::class.java).isReady().not()) return
        MLog.info(TAG,"initMinVideoSync type = ${minVideoView.lianMaiType}")
        if(minVideoView.lianMaiType == 0) return
        val videoSyncBizController = CoreFactory.getCore(IVideoSyncBizController::class.java)
        videoSyncBizController?.setSyncType(minVideoView.lianMaiType)
    }

    /**
     * A null view does nothing. Otherwise quality, then cached event data, then sync state are
     * applied in that order.
     */
    fun initMinVideo(minVideoView: MinVideoView?) {
        if(minVideoView == null){
            return
        }
        initMinQuality(minVideoView)
        initMinEventData()
        initMinVideoSync(minVideoView)
    }

    /** 初始化mini缓存的metaDate*/
    private fun initMinEventData() {
        val metaData = MinVideoCacheManager.metaDataMap
        val buzMap = MinVideoCacheManager.buzInfoMap
        MLog.info(TAG,"initMinEventData metaData = $metaData buzMap $buzMap")
        // Each map is handled on its own. A null metadata map skips only the metadata step. In
        // each case the store is updated before the matching RxBus event is posted, so subscribers
        // that react to the event read the new data.
        if(metaData != null){
            AudienceMetadataManagerImpl.getInstance().updateMetadata(metaData)
            RxBus.getDefault().post(MetaDataChangeEventArgs())
        }

        if(buzMap != null){
            VideoStreamCompat.getInstance().updateBuzInfoMap(buzMap)
            RxBus.getDefault().post(StreamBuzInfoChangeEvent(buzMap))
        }


    }
}
