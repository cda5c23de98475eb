/*
 * Contract for an audio player: Rx preparation and duration lookup, play, pause, resume, stop and
 * release controls, position, and an integer state.
 */
package com.garvato.core.palyer

import io.reactivex.Completable
import io.reactivex.Single

interface IAudioPlayer {

    fun getCallback(): YAudioPlayerCallback?

    fun prepare(dataSource: Any?): Completable

    fun start()

    fun resume()

    fun prepareAndGetDuration(message: Any?): Single<Int>

    fun play(message: Any?)

    fun stop()

    fun pause()

    fun getCurrentPosition(): Int

    fun isPlaying(): Boolean

    fun getState(): Int

    fun release()
}
