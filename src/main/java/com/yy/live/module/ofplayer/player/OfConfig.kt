package com.yy.live.module.ofplayer.player

import android.os.Build

/**
 * Settings of the effect player: the frame rate it draws at (getPreferredSize, frames per second),
 * the AI frame version it accepts (mMode), and whether the device needs the surface-based GL view.
 */
object OfConfig {

    /** The AI frame version the player applies; frames of other versions are ignored. */
    @JvmField
    var mMode = 1

    /** Frames per second the player draws at. */
    @JvmField
    var preferredSize = 30

    @JvmStatic
    fun getPreferredSize(): Int = preferredSize

    /**
     * Huawei devices on Android 6.0 (API 23) draw the texture-based GL view wrongly, so they get
     * the surface-based one.
     */
    @JvmStatic
    fun isHuaweiSdk23(): Boolean =
        Build.VERSION.SDK_INT == Build.VERSION_CODES.M && "huawei".equals(Build.MANUFACTURER, ignoreCase = true)
}
