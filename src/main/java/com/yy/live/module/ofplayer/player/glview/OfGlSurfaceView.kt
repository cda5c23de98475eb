/*
 * Hosts OpenGL ES 2.0 drawing in a translucent GLSurfaceView that acts as its own renderer and
 * forwards each GL callback to an IGlViewRenderer set from outside. glQueueEvent holds runnables
 * in pendingEvents until onSurfaceCreated has run, then hands them to the GL thread in order; a
 * lock on the view guards that hand-off. Resuming switches to continuous rendering and pausing
 * switches to on-demand rendering. saveBitmap captures the view with PixelCopy on Android N and
 * later, and with glReadPixels on older versions.
 */
package com.yy.live.module.ofplayer.player.glview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.os.Build
import android.util.AttributeSet
import android.view.PixelCopy
import android.view.View
import com.yy.live.module.ofplayer.player.IGlViewRenderer
import com.yy.live.module.ofplayer.player.IOfGLView
import com.yy.mobile.util.log.MLog
import java.nio.IntBuffer
import java.util.ArrayList
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

internal class OfGlSurfaceView
 /**
  * Implements GLSurfaceView.Renderer itself, so setupGlView passes this object to setRenderer and
  * the GL thread calls back into the methods below.
  */
 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GLSurfaceView(context, attrs), GLSurfaceView.Renderer, IOfGLView {
   private val tag = "OfGlSurfaceView"
   var playerUid = 0
    var renderer:IGlViewRenderer? = null

    // surfaceCreated and pendingEvents are read and written only inside synchronized(this),
    // because glQueueEvent runs on the caller's thread and onSurfaceCreated runs on the GL thread.
    var surfaceCreated = false
    val pendingEvents = ArrayList<Runnable>()

    init {
        setupGlView()
    }
    override fun glResume() {
        onResume()
    }

    override fun glPause() {
        onPause()
    }

    override fun getGlView(): View {
        return  this@OfGlSurfaceView
    }

    override fun setOfViewRenderer(renderer: IGlViewRenderer) {
        this.renderer = renderer;
    }

    override fun setGlZOrderOnTop(onTop: Boolean) {
        setZOrderOnTop(onTop)
    }

    override fun glQueueEvent(runnable: Runnable) {
        // onResume is overridden below, so queuing an event also resumes the GL thread and
        // switches to continuous rendering.
        onResume()
        // Taking the lock here means a runnable is either buffered before onSurfaceCreated flushes
        // the list, or queued directly after it, so none is stranded in the list.
        synchronized(this) {
            if (surfaceCreated) {
                queueEvent(runnable)
            } else {
                pendingEvents.add(runnable)
            }
        }
    }

    override fun setPlayerUID(playerUID: Int) {
        playerUid = playerUID
    }

    /**
     * 设置view
     */
    private fun setupGlView() {
        MLog.info(tag,"use OfGlSurfaceView")
        // Request an OpenGL ES 2.0 compatible context.
        setEGLContextClientVersion(2)
        setFocusableInTouchMode(false)
        // Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no stencil
        // buffer, so the surface can be translucent.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        // Use a surface format with an Alpha channel
        holder.setFormat(PixelFormat.TRANSLUCENT)
        // GLSurfaceView requires the context version and config chooser to be set before
        // setRenderer, which starts the GL thread.
        setRenderer(this)
        MLog.info(tag, "#GlSurfaceViewEntry setRenderer")
        setZOrderOnTop(true)
    }

    override fun onAttachedToWindow() {
        MLog.info(tag, "#GlSurfaceViewEntry onAttachedToWindow")
        super.onAttachedToWindow()
    }

    override fun onDrawFrame(gl: GL10?) {
        renderer?.onDrawFrame()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        renderer?.onSurfaceChanged(width, height)
    }

    // The external renderer sets up first, so buffered events queued afterwards run on the GL
    // thread after its surface setup.
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        renderer?.onSurfaceCreated()
        synchronized(this) {
            surfaceCreated = true
            for (e in pendingEvents) {
                queueEvent(e)
            }
            pendingEvents.clear()
        }
    }

    override fun saveBitmap(useGlThread: Boolean, callBack: (Bitmap?) -> Unit) {
        val run = Runnable {
            if (width <= 0 || height <= 0) {
                callBack.invoke(null)
                return@Runnable
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                saveBitmapUpperN(callBack)
            } else {
                readPixels(callBack)
            }
        }
        // The GL-thread path goes through glQueueEvent, so it waits for surface creation if needed
        // and also resumes rendering.
        if (useGlThread) {
            glQueueEvent(run)
        } else {
            run.run()
        }
    }

    private fun saveBitmapUpperN(function: (Bitmap?) -> Unit) {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The copy result arrives on the view's handler; the bitmap is passed on only when the
        // result is SUCCESS, otherwise null.
        PixelCopy.request(this, bitmap, object : PixelCopy.OnPixelCopyFinishedListener {
            override fun onPixelCopyFinished(copyResult: Int) {
                if (copyResult == PixelCopy.SUCCESS) {
                    function(bitmap)
                    return
                } else {
                    function(null)
                    return
                }
            }
        }, handler)
    }

    // glReadPixels reads from the EGL context current on the calling thread.
    private fun readPixels(function: (Bitmap?) -> Unit) {
        val windowsLoc = intArrayOf(-1, -1)
        getLocationInWindow(windowsLoc)
        val screenshotSize = width * height
        try {
            val glPixelsArray = IntArray(screenshotSize)
            val androidDrawArray = IntArray(screenshotSize)
            val bitmapBuffer = IntBuffer.wrap(glPixelsArray)
            bitmapBuffer.position(0)
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bitmapBuffer)
            for (i in 0 until height) {
                for (j in 0 until width) {
                    // 关键数据. 因为拷贝完是OpenGL的像素的排列, 与我们Android调用Bitmap的setPixels对应的int数字像素排列对不上, 因此为了生成正确的Bitmap, 我们要对倒过来的像素重新排列再绘制
                    val pixelInt = glPixelsArray[i * width + j]
                    // OpenGL 读出的 RGBA 在 int 中是 ABGR, 交换 R 和 B 得到 Android 的 ARGB
                    val newPixel = (pixelInt and 0xFF00FF00.toInt()) or ((pixelInt shl 16) and 0xFF0000) or ((pixelInt shr 16) and 0xFF)
                    // GL rows start at the bottom, so row i is written to row height-i-1; with
                    // height 4, GL row 0 becomes bitmap row 3.
                    androidDrawArray[(height - i - 1) * width + j] = newPixel
                }
            }
            val saveBitmap = Bitmap.createBitmap(androidDrawArray, width, height, Bitmap.Config.ARGB_8888)
            function  (saveBitmap)
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(tag, "saveBitmap error", e)
            function(null)
        }
    }

    // Continuous mode makes the GL thread redraw every frame while the view is resumed.
    override fun onResume() {
        super.onResume()
        renderMode = RENDERMODE_CONTINUOUSLY
    }

    override fun onPause() {
        super.onPause()
        renderMode = RENDERMODE_WHEN_DIRTY
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
