/*
 * Loads an image or SVGA animation into an SVGAImageView from a URL or an assets file, and keeps
 * SVGA playback looping. loadImageFromUrl sends http(s) sources ending in .svga to
 * startSvgaAnimFromURL and all other http(s) sources to Glide. Both SVGA starters make the view
 * visible and set a callback that restarts playback on finish. They skip decoding when the view
 * already holds a reusable SVGADrawable. loadedUrls records which URL each view's drawable was
 * decoded from.
 */
package com.yy.mobile.plugin.homeapi.ui.home.holder.util

import android.view.View
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.mobile.util.log.MLog
import java.lang.ref.WeakReference
import java.net.URL
import java.util.WeakHashMap

/**
 * 工具类
 *
 */
object SvgaUtils  {
    const val logTag = "SvgaUtils"

    /**
     * Keys are held weakly, so a discarded view drops out of the map. The value is the URL last
     * decoded into that view; it is absent after an asset load.
     */
    private val loadedUrls = WeakHashMap<SVGAImageView, String>()


    fun loadImageFromUrl(view: SVGAImageView?, source: String?) {
        when {
            source.isNullOrEmpty() -> {
                MLog.info(logTag, "[loadImageFromUrl] : error : source invalid $source")
            }
            !source.startsWith("http://") && !source.startsWith("https://") -> {
                MLog.info(logTag, "[loadImageFromUrl] : error : source invalid $source")
            }
            source.endsWith(".svga") -> {

                view?.run {
                    startSvgaAnimFromURL(source)
                }
            }
            else -> {
                view?.run {
                    context?.let {
                        Glide.with(it).load(source).into(this)
                    }
                }

            }
        }
    }

    fun SVGAImageView.startSvgaAnimFromURL(url: String) {
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
        val weakView = WeakReference(this)
        // With clearsAfterStop false, the drawable stays after playback stops, so the SVGADrawable
        // check below can reuse it.
        clearsAfterStop = false
        callback = object : SVGACallback {
            // Restarting on every finish makes the animation loop until something else stops it.
            override fun onFinished() {
                if (!isAnimating) {
                    weakView.get()?.startAnimation()
                }
            }

            override fun onPause() {
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }
        }

        // A view that already holds an SVGADrawable decoded from the same url is restarted
        // without downloading.
        if (drawable is SVGADrawable && loadedUrls[this] == url) {
            if (!isAnimating) {
                weakView.get()?.startAnimation()
            }
            return
        }
        SVGAParser(context).decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
            // On success, the url is stored for this view, so a later call with the same url
            // restarts playback without downloading.
            override fun onComplete(videoItem: SVGAVideoEntity) {
                weakView.get()?.run {
                    setVideoItem(videoItem)
                    loadedUrls[this] = url
                }
                if (!isAnimating) {
                    weakView.get()?.startAnimation()
                }
            }

            override fun onError() {

            }
        })
    }

    /**
     * JvmOverloads gives Java callers an overload without forceStart. With forceStart true,
     * startAnimation is called even while the view is already animating.
     */
    @JvmOverloads
    fun SVGAImageView.startAutoSvgaAnim(assets: String, forceStart:Boolean = false) {
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
        val weakView = WeakReference(this)
        clearsAfterStop = false
        callback = object : SVGACallback {
            override fun onFinished() {
                if (!isAnimating || forceStart) {
                    weakView.get()?.startAnimation()
                }
            }

            override fun onPause() {
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }
        }
        // Any SVGADrawable is reused here, whatever asset or URL it came from.
        if (drawable is SVGADrawable) {
            if (!isAnimating || forceStart) {
                weakView.get()?.startAnimation()
            }
            return
        }
        SVGAParser(context).decodeFromAssets(assets, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                weakView.get()?.run {
                    setVideoItem(videoItem)
                    // Dropping the entry stops a later URL call from matching this asset-decoded
                    // drawable.
                    loadedUrls.remove(this)
                }
                if (!isAnimating || forceStart) {
                    weakView.get()?.startAnimation()
                }
            }

            override fun onError() {
            }
        })
    }

}
