package tv.athena.live.videoeffect.thunderbolt.things

/**
 * Normalized box: x=0.5 and width=0.25 span half to three quarters of the width.
 */
data class ThingsInfo (
    var type: Int, // 物体类型
    var x: Float, // 0~1 之间, 左上角x
    var y: Float, // 0~1 之间, 左上角y
    var width: Float, // 占整个照片宽的比例
    var height: Float // 占整个照片高的比例
)
