// Stand-in for the SVGA animation library: a parsed animation (this stand-in parses none).
package com.opensource.svgaplayer

import com.opensource.svgaplayer.utils.SVGARect

class SVGAVideoEntity {
    /** The animation's canvas size; nothing is parsed, so it stays 0 x 0. */
    var videoSize = SVGARect(0.0, 0.0, 0.0, 0.0)
        private set
}
