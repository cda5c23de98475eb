/*
 * An immutable integer rectangle given by its top-left corner plus a width and height, rather than
 * right and bottom edges.
 */
package com.yy.minlib.livetemplate.entity

/**
 *
 * Class description:视频区域的位置与尺寸
 *
 */
class VideoRect(val left: Int, val top: Int, val width: Int, val height: Int) {
    override fun toString(): String {
        return "VideoRect(left=$left, top=$top, width=$width, height=$height)"
    }
}
