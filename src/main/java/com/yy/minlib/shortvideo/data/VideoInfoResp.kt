/*
 * Response envelope with timestamp, code, nullable VideoInfoList data, message and error.
 */
package com.yy.minlib.shortvideo.data

class VideoInfoResp (
    val timestamp: Long,
    val code: Int,
    var data: VideoInfoList?,
    var message: String?,
    var error: String?
)
