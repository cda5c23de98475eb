/*
 * Shows a short, centred custom toast built from the login guide toast layout. After a one-second
 * delay, it slides the toast's flower image toward the lower right along a curve by animating
 * translationX and translationY from a Path. The constructor inflates and configures the toast,
 * and show5 does the showing and animating on the main thread.
 */
package com.yy.mobile.livebizwrapper.guideview.loginguide

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Path
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.Toast
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import io.reactivex.android.schedulers.AndroidSchedulers
import tv.athena.util.common.ScreenUtils

class LoginGuideToast(private val context: Context) {
    private val toast = Toast(context)
    /**
     * Set once in init. The layout must contain flower_pic, otherwise the !! in show5 throws.
     */
    private var flowerPic: ImageView?
    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_live_login_guide_toast, null)
        toast.view = view
        flowerPic= view.findViewById(R.id.flower_pic)
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.CENTER, 0, 0)
    }

    fun show5() {
        AndroidSchedulers.mainThread().scheduleDirect {
            toast.show()

            val x=ScreenUtils.getScreenWidth()
            val y=ScreenUtils.getScreenHeight()
            // 花朵沿贝塞尔曲线移动到屏幕右下角
            val path = Path()
            path.moveTo(0f, 0f)
            // Translation is relative to the image's laid-out spot, so the end point moves it by
            // one full screen width and height. With a 1080 by 1920 screen, the control points are
            // (442.8, 96) and (108, 1920) and the end is (1080, 1920).
            path.cubicTo(x * 0.41f, y * 0.05f, x * 0.1f, y * 1f, x * 1f, y * 1f)

            val flower: ObjectAnimator = ObjectAnimator.ofFloat(flowerPic!!, "TranslationX",
                "TranslationY", path)
            flower.duration = 2000

            flower.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    MLog.info("pyftest", "onAnimationEnd "+animation)
                }

                override fun onAnimationCancel(animation: Animator) {
                    MLog.info("pyftest", "onAnimationCancel "+animation)
                }

                override fun onAnimationRepeat(animation: Animator) {
                    MLog.info("pyftest", "onAnimationRepeat "+animation)
                }
            })

            flower.startDelay = 1000
            flower.start()
        }

    }
}
