/*
 * Gson-mapped banner entry; the JSON key url fills actionUrl, so the property can be renamed
 * freely, but changing a SerializedName leaves that field at its empty default.
 */
package com.yy.mobile.ui.interact.bean

import com.google.gson.annotations.SerializedName
import com.yy.stag.lib.UseStag

@UseStag
class InteractBanner {
    /**
     * 轮播图 id
     */
    @SerializedName("id")
    var bannerId = 0

    /**
     * 轮播图名称
     */
    @SerializedName("name")
    var name = ""

    /**
     * 跳转地址
     */
    @SerializedName("url")
    var actionUrl = ""

    /**
     * 轮播图片
     */
    @SerializedName("picUrl")
    var picUrl = ""


    override fun toString(): String {
        return "InteractBanner(id=$bannerId, name='$name', actionUrl='$actionUrl', picUrl='$picUrl')"
    }
}
