/*
 * Hands SVGA animation decoding to an SVGAParser from one of three sources: a stream tied to a
 * local file name, an asset path, or a URL. Each method calls the parser only when it is non-null,
 * and results come back through the given ParseCompletion. Local playback also records an existing
 * file in the gift LRU through BaseLruHelper before decoding. URL decoding catches and prints any
 * exception thrown by the call.
 */
package com.yy.mobile.util

import android.text.TextUtils
import com.opensource.svgaplayer.SVGAParser
import com.yy.mobile.disk.BaseLruHelper
import com.yy.mobile.util.log.MLog
import java.io.File
import java.io.InputStream
import java.net.URL

object SvgaUntifyPlayerEntry {

    const val TAG = "SvgaUntifyPlayerEntry"


    fun playLocalFileSvga(
        parse: SVGAParser?,
        inputStream: InputStream?,
        name: String?,
        reqHandler: SVGAParser.ParseCompletion?,
        isFromFrameAnim: Boolean = false
    ) {
        MLog.debug(
            TAG,
            "unityPlayLocalFileSvga $name"
        )
        // TextUtils.isEmpty accepts null, so a null or empty name never reaches File(name); only
        // names of files that exist on disk are put into the LRU.
        if (!TextUtils.isEmpty(name) && File(name).exists()) {
            BaseLruHelper.putGiftLru(name, "svga local player lru")
        }
        // The stream and name are asserted non-null only when a parser is present, so a null
        // stream with a live parser throws NullPointerException.
        parse?.decodeFromInputStream(inputStream!!, name!!, reqHandler, isFromFrameAnim)
    }

    fun playAssetsSvga(
        parse: SVGAParser?,
        assets: String?,
        reqHandler: SVGAParser.ParseCompletion?,
    ) {
        // A null asset path throws only when a parser is supplied.
        parse?.decodeFromAssets(assets!!, reqHandler)
    }

    fun playUrlSvga(
        parse: SVGAParser?,
        url: URL,
        reqHandler: SVGAParser.ParseCompletion?,
    ) {
        try {
            MLog.debug(
                TAG,
                "unityPlayURLSvga $url"
            )
            // Any exception from this call is printed and swallowed, so it never reaches the
            // caller.
            parse?.decodeFromURL(url, reqHandler)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
