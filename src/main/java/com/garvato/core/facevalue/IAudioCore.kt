/*
 * Contract for an audio service: direct playback controls, plus open and duration lookups that
 * return RxJava Single values.
 */
package com.garvato.core.facevalue

import io.reactivex.Single

interface IAudioCore {

    fun play(path: String)
    fun pause()
    fun resume()
    fun isPlaying(): Boolean


    fun open(path: String): Single<Boolean>
    fun getDurationOf(path: String): Single<Int>


}
