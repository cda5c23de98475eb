/*
 * Supplies a small-window playback implementation that never enters small-window mode. Every query
 * reports false, and every close, attach and report call is ignored.
 */
package com.yy.mobile.deversityapi

import android.app.Activity

import java.util.HashMap

class DefaultSmallWindowPlayImpl : ISmallWindowPlayDeversityApi {
    override fun onCloseChannel(
        videoLength: Long,
        progress: Long,
        speed: Long,
        tag: String?,
        vid: String?,
        liveId: String?,
        params: HashMap<String, String>?
    ) {
    }

    override fun isInSmallWindowMode(): Boolean {
        return false
    }

    override fun isWindowDragging(): Boolean {
        return false
    }

    override fun closeSmallWindow() {
    }

    override fun attachActivity(activity: Activity) {
    }

    override fun isPipSupported(): Boolean {
        return false
    }

    override fun canShowSmallWindow(): Boolean {
        return false
    }

    override fun reportPlayStats(
        sid: Long,
        ssid: Long,
        anchorUid: Long,
        templateId: String?,
        curPlayingUrl: String?,
        roomId: String?,
        extra: HashMap<String, String>?
    ) {
    }

    /**
     * The two properties are plain stored fields with no side effects; nothing in this class reads
     * them back.
     */
    override var playing: Boolean = false
    override var currentTag: String = ""


}
