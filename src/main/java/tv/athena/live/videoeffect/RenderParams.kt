/*
 * Bundles render settings, and every field has a default, so RenderParams() gives index 0, default
 * face points off and no event handler.
 */
package tv.athena.live.videoeffect

import tv.athena.live.videoeffect.callback.AbsRenderEventHandler

data class RenderParams(
    val renderIndex: Int = 0,
    val defaultFacePoints: Boolean = false,
    val renderEventHandler: AbsRenderEventHandler? = null
) {

    override fun toString(): String {
        return "RenderParams(renderIndex=$renderIndex, defaultFacePoints=$defaultFacePoints, renderEventHandler=$renderEventHandler)"
    }
}
