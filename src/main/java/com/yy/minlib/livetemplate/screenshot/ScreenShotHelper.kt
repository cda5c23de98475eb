/*
 * Covers the video with a still frame. showScreenShot stores a callback and requests a frame from
 * the video API, shows it in screenShotView, runs the callback, then hides the image after a short
 * delay. A 3-second delayed run is the fallback, and mInvoked keeps the callback from running
 * twice. init builds a VideoLayoutController over the image only when the plugin is not loaded,
 * and release tears it down after each run.
 */
package com.yy.minlib.livetemplate.screenshot

import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.ImageView
import com.duowan.mobile.basemedia.api.fake.IFakeService
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.ath.subprocess.TransvodSubProcessConfig
import com.yy.minlib.livetemplate.factory.LiveTemplateFactory
import com.yy.minlib.livetemplate.video.VideoLayoutController
import com.yy.minlib.utils.runOnUiThreadDelay
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.util.log.MLog
import tv.athena.live.player.ScreenShotCallback

private const val TAG = "ScreenShotHelper"

class ScreenShotHelper(
    val screenShotView: ImageView
) {
    private var layoutController: VideoLayoutController? = null
    /**
     * Runs both from the screenshot reply and from the 3-second timer. Whichever comes first
     * invokes the callback, and the other only logs. If the callback throws, mInvoked stays false,
     * so the later run tries again.
     */
    private var mInvokeRunnable: Runnable = Runnable {
        if (mInvoked) {
            MLog.info(TAG, "ignore mInvokeRunnable run, already invoked, mCallback: $callback")
        } else {
            MLog.info(TAG, "show new template view, mCallback: $callback")
            try {
                callback?.invoke()
                mInvoked = true
            } catch (e: Exception) {
                MLog.error(TAG, "get screen shot callback invoke failed", e)
            }
            release()
        }
    }

    private var mInvoked: Boolean = false
    private var callback: (() -> Unit)? = null

    private fun getScreenShotDelay(): Long {
        // The hide delay is 850 ms instead of 300 ms when playback runs in a sub-process.
        return if (TransvodSubProcessConfig.isUseSubProcess()) {
            850L
        } else {
            300L
        }
    }

    fun init() {
        val pluginLoaded = LiveTemplateFactory.isPluginLoaded()
        MLog.info(TAG, "init called, pluginLoaded: $pluginLoaded")
        if (!pluginLoaded) {
            layoutController = VideoLayoutController(listOf(screenShotView))
            layoutController?.init()
        }
    }

    fun release() {
        MLog.info(TAG, "release called")
        layoutController?.release()
    }

    fun showScreenShot(callback: (() -> Unit), showBitmap: Boolean = true) {

        MLog.info(TAG, "showScreenShot called, model: ${Build.MODEL}")
        this.callback = callback
        // Fallback in case the screenshot callback never arrives
        runOnUiThreadDelay({ mInvokeRunnable.run() }, 3000L)

        val delay = getScreenShotDelay()
        AthRoomManager.instance.getVideoApi().getVideoScreenShot(-1, object : ScreenShotCallback {
            override fun onScreenShot(bitmap: Bitmap?) {
                MLog.info(TAG, "onScreenShot called with: bitmap = $bitmap")
                val currentTimeMillis = System.currentTimeMillis()
                // With showBitmap false or a null bitmap, the view keeps its visibility, and only
                // the callback and the delayed hide run.
                if (showBitmap) {
                    if (bitmap != null) {
                        screenShotView.visibility = View.VISIBLE
                        screenShotView.setImageBitmap(bitmap)
                    }
                }
                mInvokeRunnable.run()
                screenShotView.postDelayed(object : Runnable {
                    override fun run() {
                        MLog.info(
                            TAG,
                            "hide screenshot, cost: ${System.currentTimeMillis() - currentTimeMillis}, delay: $delay"
                        )
                        // After the delay, hides the image and also the fake service's video
                        // cover, if that service is registered.
                        screenShotView.visibility = View.GONE
                        val fakeService = DartsApi.getDartsNullable(IFakeService::class.java)
                        fakeService?.hideVideoCoverView()
                    }
                }, delay)
            }
        })
    }
}
