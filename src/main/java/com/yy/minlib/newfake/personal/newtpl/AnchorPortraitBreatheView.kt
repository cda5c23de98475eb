/*
 * Image view that draws two red circles centred at (width/2, width/2): a fixed ring of radius
 * radiusInitSize and a "breathing" ring. The breathing ring's radius and stroke come from an
 * integer progress. Callers animate it by calling setBreathProgress repeatedly, and the image is
 * drawn over both rings.
 */
package com.yy.minlib.newfake.personal.newtpl

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.yy.mobile.util.SizeUtils

class AnchorPortraitBreatheView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

 private val paint by lazy { Paint() }
 /**
  * The setter invalidates so that a new base radius shows on the next frame.
  */
 var radiusInitSize = SizeUtils.dipToPx(37)
  set(value) {
   field = value
   invalidate()
  }

 private var breathStrokeWidth = 0f
 private var breathRadius = 0f

 init {
  initPaint()
 }

 private fun initPaint() {
  paint.isAntiAlias = true
  paint.style = Paint.Style.STROKE
 }

 // The breathing ring is only visible while progress is within 165..1165
 private fun calcBreathStrokeWidth(breathProgress: Int): Float {
  val f = SizeUtils.dipToPx(2).toFloat()
  val result = if (breathProgress in 165..1165) {
   f * (1f - (breathProgress - 165) * 1.0f / 1000)
  } else 0f
  return result
 }

 private fun calcBreathRadius(breathProgress: Int): Float {
  val i = radiusInitSize
  val result = if (breathProgress in 165..1165) {
   // The radius grows from 100% to 120% of radiusInitSize; at 1165 it is (100 + 1000 × 0.02) / 100
   // = 1.2×.
   i * (100f + (breathProgress - 165) * 0.02f) / 100
  } else {
   0f
  }
  return result
 }

 override fun onDraw(canvas: Canvas?) {
  var i: Int

  i = width / 2
  // The fixed ring uses a 2dp stroke and the current radiusInitSize.
  var f = radiusInitSize
  paint.setARGB(255, 255, 51, 51)
  paint.strokeWidth = SizeUtils.dipToPx(2).toFloat()
  canvas?.drawCircle(i.toFloat(), i.toFloat(), f.toFloat(), paint)


  i = width / 2
  paint.setARGB(255, 255, 51, 51)
  paint.style = Paint.Style.STROKE
  paint.strokeWidth = breathStrokeWidth
  canvas?.drawCircle(i.toFloat(), i.toFloat(), breathRadius.toFloat(), paint)

  // Calling super last paints the image on top of both rings.
  super.onDraw(canvas)
 }

 /**
  * Progress outside 165..1165 collapses both values to 0, which hides the ring.
  */
 fun setBreathProgress(breathProgress: Int) {
  breathRadius = calcBreathRadius(breathProgress)
  breathStrokeWidth = calcBreathStrokeWidth(breathProgress)
  invalidate()
 }
}
