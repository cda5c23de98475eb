/*
 * Passed to takeScreenShot along with an Executor; the delivered Bitmap may be null.
 */
package tv.athena.live.player

import android.graphics.Bitmap

interface ScreenShotCallback {
    fun onScreenShot(bitmap: Bitmap?)
}
