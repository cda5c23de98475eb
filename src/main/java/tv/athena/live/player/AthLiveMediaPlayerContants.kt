/*
 * Groups the player's integer constants: playback states sit in the companion object, and render
 * modes, scale modes and mix frame content types sit in nested objects. RenderMode and
 * BlitzVideoViewScaleMode both use the values 0, 1 and 2 but remain separate sets.
 */
package tv.athena.live.player

class AthLiveMediaPlayerContants {

    /**
     * 播放状态
     */
    companion object {
        /**
         * 当前未播放
         */
        @JvmStatic
        val STATE_NONE: Int = 0

        /**
         * 正在播放中
         */
        @JvmStatic
        val STATE_PLAYING: Int = 1

        /**
         * 播放暂停
         */
        @JvmStatic
        val STATE_PAUSED: Int = 2

        /**
         * 正在缓冲
         */
        @JvmStatic
        val STATE_BUFFERING: Int = 3

        /**
         * 播放出错
         */
        @JvmStatic
        val STATE_ERROR: Int = 4

        /**
         * 停止播放
         */
        @JvmStatic
        val STATE_STOPPED: Int = 5
    }

    object RenderMode {
        const val FIT = 0//视频等比例填充，可能有黑边 FIT
        const val FILL = 1//视频全屏填充，无黑边 FILL，拉伸
        const val CROP = 2//视频裁剪填充，无黑边 CROP
    }

    object BlitzVideoViewScaleMode {
        /**
         * 在view中进行视频扩大或是缩小，使得宽度或是高度与view相同
         */
        const val SCALE_FIT: Int = 0

        /**
         * 在view中进行视频扩大或是缩小，使得视频宽度与高度均大于或是等于view
         */
        const val SCALE_FILL: Int = 1

        /**
         * 在view中对视频按比例填充，宽度或是高度存在多于view宽度或是高度的间隙
         */
        const val SCALE_CROP: Int = 2
    }

    object MixFrameContentType {
        const val VIDEO = 0
        const val SCREEN = 1
        const val IMAGE = 2
    }

}
