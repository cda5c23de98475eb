// Stand-in for the SVGA animation library: a rectangle of the animation's canvas.
package com.opensource.svgaplayer.utils

class SVGARect(val x: Double, val y: Double, val width: Double, val height: Double)
