package tv.athena.live.videoeffect

/**
 * 人脸识别所用线程模型
 */
enum class FaceDetectionThreadMode {

    /**
     * 异步模式
     */
    ASYNC,

    /**
     * 同步模式
     */
    SYNC
}
