/*
 * Holds a nullable uid and roomId; both stay null until assigned.
 */
package tv.athena.live.api

class LiveRoomDataModel {

    //谁来进入房间
    var uid: Long? = null

    /**
     * 进入哪一个房间,这里传roomId
     */
    var roomId: String? = null

}
