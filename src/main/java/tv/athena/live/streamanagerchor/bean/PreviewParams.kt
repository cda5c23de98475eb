/*
 * Bundles two immutable integer preview settings, render mode and mirror mode.
 */
package tv.athena.live.streamanagerchor.bean

data class PreviewParams(
    val renderMode: Int,
    val videoMirrorMode: Int
)
