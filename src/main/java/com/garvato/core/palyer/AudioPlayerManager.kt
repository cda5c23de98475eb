/*
 * Wraps one lazily created MediaPlayer in a state machine driven by the State codes, preparing
 * sources asynchronously through RxJava and reporting transitions to a YAudioPlayerCallback. play
 * works as a toggle: from a fresh or stopped state it runs prepare on an IO thread and starts on
 * the main thread, while later calls resume or pause. The integer state field, the player and the
 * disposable set are shared across the control methods. release frees the player, and the next
 * play builds a new one. Optional audio focus handling pauses, resumes or stops playback through
 * the same methods.
 */
package com.garvato.core.palyer

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.exception.ExceptionUtil
import com.yy.mobile.util.log.MLog
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.FileDescriptor

class AudioPlayerManager : IAudioPlayer {

    private var player: MediaPlayer? = null
    private var context: Context? = null
    private var audioFocusEnabled = false
    private var callback: YAudioPlayerCallback? = null
    private var tag: Any? = null

    /**
     * Holds STATE_PLAYING only between a transient focus loss that interrupted playback and the
     * next focus gain; 0 means there is nothing to restore.
     */
    private var savedState: Int = 0

    private var audioManager: AudioManager? = null
    private var focusListener: AudioManager.OnAudioFocusChangeListener? = null
    /**
     * Starts at 0, which is none of the State codes, so the first play fails isReadyToResume and
     * goes through prepare; it is written from RxJava and MediaPlayer callbacks as well as from
     * the public methods.
     */
    private var state = 0
    /**
     * Holds pending play preparations; clear rather than dispose keeps the set usable after stop
     * or release.
     */
    private val disposables = CompositeDisposable()

    init {
        context = BasicConfig.getInstance().appContext
        // Throws NullPointerException at construction if BasicConfig has no app context yet.
        audioManager = context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Numeric states stored in state, valued 1 to 9, so none equals the initial 0.
     */
    interface State {
        companion object {
            const val STATE_IDLE = 1
            const val STATE_PREPARING = 2
            const val STATE_PREPARED = 3
            const val STATE_PLAYING = 4
            const val STATE_PAUSED = 5
            const val STATE_COMPLETED = 6
            const val STATE_STOPPED = 7
            const val STATE_ERROR = 8
            const val STATE_RELEASED = 9
        }
    }

    /**
     * Types other than String, FileDescriptor and Uri are ignored and leave no source set, so the
     * later prepareAsync throws and the Completable created in prepare reports that as an error.
     */
    private fun setDataSource(dataSource: Any?) {
        when (dataSource) {
            is String -> player?.setDataSource(dataSource)
            is FileDescriptor -> player?.setDataSource(dataSource)
            is Uri -> {
                if (context != null) player?.setDataSource(context!!, dataSource)
            }
        }
    }

    /**
     * Returns 0 when no player exists, for example before the first play or after release.
     */
    override fun getCurrentPosition(): Int {
        return player?.currentPosition ?: 0
    }

    override fun getState() = state

    override fun isPlaying() = player?.isPlaying ?: false

    /**
     * Only a playing state pauses; in any other state the call does nothing beyond the log line.
     */
    override fun pause() {
        MLog.info(TAG, "state state:$state")
        if (state == State.STATE_PLAYING) {
            state = State.STATE_PAUSED
            player?.pause()
            callback?.onPause(tag)
        }
    }

    /**
     * stop runs first so focus is abandoned and onStop fires when the state was playing, paused or
     * prepared; afterwards state RELEASED is not resumable, so the next play builds and prepares a
     * fresh player.
     */
    override fun release() {
        MLog.info(TAG, "release state:$state")
        stop()
        player?.let {
            it.reset()
            it.release()
            player = null
        }
        state = State.STATE_RELEASED
        callback?.onRelease(tag)
        disposables.clear()
    }

    override fun resume() {
        MLog.info(TAG, "resume state:$state")
        // Any state other than paused, completed or prepared is forced to STOPPED without
        // touching the player.
        when (state) {
            State.STATE_COMPLETED, State.STATE_PAUSED, State.STATE_PREPARED -> {
                state = State.STATE_PLAYING
                // Unlike play, onPlay here receives the tag rather than the data source.
                player?.start()
                callback?.onPlay(tag)
            }
            else -> state = State.STATE_STOPPED
        }
    }

    override fun start() = play(null)

    /**
     * Only from playing, paused or prepared does it stop the player and give up focus; from any
     * other state, including completed or preparing, it falls to IDLE and clears disposables, so a
     * pending play will not start once preparation finishes.
     */
    override fun stop() {
        MLog.info(TAG, "stop state:$state")
        when (state) {
            State.STATE_PLAYING, State.STATE_PAUSED, State.STATE_PREPARED -> {
                state = State.STATE_STOPPED
                player?.stop()
                audioManager?.abandonAudioFocus(focusListener)
                callback?.onStop(tag)
            }
            else -> {
                state = State.STATE_IDLE
                disposables.clear()
            }
        }

    }

    /**
     * Nothing runs until subscription, and the Completable finishes only through the listeners set
     * below, so it depends on play having created the player first.
     */
    override fun prepare(dataSource: Any?): Completable {
        MLog.info(TAG, "prepare dataSource:$dataSource")
        return Completable.create { emitter ->
            player?.let {

                // reset returns the MediaPlayer to its idle state so a new source can be set
                // whatever it was doing before.
                it.reset()
                state = State.STATE_IDLE

                // AudioAttributes exist from API 21; older versions use the music stream type
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val audioAttributes = AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                    it.setAudioAttributes(audioAttributes)
                } else {
                    it.setAudioStreamType(AudioManager.STREAM_MUSIC)
                }

                setDataSource(dataSource)

                // Both listeners are attached before prepareAsync so the result cannot arrive
                // before anything is listening.
                it.setOnPreparedListener {
                    MLog.info(TAG, "setOnPreparedListener")
                    state = State.STATE_PREPARED
                    emitter.onComplete()
                }

                it.setOnErrorListener { _, what, extra ->
                    MLog.info(TAG, "setOnErrorListener")
                    state = State.STATE_ERROR
                    emitter.onError(Throwable("what: $what, extra: $extra, path: $dataSource"))
                    // Returning false makes MediaPlayer also call the completion listener, if one
                    // is set.
                    false
                }

                state = State.STATE_PREPARING
                // Returns immediately; the outcome arrives through the listeners above.
                it.prepareAsync()
                MLog.info(TAG, "prepareAsync")
            }

        }
    }

    /**
     * The tag is passed to onPause, onStop, onRelease and to resume's onPlay, while play's
     * callbacks receive the data source instead.
     */
    fun setTag(tag: Any?): AudioPlayerManager {
        this.tag = tag
        return this
    }

    /**
     * Focus is requested here, once, for STREAM_MUSIC with AUDIOFOCUS_GAIN, not on each play;
     * passing false only records the flag.
     */
    fun enableAudioFocus(enable: Boolean): AudioPlayerManager {
        audioFocusEnabled = enable
        if (enable) {
            focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
                when (focusChange) {
                // Pause playback because your Audio Focus was
                // temporarily stolen, but will be back soon.
                // i.e. for a phone call
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                        // Example: while playing (4) a call causes transient loss, so savedState
                        // becomes 4 and pause moves state to 5; the later gain sees 4, resumes to
                        // 4 and resets savedState to 0. If the user had already paused, savedState
                        // stays 0 and gain does nothing.
                        if (state == State.STATE_PLAYING) {
                            savedState = State.STATE_PLAYING
                        }
                        pause()
                    }

                // Resume playback, because you hold the Audio Focus
                // again!
                // i.e. the phone call ended or the nav directions
                // are finished
                    AudioManager.AUDIOFOCUS_GAIN -> {
                        if (savedState == State.STATE_PLAYING) resume()
                        savedState = 0
                    }
                // Stop playback, because you lost the Audio Focus.
                // i.e. the user started some other playback app
                    AudioManager.AUDIOFOCUS_LOSS -> {
                        // stop also abandons focus when the state was playing, paused or prepared.
                        stop()
                    }
                }
            }
            audioManager!!.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
        return this
    }

    fun setCallback(callback: YAudioPlayerCallback): AudioPlayerManager {
        this.callback = callback
        return this
    }

    override fun getCallback(): YAudioPlayerCallback? = callback

    /**
     * Returns 0 without preparing when no player exists yet; otherwise preparation starts on
     * subscription, and success yields getDuration, in milliseconds, of the player captured by
     * let.
     */
    override fun prepareAndGetDuration(dataSource: Any?): Single<Int> {
        return player?.let {

            Single.create<Int> { emitter ->

                prepare(dataSource)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({

                            state = State.STATE_PREPARED
                            emitter.onSuccess(it.duration)

                        }, { error ->

                            state = State.STATE_ERROR
                            emitter.onError(error)
                        })
            }

        } ?: Single.just(0)
    }

    /**
     * Example of the toggle: from state 0 it prepares and plays (4); a second call sees isPlaying
     * and pauses (5); a third finds a resumable state and resumes (4). dataSource is used only on
     * the prepare path.
     */
    override fun play(dataSource: Any?) {
        try {

            MLog.info(TAG, "start state:$state")

            if (player == null) {
                player = MediaPlayer()
            }

            if(isReadyToResume()){
                resume()
                return
            }

            if (isPlaying()) {
                pause()
                return
            }


            // prepare runs on an IO thread and start happens on the main thread; the subscription
            // is kept so stop and release can cancel it.
            val disposable = prepare(dataSource)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({

                        state = State.STATE_PREPARED
                        player?.start()
                        state = State.STATE_PLAYING
                        callback?.onPlay(dataSource)

                        // Set only after a successful start, so completion and error reach the
                        // callback with this data source; this error listener replaces the one
                        // installed by prepare.
                        player?.setOnCompletionListener {
                            state = State.STATE_COMPLETED
                            callback?.onComplete(dataSource)
                        }

                        player?.setOnErrorListener { _, what, _ ->
                            state = State.STATE_ERROR
                            callback?.onError(what.toString(), dataSource)
                            false
                        }


                    }, { error ->
                        state = State.STATE_ERROR
                        callback?.onError(error.message, dataSource)
                    })

            disposables.add(disposable)
        } catch (t: Throwable) {
            // Only exceptions thrown synchronously within this call land here; asynchronous
            // preparation failures go to the error lambda above.
            state = State.STATE_ERROR
            callback?.onError(t.message, dataSource)
            ExceptionUtil.throwOrWriteLog(TAG, "start play error", t)
        }
    }

    /**
     * PREPARED counts as resumable, so a source prepared by prepareAndGetDuration is started by
     * the next play without preparing again, whatever dataSource that play passes.
     */
    private fun isReadyToResume(): Boolean{
        return state == State.STATE_PAUSED || state == State.STATE_COMPLETED || state == State.STATE_PREPARED
    }

    companion object {
        const val TAG = "AudioPlayerManager"
    }
}
