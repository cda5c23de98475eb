/*
 * Receives player lifecycle and error events; all but onErrorCode also take an arbitrary data
 * object.
 */
package com.garvato.core.palyer

interface YAudioPlayerCallback {

    fun onPrepare(data: Any?)
    fun onErrorCode(code: Int)
    fun onPlay(data: Any?)
    fun onPause(data: Any?)
    fun onStop(data: Any?)
    fun onComplete(data: Any?)
    fun onError(errorMessage: String?, data: Any?)
    fun onRelease(data: Any?)
}
