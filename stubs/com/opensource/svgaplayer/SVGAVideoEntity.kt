// Stand-in for the SVGA animation library: a parsed animation (this stand-in parses none).
package com.opensource.svgaplayer

class SVGAVideoEntity
