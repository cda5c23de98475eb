/*
 * Receives the list of detected objects, each as a ThingsInfo.
 */
package tv.athena.live.videoeffect.thunderbolt.things

interface ThingsIdentifierListener {
    fun onThingsDetected(@Suppress("UNUSED_PARAMETER") things: List<ThingsInfo>)
}
