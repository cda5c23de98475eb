/*
 * Plain mutable holder for a speaker's ids, nickname and the like text.
 */
package com.yy.mobile.livebizwrapper.guideview.guidelike

class GuideLikeSpeakData(
    var speakUid:Long = 0,
    var likeUid:Long = 0,
    var speakSid:Long = 0,
    var speakSsid:Long = 0,
    var nick:String = "",
    var likeText:String = ""
)
