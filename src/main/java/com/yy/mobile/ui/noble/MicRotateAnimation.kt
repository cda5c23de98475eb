/*
 * Flips an ImageView about its vertical axis. Rotation runs from 0 to 180 degrees while scale
 * falls to zero at the midpoint and returns to full, and at the midpoint the image is swapped for
 * afterRes. The Camera used each frame is created in initialize, which must run first.
 */
package com.yy.mobile.ui.noble

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Camera
import android.graphics.Matrix
import android.util.DisplayMetrics
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView

/**
 * @Description: 麦位上的勋章icon翻转动画
 */
class MicRotateAnimation(
    val context: Context,
    val view: ImageView,
    val afterRes: Int
) : Animation() {

    private var camera: Camera? = null
    var density = 1f
    var bitmapFlipped = false

    init {
        val dm: DisplayMetrics = context.resources.displayMetrics
        density = dm.density
    }

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        camera = Camera()
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val centerX : Float = view.width / 2.toDouble().toFloat()
        val centerY : Float = view.height /  2.toDouble().toFloat()
        if (interpolatedTime >= 0.5f && !bitmapFlipped) {
            val bitmap: Bitmap = BitmapFactory.decodeResource(context.resources, afterRes)
            val matrix = Matrix()
            // The new image is mirrored because the second half of the turn shows the view's back,
            // which would otherwise display it reversed.
            matrix.setScale(-1f, 1f)
            val flippedBitmap: Bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            view.setImageBitmap(flippedBitmap)
            bitmapFlipped = true
        }
        val degrees = 0 + 180 * interpolatedTime
        val camera = camera ?: throw NullPointerException()
        val matrix = t.matrix
        camera.save()
        camera.rotateY(degrees)
        camera.getMatrix(matrix)
        camera.restore()
        // Example: t=0.25 scales to 0.5, t=0.5 to 0, t=0.75 back up to 0.5, and t=1 to full size.
        if (interpolatedTime < 0.5) {
            matrix.postScale(1 - interpolatedTime * 2, 1 - interpolatedTime * 2)
        } else {
            matrix.postScale(interpolatedTime * 2 - 1, interpolatedTime * 2 - 1)
        }
        val values = FloatArray(9)
        matrix.getValues(values)
        // Divides the perspective terms by screen density to soften the camera's 3D distortion on
        // dense screens.
        values[6] = values[6] / density
        values[7] = values[7] / density
        matrix.setValues(values)
        // Moves the view's center to the origin before the transform and back after it, so
        // rotation and scale pivot on the center.
        matrix.preTranslate(-centerX, -centerY)
        matrix.postTranslate(centerX, centerY)
    }
}
