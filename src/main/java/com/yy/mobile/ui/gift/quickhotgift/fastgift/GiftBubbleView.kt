/*
 * Draws a list of bubble items on one view, advances each through GiftBubbleItem.update every
 * frame, and drops the ones that are no longer visible. showText is the entry point: it counts the
 * combo and may fire the crit listener. It then loads the icon through Glide at bubble size. When
 * the bitmap is ready, it builds an item from the view's current size, xRight and animTime, and
 * hands it to bind. bind and onDraw keep frames coming with postInvalidateOnAnimation until the
 * list is empty, and destroy clears the list and the listener.
 */
package com.yy.mobile.ui.gift.quickhotgift.fastgift

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.garvato.core.quickhotgift.QuickHotGiftInfo
import com.yy.mobile.base.utils.DensityUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 * Bubbles rising from the quick-hot gift icon, one per gift sent. Every critThreshold-th bubble of
 * the same gift calls the CritTriggerListener with the bubble's icon path.
 */
class GiftBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), IGiftBubbleView {

    interface CritTriggerListener {
        fun onTrigger(url: String)
    }

    private val bubbleWidth = DensityUtils.dpToPx(40f)
    private val bubbleHeight = DensityUtils.dpToPx(40f)
    private val paint = Paint()
    private val giftBubbleList = ArrayList<GiftBubbleItem>()
    private var critTriggerListener: CritTriggerListener? = null
    private var xRight = 0f
    /**
     * Duration given to each new item; a call to setAnimTime changes only items created after it.
     */
    private var animTime = 1000L
    private var comboNum = 0

    /**
     * A new gift starts counting its combo from zero.
     */
    var quickHotGiftInfo: QuickHotGiftInfo? = null
        set(value) {
            field = value
            comboNum = 0
        }

    fun setComboNumChangeListener(listener: CritTriggerListener?) {
        critTriggerListener = listener
    }

    override fun setXRight(x: Float) {
        xRight = x
    }

    fun setXRight(x: Int) {
        setXRight(x.toFloat())
    }

    override fun setAnimTime(time: Long) {
        // Zero or a negative time falls back to the one-second default.
        animTime = if (time <= 0) 1000L else time
    }

    override fun bind(item: GiftBubbleItem) {
        giftBubbleList.add(item)
        postInvalidateOnAnimation()
    }

    override fun showText(text: String) {
        if (text.isEmpty()) {
            return
        }
        // The combo counts every non-empty call, even one that returns early below because there
        // is no layout yet. With critThreshold 5 the listener fires on calls 5, 10 and 15; a
        // threshold of 0 or no gift info never fires.
        comboNum++
        val threshold = quickHotGiftInfo?.critThreshold ?: 0
        if (threshold > 0 && comboNum % threshold == 0) {
            critTriggerListener?.onTrigger(text)
        }
        // Without a size, startX and startY would come from zero, so no bubble is made.
        if (width == 0 || height == 0) {
            MLog.info(TAG, "showText before layout width:$width height:$height")
            return
        }
        Glide.with(context)
            .asBitmap()
            .load(text)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.lr_ic_default_gift))
            .into(object : SimpleTarget<Bitmap>(bubbleWidth, bubbleHeight) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    bind(newItem(resource))
                }
            })
    }

    /**
     * Starts over the icon, xRight from the right edge, and rises to the top along a curve.
     */
    private fun newItem(bitmap: Bitmap): GiftBubbleItem {
        val item = GiftBubbleItem()
        item.bitmap = bitmap
        // Worked case: width 300 and xRight 60 give startX 240; targetX sits one bubble width
        // further left, and targetY is half of startY.
        item.startX = width - xRight
        item.startY = height - bubbleHeight.toFloat()
        item.targetX = item.startX - bubbleWidth
        item.targetY = item.startY / 2
        item.endX = item.startX
        item.endY = 0f
        item.duration = animTime
        return item
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Removing through the iterator lets finished items leave the list during the loop without
        // a ConcurrentModificationException.
        val iterator = giftBubbleList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            item.update()
            if (!item.visible) {
                iterator.remove()
                continue
            }
            // The matrix is rebuilt each frame. The pre-steps apply in the bitmap's own
            // coordinates, so scale and rotation turn about the bubble's centre before the move to
            // startX, startY.
            item.matrix.setTranslate(item.startX, item.startY)
            item.matrix.preScale(item.scale, item.scale, bubbleWidth / 2f, bubbleHeight / 2f)
            item.matrix.preRotate(item.rotateStart, bubbleWidth / 2f, bubbleHeight / 2f)
            // alpha is a fraction mapped to 0..255; for example, 0.5 gives 127.
            paint.alpha = (item.alpha * 255).toInt()
            item.bitmap?.let { canvas.drawBitmap(it, item.matrix, paint) }
        }
        // Frames keep coming only while bubbles remain, so an empty view stops redrawing.
        if (giftBubbleList.isNotEmpty()) {
            postInvalidateOnAnimation()
        }
    }

    override fun destroy() {
        giftBubbleList.clear()
        critTriggerListener = null
        invalidate()
    }

    companion object {
        private const val TAG = "GiftBubbleView"
    }
}
