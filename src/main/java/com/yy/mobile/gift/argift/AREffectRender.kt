/*
 * Plays an AR effect from a resource directory through VideoEffectManagerApiDelegate and keeps the
 * render id the loader reports. The first render call loads with RenderParams and a draw handler
 * on the main looper; later calls reuse the stored renderId and load only the new effect file into
 * it. The shared load callback stores a non-empty renderId, or otherwise clears it and runs
 * doneBlock. destroy sets full mode on the current render and empties renderId, so the next render
 * starts fresh.
 */
package com.yy.mobile.gift.argift

import android.os.Looper
import com.yy.mobile.delegate.VideoEffectManagerApiDelegate
import com.yy.mobile.util.log.MLog
import tv.athena.live.videoeffect.EffectInfo
import tv.athena.live.videoeffect.RenderParams
import tv.athena.live.videoeffect.callback.AbsRenderEventHandler
import tv.athena.live.videoeffect.callback.OnEffectLoadCallback

class AREffectRender {
    /**
     * An empty value means no active render; render chooses between a fresh load and a reload on
     * this, and destroy skips the delegate call when it is empty.
     */
    var renderId = ""
    fun destroy() {
        MLog.info(tag, "destroy, existRenderId:${renderId}")
        if (renderId.isNotEmpty()) {
            VideoEffectManagerApiDelegate.getInstance().setFullMode(renderId)
            renderId = ""
        }
    }

    fun render(
            resDir: String,
            renderIndex: Int = 999,
            doneBlock: (() -> Unit)? = null
    ): Boolean {
        MLog.info(tag, "render, resDir:${resDir}, renderId:${renderId}")
        val effectFileList = VideoEffectManagerApiDelegate.getInstance().listEffectFiles(resDir)
        // A null or empty file list returns false and leaves renderId unchanged; otherwise only
        // the first file in the list is loaded.
        if (effectFileList == null || effectFileList.isEmpty()) {
            MLog.info(tag, "render, effectList is empty")
            return false
        }
        val observer = object : OnEffectLoadCallback() {
            override fun onResult(effectInfo: EffectInfo) {
                MLog.info(tag, "OnEffectLoadCallback, renderId:${effectInfo?.renderId}, " +
                        "duration:${effectInfo?.duration} path:${effectInfo?.resPath}")

                if (effectInfo != null && effectInfo.renderId.isNotEmpty()) {
                    renderId = effectInfo.renderId
                } else {
                    renderId = ""
                    // doneBlock also runs when the loader reports no render id, and renderId is
                    // reset so the next call does a full load.
                    doneBlock?.invoke()
                }
            }
        }

        if (renderId.isEmpty()) {
            VideoEffectManagerApiDelegate.getInstance().loadEffectWithParams(
                    effectFileList[0],
                    RenderParams(renderIndex, true, object : AbsRenderEventHandler(Looper.getMainLooper()) {
                        override fun onDrawResult(effectInfo: EffectInfo, result: Int) {
                            MLog.info("AREffectRender", "onDrawResultChanged, result:$result")
                            // A non-zero draw result runs doneBlock; a zero result leaves it
                            // uncalled.
                            if (result != 0) {
                                doneBlock?.invoke()
                            }
                        }
                    }),
                    observer
            )
        } else {
            VideoEffectManagerApiDelegate.getInstance().loadEffect(renderId, effectFileList[0], observer)
        }
        return true
    }

    companion object {
        var tag = "AREffectRender"
    }
}
