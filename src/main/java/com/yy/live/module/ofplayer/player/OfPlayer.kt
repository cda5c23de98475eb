/*
 * A FrameLayout that hosts a single GL view, serves as that view's renderer and drives effect
 * playback through an inner player. Each load posts to the main thread, resumes the GL view and
 * queues the real load on the GL thread; that task sets effectId and then posts onStarted back to
 * the main thread. start() queues the loaded id to the inner player. onDrawFrame draws only while
 * started, effectId is positive and the inner player is prepared, and it sleeps to cap the frame
 * rate. It tears the effect down when a drawn frame returns a nonzero state or when stop() has set
 * stopping.
 */
package com.yy.live.module.ofplayer.player

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.yy.live.module.ofplayer.player.glview.OfGlSurfaceView
import com.yy.live.module.ofplayer.player.glview.OfGlTextureView
import com.yy.mobile.ui.ofplayer.OfMessageListener
import com.yy.mobile.ui.ofplayer.OfPlayerListener
import com.yy.mobile.util.log.MLog
import com.garvato.liveapi.parkour.AnchorHeadModel
import com.garvato.liveapi.parkour.InitModel
import com.garvato.liveapi.parkour.ParkourModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max

class OfPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), IGlViewRenderer {

    /**
     * Holds the uptime when the frame starts, then is overwritten with that frame's draw cost in
     * milliseconds, which feeds the progress value.
     */
    private var frameStartTime = 0L

    /**
     * Milliseconds slept after the last frame: frameInterval minus the draw cost, floored at zero.
     */
    private var frameSleep = 0L

    /**
     * Written on the GL thread by the load tasks and read on other threads; zero means no effect
     * is loaded, and start() needs a positive value.
     */
    @Volatile
    private var effectId = 0
    @Volatile
    private var started = false
    /**
     * Asks the next onDrawFrame call to unload the effect, even though started is already false by
     * then.
     */
    @Volatile
    private var stopping = false
    /**
     * Makes a second load call a no-op until stop() or stopInner clears it; doLoad neither checks
     * nor sets it.
     */
    private var loaded = false
    /**
     * Ensures onPlayed is reported at most once per start; start() and stop() reset it.
     */
    private var playedOnce = AtomicBoolean(false)
    private val mOfGlView: IOfGLView by lazy {
        // The SurfaceView-backed view is used below API 16 or when the OfConfig check returns
        // true; every other case gets the TextureView-backed one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || OfConfig.isHuaweiSdk23()) {
            OfGlSurfaceView(context)
        } else {
            OfGlTextureView(context)
        }
    }

    private val playerInner by lazy { OfPlayerInner() }

    private var frameInterval = 0

    private val handler = Handler(Looper.getMainLooper())

    private var listener: OfPlayerListener? = null
    private var messageListener: OfMessageListener? = null

    private val tag = "OfPlayer"

    private val playerUid = hashCode()

    init {
        attachGlView()
        // For example, a preferred size of 30 gives 1000/30 = 33 ms per frame. Zero or a negative
        // value is treated as 1, giving 1000 ms, and values above 1000 are floored to 1 ms.
        frameInterval = max(1, (1000f / max(1, OfConfig.getPreferredSize())).toInt())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MLog.debug(tag, "onDetachedFromWindow")
        // Drops any queued load, finish or progress posts that have not run yet.
        handler.removeCallbacksAndMessages(null)
    }

    fun setFrameData(frameData: OfFrameData?) {
        if (frameData != null) playerInner.pushFrame(frameData)
    }

    fun setIsMirror(isMirror: Boolean) {
        MLog.info(tag, "setIsMirror: $isMirror")
        playerInner.isMirror(isMirror)
    }

    fun setListener(listener: OfPlayerListener?) {
        this.listener = listener
    }

    fun setMessageListener(listener: OfMessageListener?) {
        messageListener = listener
    }

    private fun clearCanvas() {
        MLog.debug(tag, "clearCanvas")
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }

    private fun stopInner() {
        MLog.info(tag, "doStopInner")
        // Called from onDrawFrame on the GL thread, so the state reset, glPause and onFinished are
        // moved to the main thread. Clearing loaded here lets a new load be accepted.
        handler.post {
            started = false
            stopping = false
            loaded = false
            mOfGlView.glPause()
            listener?.onFinished()
        }
    }

    private fun attachGlView() {
        val glView = mOfGlView
        glView.setPlayerUID(playerUid)
        glView.setOfViewRenderer(this)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        this.addView(glView.getGlView(), params)
    }

    fun onDestroy() {
        MLog.info(tag, "#onDestroy")
        handler.removeCallbacksAndMessages(null)
        messageListener = null
        playerInner.onUnload()
        playerInner.onDestroy()
    }

    fun start() {
        // Loads finish asynchronously, so effectId stays zero until the GL-thread load task has
        // run. Calling start() before onStarted or the load callback only logs an error.
        if (effectId > 0 && !started) {
            stopping = false
            started = true
            MLog.info(tag, "start play, mEffectId:$effectId!")
            playedOnce.compareAndSet(true, false)
            // Copies the id so the queued GL event uses the value from start time.
            val id = effectId
            handler.post {
                mOfGlView.glResume()
                mOfGlView.glQueueEvent {
                    playerInner.updateEffectId(id)
                }
            }
        } else {
            MLog.info(tag, "play error,mIsStarted:$started, effectId:$effectId")
        }
    }

    fun stop() {
        MLog.info(tag, "stop")
        // Only sets flags here. The unload itself happens on the GL thread at the next
        // onDrawFrame, which sees stopping.
        if (started) {
            stopping = true
            started = false
            loaded = false
            playedOnce.compareAndSet(true, false)
        }
    }

    fun updateFrames(i: Int) {
        // The argument is only logged; the interval is recomputed from OfConfig in the same way as
        // in init.
        val interval = max(1, (1000f / max(1, OfConfig.getPreferredSize())).toInt())
        if (frameInterval != interval) {
            MLog.info(tag, "updateFrames $i")
            frameInterval = interval
        }
    }

    override fun onSurfaceDestroyed() {
        MLog.info(tag, "onGlCleanup, effectId:$effectId")
        // Frees the inner effect only when one is loaded, then marks that none is loaded.
        if (effectId > 0) {
            playerInner.onUnload()
            playerInner.onDestroy()
        }
        effectId = 0
    }

    fun loadWithSvga(effectFilePath: String, svgaFilePath: String, res: String, pngCount: Int, extra1: String? = "", extra2: String? = null, function: (() -> Unit)? = null) {
        MLog.info(tag, "play effect:$effectFilePath, svga:$svgaFilePath, res:$res, pngCount:$pngCount, isStarted:$started, curEffect:$effectId, isLoaded:$loaded")
        // A load is ignored while an earlier one is loaded or playing.
        if (loaded || started) {
            return
        }
        loaded = true
        doLoadInnerFull(effectFilePath, svgaFilePath, res, pngCount, extra1, extra2, function)
    }

    private fun doLoadInner(effectFilePath: String, effectDir: String, effectZip: String, function: (() -> Unit)? = null) {
        handler.post {
            MLog.info(tag, "doLoadInner, effectFilePath:$effectFilePath, effectDir:$effectDir,effectZip:$effectZip")
            mOfGlView.glResume()
            mOfGlView.glQueueEvent {
                // A non-empty zip path takes priority over the file path and directory.
                effectId = if (effectZip.isNotEmpty()) {
                    playerInner.loadZipEffect(effectZip)
                } else {
                    playerInner.loadEffect(effectFilePath, effectDir)
                }
                MLog.info(tag, "doLoadInner, create effectId:$effectId")
                handler.post {
                    // Registered on the main thread after the load; every message is forwarded to
                    // messageListener and answered with an empty string.
                    playerInner.setMessageCallback { _, msg ->
                        messageListener?.onMessage(msg)
                        ""
                    }
                    listener?.onStarted()
                    function?.invoke()
                }
            }
        }
    }

    fun loadEffectDir(effectFilePath: String, effectDir: String, effectZip: String = "", function: (() -> Unit)? = null) {
        MLog.info(tag, "play effectPath:$effectFilePath, effectDir:$effectDir, effectZip:$effectZip, isLoaded:$loaded, isStarted:$started")
        if (loaded || started) {
            return
        }
        loaded = true
        doLoadInner(effectFilePath, effectDir, effectZip, function)
    }

    override fun onDrawFrame() {
        frameStartTime = SystemClock.uptimeMillis()
        clearCanvas()
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        var state = -1
        // Drawing needs all three conditions. When they are not met, state stays -1.
        val isDrawFrame = started && effectId > 0 && playerInner.isPrepared
        if (isDrawFrame) {
            state = playerInner.onDrawFrame()
        }
        // The inner player returning 0 means the effect is still running.
        val isRunning = state == 0
        if (!playedOnce.get() && started && isDrawFrame) {
            playedOnce.set(true)
            // A state of 7 still marks playedOnce but skips the onPlayed report.
            if (state != 7) {
                handler.post {
                    listener?.onPlayed(state)
                }
            }
        }
        MLog.debug(tag, "state:$state, isPlaying:$started, isDrawFrame:$isDrawFrame, isRunning:$isRunning")
        // Example: when the effect ends, its frame returns a nonzero state. The effect is
        // unloaded, effectId returns to 0 and stopInner posts onFinished. A stop() request takes
        // the same path even when nothing was drawn.
        if ((started && isDrawFrame && !isRunning) || stopping) {
            MLog.info(tag, "onDrawFrame stop")
            stopping = false
            clearCanvas()
            playerInner.onUnload()
            playerInner.onDestroy()
            effectId = 0
            stopInner()
        } else {
            val start = frameStartTime
            val end = SystemClock.uptimeMillis()
            val cost = end - start
            frameStartTime = cost
            // Sleep for the rest of the frame interval to cap the frame rate
            frameSleep = when {
                // Example: with a 33 ms interval, a 10 ms frame sleeps 23 ms, and a 40 ms frame
                // does not sleep.
                frameInterval > cost -> frameInterval - cost
                else -> 0
            }
            try {
                if (frameSleep > 0) {
                    // Sleeping blocks the GL thread, and that blocking is what limits the frame
                    // rate.
                    Thread.sleep(frameSleep)
                }
            } catch (e: InterruptedException) {
                // If the GL thread is interrupted, the frame ends without reporting progress.
                return
            }
            // Equals the frame's cost plus its sleep, for example 10 + 23 = 33; it is a per-frame
            // duration, not an absolute time.
            val curTime = (frameStartTime + frameSleep)
            handler.post {
                listener?.onProgress(curTime)
            }

            MLog.debug(tag, "frameCost:$frameStartTime, frameSleep:$frameSleep, start:$start, end:$end ,state:$state")
        }
    }

    private fun doLoadInnerFull(effectFilePath: String, svgaFilePath: String, res: String, pngCount: Int, extra1: String? = "", extra2: String? = null, function: (() -> Unit)? = null) {
        handler.post {
            mOfGlView.glResume()
            mOfGlView.glQueueEvent {
                effectId = playerInner.loadSvgaEffect(effectFilePath, svgaFilePath, res, pngCount, extra1, extra2)
                handler.post {
                    listener?.onStarted()
                    function?.invoke()
                }
            }
        }
    }

    /**
     * Unlike the other load methods, this one does not check or set loaded and installs no message
     * callback.
     */
    fun doLoad(effectFilePath: String, initModel: InitModel) {
        MLog.info(tag, "#doLoad effectFilePath:$effectFilePath")
        handler.post {
            mOfGlView.glResume()
            MLog.info(tag, "#doLoad mOfGlView glQueueEvent")
            mOfGlView.glQueueEvent {
                MLog.info(tag, "#doLoad playerInner onLoad")
                effectId = playerInner.loadEffectWithInit(effectFilePath, initModel)
                handler.post {
                    listener?.onStarted()
                }
            }
        }
    }

    fun setParkourModel(parkourModel: ParkourModel) {
        // Passed to the inner player on the calling thread, not queued on the GL thread.
        playerInner.updateParkourInfo(parkourModel)
    }

    fun setAnchorHeadModel(mAnchorHeadModel: AnchorHeadModel) {
        playerInner.updateAnchorHead(mAnchorHeadModel)
    }

    fun sendMessage(msg: String) {
        playerInner.sendMessage(msg)
    }

    fun queueGlEvent(runnable: Runnable) {
        // The runnable runs on the GL thread, in order with the player's own queued events.
        mOfGlView.glQueueEvent(runnable)
    }

    override fun onSurfaceCreated() {
        MLog.info(tag, "onGlSurfaceCreated")
        clearCanvas()
        // Runs on the GL thread whenever a surface is created, before any effect can be drawn.
        playerInner.createContext()
    }

    private var width = 0
    private var height = 0

    override fun onSurfaceChanged(width: Int, height: Int) {
        MLog.info(tag, "onGlSurfaceChanged width:$width, height:$height")
        clearCanvas()
        this.width = width
        this.height = height
        // The viewport and the inner player's size both follow the new surface size.
        GLES20.glViewport(0, 0, this.width, this.height)
        playerInner.setSize(this.width, this.height)
    }

    fun saveBitmap(saveToFile: Boolean = true, callBack: (bitmap: Bitmap) -> Unit) {
        // A null bitmap is dropped, so callBack only ever receives a non-null bitmap.
        mOfGlView.saveBitmap(saveToFile) { it?.let(callBack) }
    }
}
