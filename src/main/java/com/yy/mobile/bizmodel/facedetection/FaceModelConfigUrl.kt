/*
 * Gson model mapping JSON keys to model download URLs. Every parameter has a default, so Kotlin
 * generates a no-arg constructor, and absent keys keep the empty string. An explicit JSON null can
 * still leave a field null.
 */
package com.yy.mobile.bizmodel.facedetection

import com.google.gson.annotations.SerializedName

data class FaceModelConfigUrl(
    // 视悟人脸关节点模型
    @SerializedName("venusFaceModel")
    var venusFaceModel: String? = "",
    // 视悟人脸掩码模型 （人脸分割）
    @SerializedName("venusFaceMaskModel")
    var venusFaceMaskModel: String? = "",
    // 视悟手势模型
    @SerializedName("venusGestureModel")
    var venusGestureModel: String? = "",
    // 通用人像分割模型
    @SerializedName("segmentModel")
    var segmentModel: String? = "",
    // 人像皮肤分割模型（美妆）
    @SerializedName("beautySkin")
    var beautySkin: String? = "",
    // 打光模型
    @SerializedName("partiallyLight")
    var partiallyLight: String? = ""
)
