package tv.athena.live.videoeffect.callback

/**
 * Receives the result code of an effect update once it has run.
 */
interface OnHandleCallback : IGLHandleResultCallback<Int>
