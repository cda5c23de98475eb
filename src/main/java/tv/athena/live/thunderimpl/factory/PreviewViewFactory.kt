/*
 * Keeps the most recently created ThunderPreviewView so that its surface can be fetched.
 */
package tv.athena.live.thunderimpl.factory

import android.content.Context
import android.view.SurfaceView
import android.view.View
import com.thunder.livesdk.video.ThunderPreviewView
import tv.athena.live.thunderapi.factory.IPlayerViewFactory

class PreviewViewFactory :
    IPlayerViewFactory<View> {

    private var previewView: ThunderPreviewView? = null

    override fun getSurfaceView(playerView: View): SurfaceView? {
        // The argument is ignored. The surface always comes from the latest created preview view,
        // or is null after a release.
        return previewView?.getSurfaceView()
    }

    override fun createView(context: Context): View {
        return ThunderPreviewView(context).also { previewView = it }
    }

    override fun releaseView(playerView: View) {
        previewView = null
    }
}
