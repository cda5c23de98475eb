/*
 * Describes one video's rectangle and index in a multi-video view and converts it into an
 * AthThunderMultiVideoViewCoordinate.
 */
package tv.athena.live.api.entity

import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewCoordinate

class VideoLocation(val index:Int, val left:Int, val top:Int, val width:Int, val height:Int){
    /**
     * left becomes mX and top becomes mY, so the rectangle is given by its top-left corner plus
     * width and height, not by its edges.
     */
    fun toThunderCoordinate():AthThunderMultiVideoViewCoordinate{
        return AthThunderMultiVideoViewCoordinate().apply {
            mHeight = height
            mWidth = width
            mIndex = index
            mX = left
            mY = top
        }
    }

    override fun toString(): String {
        return "VideoLocation(index=$index, left=$left, top=$top, width=$width, height=$height)"
    }


}
