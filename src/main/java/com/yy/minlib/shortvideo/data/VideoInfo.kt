/*
 * Immutable short video record; duration is null when not supplied.
 */
package com.yy.minlib.shortvideo.data

class VideoInfo(
    val id: Long,
    val sid: Long,
    val videoUrl: String,
    val duration: Int? = null
)
