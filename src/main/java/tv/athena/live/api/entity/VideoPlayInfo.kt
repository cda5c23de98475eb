/*
 * Collects the identity, layout, stream settings and timings of one video being played; every
 * field is mutable and starts at a default.
 */
package tv.athena.live.api.entity

import tv.athena.live.streamaudience.model.LiveInfo

class VideoPlayInfo() {
    /**
     * playStartMillis, loadDuration and playDuration stay 0 until a caller sets them.
     */
    var playStartMillis:Long = 0L
    var loadDuration = 0L
    var playDuration = 0L
    var errorCode:Int? = null
    var liveInfo: LiveInfo? = null
    var curPlayingUrl: String? = null
    /**
     * uid, micPos, codeRate, frameRate, appId, videoIndex, clientType and encode all default to
     * -1.
     */
    var uid: Long = -1
    var micPos = -1
    var codeRate = -1
    var frameRate = -1
    var appId = -1
    var videoIndex = -1
    var clientType = -1
    var encode = -1
    var streamName = ""
    /**
     * The secondary constructor stores the caller's map itself rather than a copy, so later
     * changes on either side show up in both.
     */
    var bizInfoMap:HashMap<String, String> = hashMapOf()
    var isMixLayout = false
    var width = 0
    var height = 0
    /**
     * Sets the identity, layout and stream fields; timings, errorCode, liveInfo, curPlayingUrl,
     * encode and streamName keep their defaults.
     */
    constructor(appId:Int, uid:Long, isMixLayout:Boolean, micPos:Int, videoIndex:Int, width:Int, height:Int, codeRate:Int, frameRate:Int, bizInfoMap: HashMap<String, String>, clientType:Int):this(){
        this.appId = appId
        this.uid = uid
        this.isMixLayout = isMixLayout
        this.micPos = micPos
        this.videoIndex = videoIndex
        this.width = width
        this.height = height
        this.codeRate = codeRate
        this.frameRate = frameRate
        this.bizInfoMap = bizInfoMap
        this.clientType = clientType
    }

    /**
     * streamName is wrapped in quotes so an empty name stays visible.
     */
    override fun toString(): String {
        return "VideoPlayInfo(uid=$uid, micPos=$micPos, codeRate=$codeRate, frameRate=$frameRate, appId=$appId, isMixLayout=$isMixLayout, videoIndex=$videoIndex, playStartMillis=$playStartMillis, loadDuration=$loadDuration, playDuration=$playDuration, width=$width, height=$height, clientType=$clientType, encode=$encode, streamName='$streamName', errorCode=$errorCode, bizInfoMap=$bizInfoMap, liveInfo=$liveInfo, curPlayingUrl=$curPlayingUrl)"
    }

}
