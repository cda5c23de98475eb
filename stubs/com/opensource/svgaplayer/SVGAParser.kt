// Stand-in for the SVGA animation library (SVGAPlayer, no registry serves it): the parser's shared
// settings.
package com.opensource.svgaplayer

import java.util.concurrent.ThreadPoolExecutor

class SVGAParser {
    companion object {
        /** The pool parses run on. */
        var threadPoolExecutor: ThreadPoolExecutor? = null
            private set

        @JvmStatic
        fun setThreadPoolExecutor(executor: ThreadPoolExecutor) {
            threadPoolExecutor = executor
        }
    }
}
