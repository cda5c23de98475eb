/*
 * Mutable wrapper holding a nullable list of VideoInfo records.
 */
package com.yy.minlib.shortvideo.data

class VideoInfoList (
    var videoInfos: List<VideoInfo>?
)
