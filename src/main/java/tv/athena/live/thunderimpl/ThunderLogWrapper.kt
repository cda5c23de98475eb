/*
 * Forwards log lines to one settable callback, dropping them while none is set.
 */
package tv.athena.live.thunderimpl

import kotlin.jvm.JvmStatic
import tv.athena.live.thunderapi.callback.IAthThunderLogCallback

object ThunderLogWrapper {

    private var callback: IAthThunderLogCallback? = null

    fun setCallback(callback: IAthThunderLogCallback) {
        this.callback = callback
    }

    private const val TAG = "ThunderLogWrapper"

    /**
     * The caller's tag goes into the text: log("AudioFilePlayerImpl", "play()") sends
     * "[AudioFilePlayerImpl] : play()" under the tag ThunderLogWrapper.
     */
    @JvmStatic
    fun log(tag: String, message: String) {
        // every message is forwarded with the fixed level 10
        callback?.onLog(10, TAG, "[$tag] : $message")
    }
}
