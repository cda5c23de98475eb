/*
 * Holds the plugin-center banner data: the carousel's auto-play time and its top banners, each
 * with an id, an image URL, a jump type and a jump URL.
 */
package com.yy.mobile.livebizwrapper.plugincenter.data

import com.yy.mobile.util.log.MLog

class PluginCenterBannerInfo(autoPlayTime: Int, list: List<TopBannerInfo>) {
    var autoPlayTime = 3000
    var topBanners: List<TopBannerInfo> = ArrayList()

    class TopBannerInfo(id: String, imageUrl: String, jumpType: Int, jumpUrl: String) {
        var bannerId = ""
        var imageUrl = ""
        var jumpType = 0
        var jumpUrl = ""

        init {
            // Each banner's fields are logged when it is built.
            MLog.info("PluginCenterBannerInfo", "id = $id imageUrl= $imageUrl jumpType = $jumpType jumpUrl= $jumpUrl" )
            bannerId = id
            this.imageUrl = imageUrl
            this.jumpType = jumpType
            this.jumpUrl = jumpUrl
        }
    }

    /**
     * Runs after the field initializers, so the 3000 default and the empty list are always
     * replaced by the constructor arguments. The list is kept as passed.
     */
    init {
        this.autoPlayTime = autoPlayTime
        topBanners = list
    }
}
