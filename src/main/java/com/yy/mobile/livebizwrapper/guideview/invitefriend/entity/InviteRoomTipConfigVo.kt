/*
 * Carries the invite-friend room tip and share banner settings that Gson reads from JSON, with
 * each property bound to its JSON key by @SerializedName.
 */
package com.yy.mobile.livebizwrapper.guideview.invitefriend.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use;
 * a key missing from the JSON then keeps its default, for example tipTimes stays 3.
 */
data class InviteRoomTipConfigVo(
        /** 分享横幅图片 */
        @SerializedName("shareBannerImgWide")
        val shareBannerImgWide: String = "",

        /** 邀请横幅图片 */
        @SerializedName("shareBannerImg")
        val shareBannerImg: String = "",

        /** 邀请跳转 */
        @SerializedName("shareBannerH5")
        val shareBannerH5: String = "",

        /** 提示文案 */
        @SerializedName("tipDesc")
        val tipDesc: String = "",

        /** 按钮文案 */
        @SerializedName("tipBtn")
        val tipBtn: String = "",

        /** 邀请H5 跳转 */
        @SerializedName("tipH5")
        val tipH5: String = "",

        /** 提示延迟展示秒数 */
        @SerializedName("tipShowAfterSec")
        val tipShowAfterSec: Long = 0,

        /** 提示展示秒数 */
        @SerializedName("tipShowSec")
        val tipShowSec: Int = 0,

        /** 是否一个房间只展示一次 */
        @SerializedName("tipShowRoomOnce")
        val tipShowRoomOnce: Int = 0,

        /** 推送次数,默认三次 */
        @SerializedName("tipTimes")
        val tipTimes: Int = 3

)
