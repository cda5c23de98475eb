/*
 * Holds one sticker item as parsed by Gson: images for the normal and selected states, a dynamic
 * effect file with its md5, an optional second effect file with its own md5, a sort order, and the
 * screen orientations it supports.
 */
package com.yy.mobile.ovo

class OvoIconInfo {
    /**
     * Allowed values of displaySupport, compared as strings; for example, "2" means landscape only
     * and "1" means both orientations.
     */
    companion object{
        // 用于表示该贴纸－同时支持横竖屏
        const val DISPLAY_SUPPORT_ALL = "1"

        //  用于表示该贴纸－横屏
        const val DISPLAY_SUPPORT_LAND = "2"

        // 用于表示该贴纸－竖屏
        const val DISPLAY_SUPPORT_PORT = "0"
    }

    /**
     * 贴纸id
     */
    var id = -1

   /**
    * 排序字段
    */
    var orderNo = -1
    /**
     * sticker静态图地址（非选中态）
     */
    var thumb: String? = ""

    /**
     * 推荐贴纸图片地址
     */
    var recommendPic: String? = ""

    /**
     * 贴纸动态图的下载地址（选中态）
     */
    var url: String? = ""

    /**
     * 贴纸动态图md5校验码
     */
    var md5: String? = ""

    var materialLevel: String? = ""

    /**
     * 表情名字
     */
    var name: String? = ""

    /**
     * 表情话题
     */
    var topicName: String? = ""

    var operationType: String? = ""
    /**
     * 表情分辨率类型
     */
    var resourceType: String? = ""

    var selectedThumb = ""

    var baiduSelectedThumb = ""
    /**
     * 该参数用于标记贴纸二次滤镜效果
     */
    var filterType = ""

    /**
     * Holds one of the DISPLAY_SUPPORT_* codes, and stays empty when the JSON omits it.
     */
    var displaySupport = ""

    /**
     * Paired with md52 the same way url is paired with md5, describing the second effect file.
     */
    var url2 = ""

    /**
     * 第二个特效文件的Md5
     */
    var md52 = ""

    override fun toString(): String {
        return "OvoIconInfo(id=$id, orderNo=$orderNo, thumb=$thumb, recommendPic=$recommendPic, url=$url, materialLevel=$materialLevel, name=$name, topicName=$topicName, md5=$md5, operationType=$operationType, resourceType=$resourceType, selectedThumb='$selectedThumb', baiduSelectedThumb='$baiduSelectedThumb', filterType='$filterType', displaySupport='$displaySupport', url2='$url2', md52='$md52')"
    }


}
