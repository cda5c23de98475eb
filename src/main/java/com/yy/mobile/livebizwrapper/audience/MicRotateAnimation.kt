/*
 * Flips an ImageView about its vertical axis. It turns from 0 to 90 degrees and back while
 * shrinking to nothing and growing again, and it swaps in the afterRes image once the halfway
 * point is passed. applyTransformation uses the Camera that initialize creates, so initialize must
 * run before the first frame. The new image is loaded at most once, guarded by bitmapLoaded.
 */
package com.yy.mobile.livebizwrapper.audience

import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Camera
import android.graphics.Matrix
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import com.yy.mobile.util.log.MLog
import com.yy.mobile.imageloader.ImageLoader

/**
 * Des: 麦位动画效果
 */
class MicRotateAnimation(
    val context: Context,
    val view: ImageView,
    val afterRes: Int
) :
    Animation() {
    private var camera: Camera? = null
    /**
     * Set on the first try after halfway, even if decoding then fails, so a failed load is never
     * retried.
     */
    var bitmapLoaded = false
    /**
     * Screen density, used below to scale down the perspective terms.
     */
    var density = 1f

    init {
        val resources: Resources = context.getResources()
        this.density = resources.getDisplayMetrics().density
    }

    @Override
    override fun initialize(
        width: Int,
        height: Int,
        parentWidth: Int,
        parentHeight: Int
    ) {
        super.initialize(width, height, parentWidth, parentHeight)
        camera = Camera()
    }

    public override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val centerX = view.getWidth() / 2.0f
        val centerY = view.getHeight() / 2.0f
        var degree = 0f

        // Degree rises from 0 to 90 in the first half and falls back in the second; for example
        // t=0.25 and t=0.75 both give 45.
        if (interpolatedTime < 0.5f) {
            degree = 90 * (interpolatedTime * 2)
        } else {
            degree = 90 * ((1 - interpolatedTime) * 2)
        }

        val camera: Camera? = camera
        val matrix: Matrix = t.getMatrix()
        camera!!.save()
        camera.rotateY(degree)
        camera.getMatrix(matrix)
        camera.restore()

        // Scale falls from 1 to 0, then rises from 0 to 1; at t=0.5 the view is zero-sized, which
        // hides the image swap. t=0.25 gives 0.5.
        if (interpolatedTime < 0.5f) {
            val scale = 1 - (interpolatedTime * 2)
            matrix.postScale(scale, scale)
        } else {
            val scale = (interpolatedTime * 2 - 1)
            matrix.postScale(scale, scale)
        }

        //透视分量除以density
        val mValues = FloatArray(9)
        matrix.getValues(mValues) //获取数值
        // Divides both perspective terms by density, so at density 3 the depth distortion is a
        // third as strong.
        mValues[Matrix.MPERSP_0] = mValues[Matrix.MPERSP_0] / density
        mValues[Matrix.MPERSP_1] = mValues[Matrix.MPERSP_1] / density
        matrix.setValues(mValues) //重新赋值给Matrix

        // 此处加入旋转之后的偏移计算
        matrix.preTranslate(-centerX, -centerY)
        // With the preTranslate above, this pivots the rotation and scale on the view's centre
        // instead of its top-left corner.
        matrix.postTranslate(centerX, centerY)


        if (interpolatedTime >= 0.5f) {
            try {
                if (!bitmapLoaded) {
                    bitmapLoaded = true
                    var afterBitmap = BitmapFactory.decodeResource(
                        context.resources,
                        afterRes
                    )
                    // decodeResource gives null for resources that are not bitmaps; the fallback
                    // renders the drawable into a bitmap instead.
                    if (afterBitmap == null) {
                        val drawable = context.resources.getDrawable(afterRes)
                        if (drawable != null) {
                            afterBitmap = ImageLoader.drawableToBitmap(drawable)
                        }
                    }
                    if (afterBitmap == null) {
                        MLog.info(
                            TAG,
                            "resoucece id is $afterRes  bitmap is null can't be reverse"
                        )
                        // The matrix for this frame is already set; the view simply keeps its old
                        // image.
                        return
                    }

                    view.setImageBitmap(afterBitmap)
                }
            } catch (ex: Exception) {
                // Errors are only logged; the flip still finishes with whatever image is showing.
                MLog.errorWithThrowableTag(TAG, "applyTransformation error ", ex)
            }
        }
    }

    companion object {
        var TAG: String = "MicRotateAnimation"
    }
}
