package com.yy.mobile.bizmodel.facedetection

/**
 * The face-model entry of the config centre (FaceModeConfig, bss "mobyy-liveconfig"): config holds
 * the JSON of model download URLs that FaceDetectCoreImpl reads as FaceModelConfigUrl; null or
 * empty when nothing is configured.
 */
data class FaceModelConfig(
    var config: String? = null
)
