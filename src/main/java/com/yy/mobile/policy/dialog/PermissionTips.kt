/*
 * Holds the fixed Chinese texts shown before asking for location, camera, calendar or microphone
 * access, plus one combined text, and hands each out through a getter.
 */
package com.yy.mobile.policy.dialog

object PermissionTips {
    private var locationTip: String = "若您授权地理位置权限，该权限将用于发现附近的直播内容，当您开播时也会推荐给附近的人观看，建议您允许以保证体验的流畅"
    private var cameraTip: String = "若您授权相机权限，该权限将用于直播开播、修改头像、小视频拍摄或个人动态的发布，建议您允许以保证体验的流畅"
    private var calendarTip: String = "若您授权日历权限，该权限将用于提醒您已预约的直播活动，以免您错过精彩节目，建议您允许以保证体验的流畅"
    private var micTip: String = "若您授权麦克风权限，该权限将用于直播开播、小视频拍摄收音、直播间内语音交流，建议您允许以保证体验的流畅"
    /**
     * The fields are var, but nothing here assigns them again, so each getter returns the text set
     * in its declaration.
     */
    private var allTip: String = "若您授权以上权限，将用于直播、小视频功能的拍摄与收音、修改头像与个人动态发布，建议您允许以保证体验的流畅"
    fun getLocationTip(): String {
        return locationTip
    }

    fun getCameraTip(): String {
        return cameraTip
    }

    fun getCalendarTip(): String {
        return calendarTip
    }

    fun getMicTip(): String {
        return micTip
    }

    fun getAllTip(): String {
        return allTip
    }
}
