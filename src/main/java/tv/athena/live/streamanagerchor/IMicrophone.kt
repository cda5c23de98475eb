/*
 * Adds to the microphone API one call that sets its state by an int code.
 */
package tv.athena.live.streamanagerchor

import tv.athena.live.streamanagerchor.api.IMicrophoneApi

interface IMicrophone : IMicrophoneApi {
    fun changeMicState(state: Int)
}
