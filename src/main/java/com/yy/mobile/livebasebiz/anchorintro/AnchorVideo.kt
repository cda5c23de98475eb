package com.yy.mobile.livebasebiz.anchorintro

import com.google.gson.annotations.SerializedName

/**
 * 每个对象就是一个视频
 *
 * @param videoUrl 视频的地址
 * @param previewUrl 视频预览图片的地址
 */
data class AnchorVideo(@SerializedName("videoUrl") val videoUrl: String,
                       @SerializedName("previewUrl") val previewUrl: String
)
