package com.yy.mobile.ui.activitybanner.entity

import com.google.gson.annotations.SerializedName

/**
 * @param description 活动图片说明
 * @param bannerId 活动id
 * @param sort 活动sort
 * @param url 活动跳转地址
 * @param pic 活动图片地址
 * @param rockOpen 是否有摇人权限，1=是
 * @param online 是否开播权限，1=是
 * */
data class ActivityBannerInfo(
        @SerializedName("pic") val pic: String? = null,
        @SerializedName("id") val bannerId: Int = -1,
        @SerializedName("sort") val sort: Int = 0,
        @SerializedName("url") val url: String? = null,
        @SerializedName("desc") val description: String? = null,
        @SerializedName("rockOpen") val rockOpen: Int = 0,
        @SerializedName("online") val online: Int = 0,
){
    companion object {
        /**
         * Every field keeps its default, so the result always satisfies isPlaceholder(). JvmStatic
         * lets Java call it directly.
         */
        @JvmStatic
        fun empty(): ActivityBannerInfo = ActivityBannerInfo()

    }

    /** 是占位的活动对象，没有具体活动信息 */
    fun isPlaceholder(): Boolean =
            (pic == null || pic.isEmpty()) && bannerId == -1

    /**
     * Only exactly 1 grants permission; 0, 2 or negative values read as false.
     */
    fun isRockOpen(): Boolean = this.rockOpen == 1

    fun isOnline(): Boolean = this.online == 1

}
