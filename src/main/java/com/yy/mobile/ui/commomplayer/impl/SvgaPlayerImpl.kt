/*
 * Plays an .svga file in an SVGAImageView that onAttach adds to a parent. onPlay cancels any
 * earlier load, checks that the file exists, and applies loop, scale and clear-after-stop options
 * from extend. It then parses the file asynchronously through an Rx subscription, held in
 * disposable. When parsing succeeds, the view gets the drawable and a callback that reports the
 * first frame as start and the end as stop. onStop cancels a pending load and stops the animation.
 */
package com.yy.mobile.ui.commomplayer.impl

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.yy.mobile.ui.commomplayer.ICommonPlayer
import com.yy.mobile.ui.commomplayer.PlayPath
import com.yy.mobile.ui.utils.SvgaUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.tryCatch
import io.reactivex.disposables.Disposable
import java.io.File

class SvgaPlayerImpl(private val context: Context) : ICommonPlayer {
    var svgaView: SVGAImageView? = null;
    private val tag = "SvgaPlayerImpl"
    var container: ViewGroup? = null
    var disposable: Disposable? = null

    override fun isPlaying(): Boolean {
        return svgaView?.isAnimating == true
    }

    /**
     * The pending load is not disposed here. If it finishes later, its svgaView?.let finds null
     * and does nothing.
     */
    override fun onDetach() {
        MLog.debug(tag, "onDetach")
        container?.removeView(svgaView)
        svgaView?.stopAnimation()
        svgaView = null
    }


    override fun onStop() {
        disposable?.dispose()
        svgaView?.stopAnimation()
    }

    /**
     * "0" gives MATRIX and "1" gives FIT_XY; any other non-empty string gives FIT_CENTER.
     */
    private fun toScaleType(scaleType: String): ImageView.ScaleType {
        return when (scaleType) {
            "0" -> ImageView.ScaleType.MATRIX
            "1" -> ImageView.ScaleType.FIT_XY
            else -> ImageView.ScaleType.FIT_CENTER
        }
    }

    override fun playPath(playPath: PlayPath): Boolean {
        return playPath.local.endsWith(".svga")
    }

    override fun onAttach(parent: ViewGroup) {
        this.container = parent
        if (svgaView == null) {
            MLog.debug(tag, "create SVGAImageView")
            SVGAImageView(context).also {
                parent.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                svgaView = it
            }
        }
    }

    override fun onPlay(
        path: String,
        extend: Map<String, String>?,
        prepare: ((View) -> Any)?,
        start: (() -> Unit)?,
        stop: (() -> Unit)?
    ) {
        // Cancels a load still in progress from an earlier call, so a slow earlier file can't
        // replace this one.
        disposable?.dispose()
        val file = File(path)
        if (!file.isFile || !file.exists()) {
            MLog.debug(tag, "play error, file not found: ${file.absolutePath}")
            return
        }
        // With no "loopCount" entry the animation plays once.
        val loopCount = tryCatch {
            extend?.get("loopCount")?.toInt()
        } ?: 1
        val clearsAfterStop = extend?.get("clearsAfterStop")
        val scaleTypeStr = extend?.get("scaleType") ?: ""
        // An empty or missing scaleType leaves whatever scale type the view already has.
        if (scaleTypeStr.isNotEmpty()) {
            svgaView?.scaleType = toScaleType(scaleTypeStr)
        }
        // The frame is cleared after stopping unless the entry is exactly "1"; for example, a
        // missing entry gives true.
        svgaView?.clearsAfterStop = clearsAfterStop != "1"
        disposable = SvgaUtil.loadSvgaFromFile(context, path)
            .subscribe({ entity ->
                svgaView?.let {
                    it.stopAnimation()
                    it.loops = loopCount
                    // If prepare returns an SVGADynamicEntity, it is used to build the drawable;
                    // any other result is ignored.
                    val dynamicEntity = prepare?.invoke(it)
                    if (dynamicEntity is SVGADynamicEntity) {
                        it.setImageDrawable(SVGADrawable(entity, dynamicEntity))
                    } else {
                        it.setImageDrawable(SVGADrawable(entity))
                    }
                    it.callback = object : SVGACallback {
                        // The first onStep counts as the start, so start runs once per onPlay call
                        // even when the animation loops.
                        private var started = false

                        override fun onFinished() {
                            stop?.invoke()
                            MLog.debug(tag, "onFinished")
                        }

                        override fun onStep(frame: Int, percentage: Double) {
                            if (!started) {
                                started = true
                                start?.invoke()
                                MLog.debug(tag, "onStarted")
                            }
                        }

                        override fun onPause() {}
                        override fun onRepeat() {}
                    }
                    MLog.debug(tag, "startAnimation, loopCount:$loopCount, clearsAfterStop:$clearsAfterStop")
                    it.startAnimation()
                }

            }, { e ->
                MLog.error(tag, "parser svga error:$e")
            })
    }
}
