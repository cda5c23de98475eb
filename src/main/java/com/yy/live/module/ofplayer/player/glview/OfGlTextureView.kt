/*
 * Draws with the y2a GLThread into a TextureView's SurfaceTexture and forwards that thread's
 * callbacks to an IGlViewRenderer set from outside. The y2aRenderer adapter turns the thread's
 * inner callbacks into this view's renderer methods, which pass them on to renderer. The thread is
 * built when a surface texture becomes available. When the texture is destroyed the thread is kept
 * and given the next surface, and it is stopped when the view is detached. Runnables queued before
 * the thread exists wait in pendingEvents and are flushed once it starts. saveBitmap takes a
 * snapshot with TextureView's own bitmap copy.
 */
package com.yy.live.module.ofplayer.player.glview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.os.Build
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import com.yy.live.module.ofplayer.player.IGlViewRenderer
import com.yy.live.module.ofplayer.player.IOfGLView
import com.yy.live.module.ofplayer.player.log.OfLoggers
import com.yy.y2aplayerandroid.gles.EglContextWrapper
import com.yy.y2aplayerandroid.gles.GLThread
import com.yy.y2aplayerandroid.player.IY2AGLViewRenderer
import com.yy.mobile.util.log.MLog

internal class OfGlTextureView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr),IOfGLView, IGlViewRenderer, TextureView.SurfaceTextureListener {

    private val tag = "OfGlTextureView"

    var playerUid = 0
    /**
     * Assigned in onSurfaceTextureAvailable before that method calls startGlThread, which is the
     * only method that reads it.
     */
    lateinit var glThreadBuilder: GLThread.Builder
    var glThread: GLThread? = null
    var renderer: IGlViewRenderer? = null
    /**
     * Set true when a texture arrives and false in stopGlThread; startGlThread does nothing while
     * it is false.
     */
    var surfaceAvailable = false
    /**
     * Records that a thread was asked for; only stopGlThread(true) resets it.
     */
    var glThreadWanted = false
    private var createListener: GLThread.OnCreateGLContextListener? = null
    /**
     * Runnables queued while glThread is null, flushed in order by startGlThread.
     */
    val pendingEvents = mutableListOf<Runnable>()
    // The GL thread calls its renderer through IY2AGLViewRenderer; this forwards each call to
    // this view's IGlViewRenderer callbacks.
    private val y2aRenderer = object : IY2AGLViewRenderer {
        override fun onInnerSurfaceCreated() = onSurfaceCreated()
        override fun onInnerSurfaceChanged(width: Int, height: Int) = onSurfaceChanged(width, height)
        override fun onInnerDrawFrame() = onDrawFrame()
        override fun onInnerCleanup() = onSurfaceDestroyed()
    }

    init {
        initView()
    }

    /**
     * Runs three steps on an existing thread, in order: it calls surfaceCreated (through
     * onSurfaceLost), resizes the window, then requests a render.
     */
    private fun updateGlSize(width: Int, height: Int) {
        onSurfaceLost()
        resizeGlThread(width, height)
        releaseSurfaceThread()
    }

    /**
     * gl view
     */
    override fun setOfViewRenderer(renderer: IGlViewRenderer) {
        this.renderer = renderer
    }

    /**
     * Left empty here, so the z-order request has no effect on this view.
     */
    override fun setGlZOrderOnTop(onTop: Boolean) {
    }

    override fun glPause() {
        pauseGlThread()
    }

    override fun glResume() {
        resumeGlThread()
    }

    override fun getGlView(): View {
        return this@OfGlTextureView
    }

    private fun initView() {
        MLog.info(tag,"use OfGlTextureView")
        surfaceTextureListener = this
        isOpaque = false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) setBackgroundColor(Color.TRANSPARENT)
        // Below Jelly Bean the view is hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this@OfGlTextureView.visibility = INVISIBLE
            return
        }

    }

    override fun glQueueEvent(runnable: Runnable) {

        // Resuming is a no-op when no thread exists, in which case the runnable waits in
        // pendingEvents.
        resumeGlThread()
        if (glThread == null) {
            pendingEvents.add(runnable)
        } else {
            glThread?.queueEvent(runnable)
        }
    }

    override fun setPlayerUID(playerUID: Int) {
        playerUid = playerUID
    }
    /**
     * texture view
     */

    private fun startGlThread() {
        OfLoggers.info(tag,"$playerUid createGLThread")
        // The flag is set even when the surface or an existing thread makes this call return
        // early.
        glThreadWanted = true
        if (surfaceAvailable == false) {
            return
        }
        if (glThread != null) {
            return
        }
        glThread = glThreadBuilder.createGLThread()
        if (glThread != null) {
            glThread?.setPlayerUID(playerUid)
            glThread?.setOnCreateGLContextListener(object : GLThread.OnCreateGLContextListener {
                override fun onCreate(eglContext: EglContextWrapper) {
                    // Posts to the UI thread, so createListener is read when the posted runnable
                    // runs, not when the context is created.
                    post(Runnable {
                        if (createListener != null) {
                            createListener?.onCreate(eglContext)
                        }
                    })
                }
            })
            glThread?.start()
            // Sizes the new thread with the view's current width and height, then queues the
            // buffered events behind that setup.
            updateGlSize(width, height)
            for (event in pendingEvents) {
                glThread?.queueEvent(event)
            }
        }
        // The list is cleared even when createGLThread returned null, so buffered events are
        // discarded in that case.
        pendingEvents.clear()
        OfLoggers.info(tag,"$playerUid createGLThread end")
    }

    /**
     * With releaseAll false, only the surface is released and glThread is kept for the next
     * onSurfaceTextureAvailable; with true, the thread is stopped and joined and both flags reset.
     */
    private fun stopGlThread(releaseAll: Boolean) {
        if (releaseAll) {
            if (glThread != null) {
                glThread?.surfaceDestroyed()
                glThread?.onPause()
                glThread?.requestExitAndWait()
            }
            glThreadWanted = false
            surfaceAvailable = false
            glThread = null
        } else {
            if (glThread != null) {
                glThread?.surfaceDestroyed()
            }
            surfaceAvailable = false
        }
    }

    private fun resizeGlThread(width: Int, height: Int) {
        if (glThread != null) {
            glThread?.onWindowResize(width, height)
        }
    }

    private fun onSurfaceLost() {
        if (glThread != null) {
            glThread?.surfaceCreated()
        }
    }

    private fun releaseSurfaceThread() {
        if (glThread != null) {
            glThread?.requestRender()
        }
    }

    fun pauseGlThread() {
        if (glThread != null) {
            glThread?.onPause()
        }
    }

    fun pauseSurfaceThread() {
        if (glThread != null) {
            glThread?.requestRender()
        }
    }

    fun resumeGlThread() {
        if (glThread != null) {
            glThread?.onResume()
        }
    }

    /**
     * Blocks the caller until the thread has rendered, as the method name requestRenderAndWait
     * indicates.
     */
    fun requestGlRender() {
        if (glThread != null) {
            glThread?.requestRenderAndWait()
        }
    }

    /**
     * Null whenever no GL thread exists.
     */
    val currentEglContext: EglContextWrapper?
        get() = if (glThread != null) {
            glThread?.getEglContext()
        } else null

    override fun onDetachedFromWindow() {
        OfLoggers.info(tag,"$playerUid onDetachedFromWindow")
        // Pausing, then waiting for the thread to exit, lets the thread finish before glThread is
        // cleared; a later texture then builds a new thread.
        if (glThread != null) {
            glThread?.onPause()
            glThread?.requestExitAndWait()
        }
        glThread = null
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        OfLoggers.info(tag,"$playerUid onSizeChanged width:$w, height:$h")
        super.onSizeChanged(w, h, oldw, oldh)
        if (glThread != null) {
            glThread?.onWindowResize(w, h)
        }
    }

    /**
     * surfaceAvailable is set first so startGlThread's guard passes. On first use the fresh
     * builder is configured and the thread started; if a thread survived an earlier
     * onSurfaceTextureDestroyed, it is given the new surface and resized instead.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        OfLoggers.info(tag,"$playerUid onSurfaceTextureAvailable width:$width, height:$height")
        surfaceAvailable = true
        glThreadBuilder = GLThread.Builder()
        if (glThread == null) {
            glThreadBuilder.setRenderMode(getRenderMode()).setSurface(surface).setRenderer(y2aRenderer)
            if (glThreadWanted) {
                startGlThread()
            }
        } else {
            glThread?.setSurface(surface)
            updateGlSize(width, height)
        }
        // Starts a thread even if glThreadWanted was false, so a thread exists after every
        // available texture unless creation failed.
        if (glThread == null) {
            startGlThread()
        }
    }



    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        OfLoggers.info(tag,"${playerUid}onSurfaceTextureSizeChanged width:$width, height:$height")
        resizeGlThread(width, height)
        releaseSurfaceThread()
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        OfLoggers.info(tag,"$playerUid onSurfaceTextureDestroyed")
        stopGlThread(false)
        // Returning true lets TextureView release the SurfaceTexture once this callback returns.
        return true
    }

    /**
     * Reached from y2aRenderer on the GL thread, and passed on to the external renderer if one is
     * set.
     */
    override fun onSurfaceCreated() {
        renderer?.onSurfaceCreated()
    }

    override fun onSurfaceChanged(width: Int, height: Int) {
        renderer?.onSurfaceChanged(width, height)
    }

    override fun onDrawFrame() {
        renderer?.onDrawFrame()
    }

    fun setOnCreateGLContextListener(onCreateGLContextListener: GLThread.OnCreateGLContextListener) {
        createListener = onCreateGLContextListener
    }

    override fun onSurfaceDestroyed() {
        renderer?.onSurfaceDestroyed()
    }

    override fun saveBitmap(useGlThread: Boolean, callBack: (Bitmap?) -> Unit) {
        val run = Runnable {
            if (width > 0 && height > 0) {
                // TextureView.getBitmap returns a copy of the current content, or null if the
                // surface texture is not available.
                val bitmap = this@OfGlTextureView.bitmap
                callBack.invoke(bitmap)
            } else {
                MLog.info(tag,"saveBitmap error, view invalid")
                callBack.invoke(null)
            }
        }
        if (useGlThread) {
            // The snapshot waits behind events already queued on the GL thread, then is posted
            // back to the UI thread, where the bitmap is read and the callback invoked.
            glQueueEvent(Runnable { post(run) })
        } else {
            run.run()
        }
    }

    /**
     * The constant is passed to the thread builder's setRenderMode.
     */
    private fun getRenderMode(): Int {
        return 1
    }

}
