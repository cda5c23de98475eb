/*
 * Creates a new ThunderPlayerView for each createView call and tracks it in a set until it is
 * released.
 */
package tv.athena.live.thunderimpl.factory

import android.content.Context
import android.view.SurfaceView
import android.view.View
import com.thunder.livesdk.video.ThunderPlayerView
import tv.athena.live.thunderapi.factory.IPlayerViewFactory

class NormalPlayerViewFactory :
    IPlayerViewFactory<View> {

    private val playerViews = mutableSetOf<View>()

    override fun getSurfaceView(playerView: View): SurfaceView? {
        // Only views made here and not yet released are found. Any other view, or a player whose
        // inner view is not a SurfaceView, gives null.
        val player = playerViews.find { playerView == it }
        return if (player is ThunderPlayerView) {
            (player.view as? SurfaceView)
        } else {
            null
        }
    }

    override fun createView(context: Context): View {
        return ThunderPlayerView(context).also { playerViews.add(it) }
    }

    override fun releaseView(playerView: View) {
        playerViews.remove(playerView)
    }
}
