/*
 * Tracks two sequence-stage strings and the stage now playing. updateStage builds the PlayingStage
 * on its first call and edits that same object on later calls.
 */
package tv.athena.live.streamaudience.audience.streamline

import tv.athena.live.streamaudience.model.StreamInfo

class LineStage(var seqStage: String?, var seqRStage: String?) {

    fun setSeqStages(seqStage: String?, seqRStage: String?) {
        this.seqStage = seqStage
        this.seqRStage = seqRStage
    }

    fun updateStage(stage: String?, lineNo: Int, streamInfo: StreamInfo) {
        // Video's key wins over audio's. With no video and audio key "a", the result is "a" and
        // isVideo is false, and with neither present it is null.
        val streamKey = streamInfo.video?.streamKey ?: streamInfo.audio?.streamKey

        val videoExists = streamInfo.video != null
        playingStage?.run {
            this.stage = stage
            this.isVideo = videoExists
            this.streamKey = streamKey
            this.lineNo = lineNo
        } ?: kotlin.run {
            playingStage = PlayingStage(stage, videoExists, streamKey, lineNo)
        }
    }

    // 默认为 null, 首次走音视频下发链路 （有视频选音视频，无视频选音频）
    var playingStage: PlayingStage? = null

    data class PlayingStage(var stage: String?, var isVideo: Boolean, var streamKey: String?, var lineNo: Int)

    override fun toString(): String {
        return "LineStage(seqStage=$seqStage, seqRStage=$seqRStage, playingStage=$playingStage)"
    }
}
