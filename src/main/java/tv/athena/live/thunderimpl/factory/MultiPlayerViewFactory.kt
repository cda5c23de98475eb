/*
 * Hands out one shared ThunderPlayerView, creating it on the first createView and dropping it on
 * releaseView. getSurfaceView gives null for any view.
 */
package tv.athena.live.thunderimpl.factory

import android.content.Context
import android.view.SurfaceView
import android.view.View
import com.thunder.livesdk.video.ThunderPlayerView
import tv.athena.live.thunderapi.factory.IPlayerViewFactory
import tv.athena.live.thunderimpl.ThunderLogWrapper

class MultiPlayerViewFactory :
    IPlayerViewFactory<View> {

    private var thunderPlayerView: ThunderPlayerView? = null

    // A single player view is created once and reused until released.
    override fun createView(context: Context): View {
        // Later calls ignore the context argument and return the view built with the first
        // context.
        if (thunderPlayerView == null) {
            thunderPlayerView = ThunderPlayerView(context)
        }
        ThunderLogWrapper.log("MultiPlayerViewFactory", "createView $thunderPlayerView")
        return thunderPlayerView!!
    }

    override fun releaseView(playerView: View) {
        // The cache is cleared whichever view is passed, so the next createView builds a new view.
        thunderPlayerView = null
        ThunderLogWrapper.log("MultiPlayerViewFactory", "destroyView $playerView")
    }

    override fun getSurfaceView(playerView: View): SurfaceView? {
        return null
    }
}
