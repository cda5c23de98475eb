/*
 * Declares the flavor-dependent small-window playback contract: window-state queries, closing,
 * activity attachment, picture-in-picture support, and statistics reported on channel close and
 * during play.
 */
package com.yy.mobile.deversityapi

import android.app.Activity

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

import java.util.HashMap

@FlavorDiffApi
interface ISmallWindowPlayDeversityApi {
    /**
     * liveId and params default to null, so callers may omit them; overriding implementations
     * inherit these defaults and cannot redeclare them.
     */
    fun onCloseChannel(
        videoLength: Long,
        progress: Long,
        speed: Long,
        tag: String?,
        vid: String?,
        liveId: String? = null,
        params: HashMap<String, String>? = null
    )

    fun isInSmallWindowMode(): Boolean
    fun isWindowDragging(): Boolean

    var playing: Boolean

    var currentTag: String
    fun closeSmallWindow()

    fun attachActivity(activity: Activity)

    fun isPipSupported(): Boolean

    fun canShowSmallWindow(): Boolean

    fun reportPlayStats(
        sid: Long,
        ssid: Long,
        anchorUid: Long,
        templateId: String?,
        curPlayingUrl: String?,
        roomId: String?,
        extra: HashMap<String, String>? = null
    )

}
