/*
 * Holds one home-item label as read by Gson, with each property bound to the JSON key of the same
 * name. As a data class, it treats two labels with equal fields as equal and gives them the same
 * hash.
 */
package com.garvato.core.live.livedata

import com.google.gson.annotations.SerializedName

data class HomeItemHTPlayLabelInfo(

    /**
     * 标签内容
     **/
    @SerializedName("tag")
    val tag: String?,

    /**
     * 字体颜色
     **/
    @SerializedName("fontColor")
    val fontColor: String?,

    /**
     * 字体大小
     **/
    @SerializedName("fontSize")
    val fontSize: Int,

    /**
     * tag图片
     **/
    @SerializedName("tagImg")
    val tagImg: String?,

    /**
     * tag前面图片
     **/
    @SerializedName("tagPreImg")
    val tagPreImg: String?,

    /**
     * tag后面图片
     **/
    @SerializedName("tagTailImg")
    val tagTailImg: String?,

    /**
     * 标签位置
     **/
    @SerializedName("tagType")
    val tagType: Int,

    @SerializedName("subTagType")
    val subTagType: Int,
    @SerializedName("dynamic")
    val dynamic: Int

)
