/*
 * Mutable record of a stream id starting at -1, plus subscribed and canvas-set flags that both
 * start false.
 */
package tv.athena.live.streambase.hiidoreport

class RecordStreamSubscribeAndSetCanvas {
    var streamId: Long = -1L
    var isSubscribed: Boolean = false //是否已经订阅了
    var isCanvasSet = false //是否已经执行canvas的操作
}
