/*
 * Contract for the floating live-watch view. It covers the view's size, title, visibility and
 * enabled state, and show and hide calls that report the permission outcome through onGranted or
 * onDenied. It also exposes the channel, user id and start time of what the view plays.
 */
package com.garvato.core.floatwatchlive

import android.app.Activity

interface IFloatViewCore {
    val floatTitle: String?
    val isFloatShown: Boolean
    val floatWidth: Int
    val floatHeight: Int
    fun releaseFloatView()
    fun refreshFloatView()
    val isFloatVisible: Boolean
    val isFloatEnabled: Boolean
    fun showFloatView(activity: Activity, onGranted: () -> Unit, onDenied: () -> Unit)
    fun setFloatEnabled(floatEnabled: Boolean?)
    fun hideFloatView(activity: Activity, onGranted: () -> Unit, onDenied: () -> Unit)
    fun checkFloatPermission(activity: Activity)
    val isLiveRoomOpen: Boolean
    val isOpen: Boolean
    val isFloatPlaying: Boolean
    val floatStartTime: Long
    val floatChannelName: String
    val floatChannelId: Long
    val floatUid: Long
}
