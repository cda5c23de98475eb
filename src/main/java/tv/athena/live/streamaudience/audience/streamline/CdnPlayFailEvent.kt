/*
 * Represents a CDN playback failure as one integer code, and the companion constants group the
 * codes into ranges by their leading digits.
 */
package tv.athena.live.streamaudience.audience.streamline

/**
 * As a data class, two events with the same code are equal and hash alike, and code accepts any
 * Int without checking it against the constants.
 */
data class CdnPlayFailEvent(
    val code: Int
) {
    companion object {

        const val CODE_101 = 101
        const val CODE_102 = 102
        const val CODE_103 = 103
        const val CODE_104 = 104

        const val CODE_1000 = 1000
        const val CODE_1001 = 1001
        const val CODE_1002 = 1002
        const val CODE_1003 = 1003
        const val CODE_1004 = 1004
        const val CODE_1005 = 1005
        const val CODE_1007 = 1007

        const val CODE_1008 = 1008 // 逻辑错误

        const val CODE_2000 = 2000
        const val CODE_2001 = 2001
        const val CODE_2002 = 2002

        //逻辑错误
        const val CODE_3000 = 3000  //openLive 返回失败

        const val CODE_4000 = 4000 //动态线路开始播放，但是之前没有切走  连续切流
        const val CODE_4001 = 4001 //解析 streamInfo 出错

        const val CODE_5000 = 5000 //AthLiveMediaPlayer create 失败
        const val CODE_5001 = 5001 //AthLiveMediaPlayer setDataSource video 失败
        const val CODE_6001 = 6001 //超过最大重试次数
    }
}
