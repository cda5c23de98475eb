// Stand-in for the SVGA animation library: images (by URL) and texts that replace named layers of an animation.
package com.opensource.svgaplayer

import android.graphics.Bitmap
import android.text.StaticLayout
import android.text.TextPaint
import java.net.URL

class SVGADynamicEntity {
    val dynamicImages = HashMap<String, URL>()
    val dynamicBitmaps = HashMap<String, Bitmap>()
    val dynamicTexts = HashMap<String, Pair<String, TextPaint>>()
    val dynamicLayoutTexts = HashMap<String, StaticLayout>()

    /** Throws MalformedURLException for a url that is not one. */
    fun setDynamicImage(url: String, forKey: String) {
        dynamicImages[forKey] = URL(url)
    }

    fun setDynamicImage(bitmap: Bitmap, forKey: String) {
        dynamicBitmaps[forKey] = bitmap
    }

    fun setDynamicText(text: String, textPaint: TextPaint, forKey: String) {
        dynamicTexts[forKey] = Pair(text, textPaint)
    }

    fun setDynamicText(layoutText: StaticLayout, forKey: String) {
        dynamicLayoutTexts[forKey] = layoutText
    }
}
