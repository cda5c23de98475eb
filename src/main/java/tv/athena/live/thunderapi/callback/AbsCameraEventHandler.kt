/*
 * Base camera event receiver; the default onCameraEvent ignores every event id.
 */
package tv.athena.live.thunderapi.callback

abstract class AbsCameraEventHandler {
    open fun onCameraEvent(eventId:Int){

    }
}
