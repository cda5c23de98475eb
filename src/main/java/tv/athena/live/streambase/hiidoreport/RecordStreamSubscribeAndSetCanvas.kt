package tv.athena.live.streambase.hiidoreport

/**
 * Tracks one stream's subscribe and canvas steps separately; streamId -1 means none set.
 */
class RecordStreamSubscribeAndSetCanvas {
    var streamId: Long = -1L
    var subscribed: Boolean = false //是否已经订阅了
    var canvasSet = false //是否已经执行canvas的操作
}
