/*
 * Models a fixed set of calls as values. Calls without arguments are singleton objects, and calls
 * tied to a remote uid are data classes, so a when over ThunderFunction can be exhaustive.
 */
package tv.athena.live.streambase.hiidoreport

sealed class ThunderFunction {
    object CallJoinYLKRoom : ThunderFunction()

    object CallLeaveYLKRoom : ThunderFunction()

    object CallJoinThunderRoomFunction : ThunderFunction()

    object CallStopLocalVideoStreamByFalse : ThunderFunction()

    object CallStopLocalVideoStreamByTrue : ThunderFunction()

    object CallStopLocalAudioStreamByFalse : ThunderFunction()

    object CallStopLocalAudioStreamByTrue : ThunderFunction()

    data class CallStopRemoteVideoStreamByFalse(val uid: String) : ThunderFunction()

    data class CallStopRemoteVideoStreamByTrue(val uid: String) : ThunderFunction()

    data class CallSetRemoteVideoCanvas(val uid : String, val seatIndex : Int) : ThunderFunction()
}
