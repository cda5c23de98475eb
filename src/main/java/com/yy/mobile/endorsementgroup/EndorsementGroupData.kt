package com.yy.mobile.endorsementgroup

/**
 * The anchor on the top mic of the current room, for the endorsement group; 0 and "" when none.
 */
object EndorsementGroupData {
    var uid: Long = 0L
    var nickName: String = ""
}
