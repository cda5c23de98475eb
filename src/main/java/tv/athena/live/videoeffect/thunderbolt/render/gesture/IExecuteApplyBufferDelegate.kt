package tv.athena.live.videoeffect.thunderbolt.render.gesture

/**
 * Runs the apply-buffer step of a gesture sticker render on the caller's behalf; set through
 * [IGestureStickerRender.setApplyBufferDelegate].
 */
interface IExecuteApplyBufferDelegate
