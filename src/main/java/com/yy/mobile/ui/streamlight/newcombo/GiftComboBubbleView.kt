/*
 * Shows combo gift bubbles on a transparent SurfaceView drawn from a background loop. showText
 * loads a gift image with Glide, and enqueueBubble places it in a pooled GiftComboBubbleItem in a
 * concurrent queue. kickDrawLoop then either starts drawRunnable on YYTaskExecutor or signals it
 * to wake. Under a lock, each frame clears the surface, advances and draws the visible items,
 * recycles the hidden ones and sleeps to hold about 16 ms per frame. An empty queue parks the loop
 * on a condition, and destroy stops and wakes it.
 */
package com.yy.mobile.ui.streamlight.newcombo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.os.SystemClock
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.core.util.Pools
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.base.utils.DensityUtils
import com.yy.mobile.ui.gift.quickhotgift.fastgift.GiftBubbleItem
import com.yy.mobile.ui.gift.quickhotgift.fastgift.IGiftBubbleView
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.union.builtin.R
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

class GiftComboBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback, IGiftBubbleView {
    private var created: Boolean = false
    private val bubbleWidth = DensityUtils.dpToPx(40f)
    private val bubbleHeight = DensityUtils.dpToPx(40f)

    private var animTime: Long = 800

    override fun setAnimTime(time: Long) {
        // Non-positive times fall back to 800: 0 or -5 gives 800, while 1200 stays 1200.
        animTime = if (time <= 0) {
            800
        } else {
            time
        }
    }

    /**
     * Clearing drawing first lets the woken loop leave its while; the signal goes out only when
     * waiting is false, which means the loop is parked. Queued items are dropped here rather than
     * released to the pool.
     */
    override fun destroy() {
        drawing = false
        if (!waiting) {
            signalDrawLoop()
        }
        giftBubbleList.clear()
        YYTaskExecutor.cancelTask(drawRunnable)
    }

    private val drawRunnable: Runnable
    private var drawStartTime: Long = 0
    @Volatile
    private var drawing = false
    private val itemPool = Pools.SynchronizedPool<GiftComboBubbleItem>(16)
    private val giftBubbleList = ConcurrentLinkedQueue<GiftComboBubbleItem>()
    private val lock: ReentrantLock = ReentrantLock()
    private val condition: Condition = lock.newCondition()
    /**
     * True while the loop is drawing and false just before it parks in await; kickDrawLoop and
     * destroy send a signal only in the false state.
     */
    @Volatile
    private var waiting = false
    init {
        MLog.info(TAG, "init ${holder?.isCreating}")
        // The surface sits above the window in a transparent format, so only bubble pixels cover
        // the content below.
        setZOrderOnTop(true)
        holder.setFormat(PixelFormat.TRANSPARENT)
        holder.addCallback(this)

        drawRunnable = Runnable {
            while (drawing) {
                try {
                    lock.lockInterruptibly()
                    // await releases the lock while parked. After a signal the loop calls doDraw
                    // even if the queue is still empty, and doDraw returns early, which lets
                    // destroy's wake-up reach the drawing check.
                    if (giftBubbleList.isEmpty()) {
                        MLog.info(TAG, "giftBubbleList empty")
                        waiting = false
                        condition.await()
                    }
                    waiting = true
                    // doDraw runs, frame sleep included, with the lock held, so signalDrawLoop
                    // blocks until the current frame ends.
                    doDraw()
                } catch (ex: Exception) {
                    MLog.error(TAG, "running $ex")
                } finally {
                    lock.unlock()
                }
            }
            MLog.info(TAG, "drawThread destroy")
        }
    }

    override fun setXRight(x: Float) {

    }

    override fun bind(item: GiftBubbleItem) {

    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        MLog.info(TAG, "surfaceChanged width:$width height:$height")
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        MLog.info(TAG, "surfaceCreated")
        created = true
        kickDrawLoop()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        MLog.info(TAG, "surfaceDestroyed")
        created = false
        destroy()
    }


    /**
     * Pads each frame to FRAME_INTERVAL_MS: a 6 ms draw sleeps 10 ms, and a 20 ms draw does not
     * sleep.
     */
    private fun limitFrameRate() {
        val drawTime = SystemClock.uptimeMillis() - drawStartTime
        MLog.debug(TAG, "drawTime:$drawTime")
        if (drawTime < FRAME_INTERVAL_MS) {
            SystemClock.sleep(FRAME_INTERVAL_MS - drawTime)
        }
    }

    private fun signalDrawLoop() {
        try {
            lock.lockInterruptibly()
            condition.signal()
        } catch (e: Exception) {
            drawing = false
            MLog.error(TAG, "signal error$e")
        } finally {
            lock.unlock()
        }
    }

    /**
     * A running but parked loop gets a signal, and a stopped one is started; drawing is set before
     * execute, so a second kick will not start a second loop.
     */
    private fun kickDrawLoop() {
        if (drawing && !waiting) {
            signalDrawLoop()
        } else if (!drawing) {
            drawing = true
            YYTaskExecutor.execute(drawRunnable)
        }
    }

    private fun doDraw() {
        if (!created || holder == null || giftBubbleList.isEmpty()) {
            MLog.info(TAG, "doDraw return isCreated:$created holder:$holder giftBubbleList:${giftBubbleList.isEmpty()}")
            return
        }
        drawStartTime = SystemClock.uptimeMillis()
        var canvas: Canvas? = null
        try {
            canvas = holder.lockCanvas()
            canvas?.drawColor(0, PorterDuff.Mode.CLEAR)
            // Removing while iterating is allowed because ConcurrentLinkedQueue iterators are
            // weakly consistent; hidden items are reset and offered to a pool that keeps at most
            // 16.
            for (item in giftBubbleList) {
                if (item.visible) {
                    item.update()
                    item.matrix.setTranslate(item.startX, item.startY)
                    // The translate puts the bitmap's top-left at startX/startY, and preScale
                    // scales about the bubble centre, so growing from 1 to 2 stays centred rather
                    // than spreading from the corner.
                    item.matrix.preScale(item.scale, item.scale, bubbleWidth / 2f, bubbleHeight / 2f)
                    // Maps the 0..1 alpha to 0..255, so 0.2 becomes 51.
                    paint.alpha = (item.alpha * 255).toInt()
                    item.bitmap?.run {
                        canvas?.drawBitmap(this, item.matrix, paint)
                    }
                } else {
                    giftBubbleList.remove(item)
                    item.reset()
                    itemPool.release(item)
                }
            }
        } catch (ex: Exception) {
            MLog.error(TAG, "draw error:$ex")
        } finally {
            // The canvas is posted and the frame throttled even after an error.
            canvas?.let {
                holder?.unlockCanvasAndPost(it)
            }
            limitFrameRate()
        }
    }

    private val paint = Paint()

    override fun showText(path: String) {
        // Before layout, width and height are zero and the start position cannot be computed, so
        // the request is dropped, not deferred.
        if (width == 0 || height == 0 || context == null) {
            MLog.info(TAG, "addBubble return width:$width height:$height holder:$holder path:$path")
            return
        }
        Glide.with(context)
            .asBitmap()
            .load(path)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .error(R.drawable.lr_ic_default_gift)
            )
            .into(
                object : SimpleTarget<Bitmap>(
                    bubbleWidth,
                    bubbleHeight
                ) {
                    // The item is queued before the kick, so a woken loop finds it on its next
                    // frame.
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        enqueueBubble(resource)
                        kickDrawLoop()
                        MLog.info(TAG, "bubble anim $path")
                    }
                }
            )
    }

    private fun enqueueBubble(resource: Bitmap) {
        val item = itemPool.acquire() ?: GiftComboBubbleItem()
        item.bitmap = resource
        // The path runs from the bottom-right corner to the top-left, with the control point at
        // (startX, 0). For example, a 1080x600 view with 120 px bubbles gives a start of (960,
        // 480), a control point of (960, 0) and an end of (0, 0).
        item.startX = width - bubbleWidth.toFloat()
        item.startY = height - bubbleHeight.toFloat()
        item.endX = 0f
        item.endY = 0f
        item.startTime = 0
        item.targetX = (item.startX - item.endX) * 1.0f
        item.targetY = (item.startY - item.endY) * 0.0f
        item.rotateEnd = 0f
        item.scale = 1f
        // Scale grows from 1 to 2 and alpha from 0.2 to 1 over animTime; the startTime of 0 set
        // above makes the first update build these animations.
        item.scaleEnd = 2f
        item.alpha = 0.2f
        item.alphaEnd = 1f
        item.duration = animTime
        giftBubbleList.add(item)
    }

    companion object {
        private const val TAG = "GiftComboBubbleView"
        private const val FRAME_INTERVAL_MS = 16L
    }
}
