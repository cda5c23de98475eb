/*
 * Int codec identifiers, with -1 reserved for an unknown codec.
 */
package com.yy.mobile.baseapi.smallplayer.v3

object VideoCodec {
    const val H264: Int = 0
    const val H265: Int = 1
    const val UNKNOWN: Int = -1
}
