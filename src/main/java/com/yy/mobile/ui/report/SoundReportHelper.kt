/*
 * Singleton that builds a joined list of per-speaker report download URLs and toggles mic mute and
 * render-volume display around a recording. startRecord mutes the mic and turns the volume display
 * on, and stopRecord reverses both. buildRecordUrl snapshots the speaking uids into the speakers
 * field, which both other methods clear.
 */
package com.yy.mobile.ui.report

import com.yy.mobile.sdkwrapper.YCloudBizBridge
import com.yy.mobile.sdkwrapper.flowmanagement.api.audio.AudioManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audio.AudioSpeakerManager
import com.yy.mobile.util.log.MLog

class SoundReportHelper private constructor() {

    /**
     * Keyed by uid. Each buildRecordUrl call replaces it with the map the speaker manager returns,
     * so clear() in start and stop acts on that last returned map.
     */
    private var speakers: MutableMap<Long, Long> = HashMap()

    companion object {
        private const val TAG = "SoundReportHelper"

        private const val REPORT_DOWNLOAD_URL_PREFIX = "http://audiosnapshot.example/report_download?uid="

        @JvmStatic
        val instance = SoundReportHelper()
    }


    fun buildRecordUrl(): String {
        speakers = AudioSpeakerManager.getInstance().speakingUids
        var recordUrl = ""
        MLog.info(TAG, "before size=" + speakers.size)
        if (speakers.keys.isNotEmpty()) {
            // Joins one prefix-plus-uid entry per key with '@', with no separator before the
            // first; e.g. uids 5 and 9 give prefix5@prefix9. Order follows the map's key
            // iteration, and no speakers yields an empty string.
            speakers.keys.forEachIndexed { index, id ->
                if (index == 0) {
                    recordUrl += (REPORT_DOWNLOAD_URL_PREFIX + id)
                } else {
                    recordUrl += ("@" + REPORT_DOWNLOAD_URL_PREFIX + id)
                }
            }
        }

        MLog.info(TAG, "recordUrl: $recordUrl")
        return recordUrl
    }

    fun startRecord() {
        MLog.info(TAG, "startRecord")
        speakers.clear()
        // If the mic manager is null, muting is skipped but the volume display is still enabled.
        YCloudBizBridge.getInstance().micManager?.setMute(true)
        AudioManager.getInstance().enableRenderVolumeDisplay(true)
    }

    fun stopRecord() {
        MLog.info(TAG, "stopRecord")
        speakers.clear()
        YCloudBizBridge.getInstance().micManager?.setMute(false)
        AudioManager.getInstance().enableRenderVolumeDisplay(false)
    }
}
