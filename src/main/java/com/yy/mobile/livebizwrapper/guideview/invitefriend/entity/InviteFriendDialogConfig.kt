/*
 * Holds the share dialog banner settings and picks the image that matches the device shape.
 */
package com.yy.mobile.livebizwrapper.guideview.invitefriend.entity

data class InviteFriendDialogConfig(
    val shareBannerImg: String = "",
    val shareBannerH5: String = "",
    val shareBannerImgWide: String = ""
) {
    /**
     * 获取分享弹窗的banner图片
     * @param isTabletDevice true 横屏图 false竖屏图
     */
    fun getShareBanner(isTabletDevice: Boolean): String {
        // Tablets get the wide image and other devices get the normal one.
        return if (isTabletDevice) {
            shareBannerImgWide ?: ""
        } else {
            shareBannerImg ?: ""
        }
    }
}
