package com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.config

/**
 * Describe : 视频直播时每个结构化模板通用的 sceneId ；音频直播时则是独一无二的 sceneId
 */
interface ITempSceneIdDiversity {

    /**
     * key: 结构化流模版类型 subSid
     * value：channelSceneId
     */
    val tempSceneIds: Map<String?, Int?>
}
