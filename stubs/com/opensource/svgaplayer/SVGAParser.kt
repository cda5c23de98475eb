// Stand-in for the SVGA animation library (SVGAPlayer, no registry serves it): the parser's shared
// settings, and parses that report an error because no SVGA decoder is here.
package com.opensource.svgaplayer

import android.content.Context
import java.util.concurrent.ThreadPoolExecutor

class SVGAParser @JvmOverloads constructor(private var context: Context? = null) {

    /** Sets the context the shared parser reads assets through. */
    fun init(context: Context) {
        this.context = context
    }

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    /** Without a decoder no animation can be read from the asset, so the callback hears an error. */
    fun decodeFromAssets(name: String, callback: ParseCompletion?) {
        callback?.onError()
    }

    fun decodeFromInputStream(inputStream: java.io.InputStream, cacheKey: String, callback: ParseCompletion?, isFromFrameAnim: Boolean = false) {
        callback?.onError()
    }

    /** The library's older name for reading a stream; the same error. */
    fun parse(inputStream: java.io.InputStream, cacheKey: String, callback: ParseCompletion?, closeInputStream: Boolean) {
        callback?.onError()
    }

    /** Same for a download: nothing can decode it. */
    fun decodeFromURL(url: java.net.URL, callback: ParseCompletion?) {
        callback?.onError()
    }

    companion object {
        private val shared = SVGAParser()

        @JvmStatic
        fun shareParser(): SVGAParser = shared

        /** Drops the parses still waiting in the pool; this stand-in queues none. */
        @JvmStatic
        fun clearTask() {
        }

        /** The pool parses run on. */
        var threadPoolExecutor: ThreadPoolExecutor? = null
            private set

        @JvmStatic
        fun setThreadPoolExecutor(executor: ThreadPoolExecutor) {
            threadPoolExecutor = executor
        }
    }
}
