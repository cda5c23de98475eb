/*
 * Helpers that change a View in place: its size, its margins, its transforms, or a sideways shake.
 * The size and margin helpers edit the view's existing layout params and then request a new layout
 * pass, so the view must already have layout params.
 */
package com.yy.mobile.login.activity

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import kotlin.jvm.JvmStatic

class ViewUtil {

    companion object {

        @JvmStatic
        fun setSize(v: View, height: Int, width: Int = -1) {
            val lp = v.getLayoutParams()
            lp.width = width
            lp.height = height
            v.setLayoutParams(lp)
            v.requestLayout()
        }

        @JvmStatic
        fun setMargins4(v: View, left: Int, top: Int, right: Int, bottom: Int) {
            // If the params carry no margins, as with plain ViewGroup.LayoutParams, the view is
            // left unchanged and nothing reports it.
            if (v.getLayoutParams() is ViewGroup.MarginLayoutParams) {
                val lp = v.getLayoutParams() as ViewGroup.MarginLayoutParams
                lp.setMargins(left, top, right, bottom)
                v.requestLayout()
            }
        }

        @JvmStatic
        fun setSizeAndMargins(v: View, height: Int, width: Int, left: Int, top: Int, right: Int, bottom: Int) {
            if (v.getLayoutParams() is ViewGroup.MarginLayoutParams) {
                val lp = v.getLayoutParams() as ViewGroup.MarginLayoutParams
                lp.width = width
                lp.height = height
                lp.setMargins(left, top, right, bottom)
                v.setLayoutParams(lp)
                v.requestLayout()
            }
        }

        /**
         * Resets all of the views transform properties e.g.
         * translation, scaling, rotation, etc
         */
        fun resetTransform(v: View) {
            ViewCompat.setAlpha(v, 1f)
            ViewCompat.setScaleY(v, 1f)
            ViewCompat.setScaleX(v, 1f)
            ViewCompat.setTranslationY(v, 0f)
            ViewCompat.setTranslationX(v, 0f)
            ViewCompat.setRotation(v, 0f)
            ViewCompat.setRotationY(v, 0f)
            ViewCompat.setRotationX(v, 0f)

            // Clears any interpolator and start delay left on the view's property animator, so the
            // next animate() call starts from the defaults.
            ViewCompat.animate(v).setInterpolator(null).startDelay = 0
        }

        fun shake(view: View) {

            val translateY = ObjectAnimator.ofFloat(
                view,
                "translationX",
                0f,
                -50f,
                0f,
                50f,
                0f,
                -50f,
                0f,
                50f,
                0f,
                -50f,
                0f,
                50f,
                0f,
                -50f,
                0f,
                50f,
                0f,
                -50f,
                0f,
                50f,
                0f
            )
            // The 21 keyframes split 600 ms into 20 steps of 30 ms each. The view swings 50 px
            // left and right five times and ends back at 0.
            translateY.setDuration(600)
            translateY.repeatMode = ObjectAnimator.RESTART
            translateY.start()

        }

    }
}
