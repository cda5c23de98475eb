/*
 * Holds a message type and an optional nested user image, and toString formats the image through
 * getStr.
 */
package com.garvato.liveapi.parkour

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class AnchorHeadModel {
    /**
     * Defaults to 2 until a caller overwrites it.
     */
    var messageType: Int = 2

    var userImage: UsersImage? = null

    @DontProguardClass
    class UsersImage internal constructor() {

        var userNumber: Int = 0

        var path = ""

        fun getStr(): String {
            return " userNumber=$userNumber path=$path "
        }
    }

    override fun toString(): String {
        // A null userImage prints as the literal null because of the safe call.
        return "AnchorHeadModel{" +
                "messageType=" + messageType +
                ", userImage=" + userImage?.getStr() +
                '}'.toString()
    }
}
