/*
 * Shows or hides a background overlay on a video container, driven by AudienceMetadataManager's
 * flag. onCreate binds the container and may set the background, and each onUpdate call re-reads
 * the flag. overlayShown keeps repeated true readings from reapplying the background.
 */
package com.duowan.mobile.basemedia.watchlive

import android.view.View
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class VideoOverLayController {
    private var overlayShown = false
    private var overlayContainer :View? = null

    fun onCreate(rootView: View) {
        MLog.info(TAG, "onCreate")
        overlayContainer = rootView.findViewById(R.id.fl_video_overlay_child_container)
        if(!overlayShown){
            // A null flag counts as false. onCreate sets only the background here and leaves the
            // container's visibility to the layout.
            var isFirstMicMobileLiveStreaming = AudienceMetadataManager.getInstance().flag?:false
            MLog.debug(TAG, "isFirstMicMobileLiveStreaming:$isFirstMicMobileLiveStreaming")
            if (isFirstMicMobileLiveStreaming) {
                overlayShown = true
                overlayContainer?.setBackgroundResource(R.drawable.live_video_overlay_bg)
            }
        }

    }

    fun onUpdate() {
        MLog.info(TAG, "onUpdate")
        var isFirstMicMobileLiveStreaming = AudienceMetadataManager.getInstance().flag?:false
        MLog.debug(TAG, "onUpdate isFirstMicMobileLiveStreaming:$isFirstMicMobileLiveStreaming")
        if (isFirstMicMobileLiveStreaming) {
            if (!overlayShown) {
                overlayShown = true
                overlayContainer?.visibility = View.VISIBLE
                overlayContainer?.setBackgroundResource(R.drawable.live_video_overlay_bg)
            }
        } else {
            // Resetting overlayShown lets a later true reading show the overlay again.
            overlayContainer?.background = null
            overlayContainer?.visibility = View.GONE
            overlayShown = false
        }
    }

    fun onDestroy() {
        MLog.info(TAG, "onDestroy")
    }

    companion object {
        private const val TAG = "VideoOverLayController"
    }
}
