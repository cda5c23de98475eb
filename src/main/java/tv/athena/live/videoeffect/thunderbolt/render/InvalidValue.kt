/*
 * Sentinel float and string values that mark a parameter as having no valid value.
 */
package tv.athena.live.videoeffect.thunderbolt.render

/**
 * 本类用于记录参数值无效时的对应字段
 */
internal object InvalidValue {
    const val INVALID_FLOAT: Float = -1f
    const val INVALID_STRING = "invalid"
}
