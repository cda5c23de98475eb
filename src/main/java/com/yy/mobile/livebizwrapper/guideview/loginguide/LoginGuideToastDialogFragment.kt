/*
 * Presents the login guide toast as a full-screen transparent dialog and plays a one-off flower
 * animation on it. After the first resume, it reads the flower's window position and places a copy
 * there with createFlowerViewAt. It then hides the original and flies the copy along a quadratic
 * curve toward the lower right while the toast background and the copy fade out. When the flight
 * ends, it posts LoginGuideGiftIconEventArgs on RxBus and dismisses itself.
 */
package com.yy.mobile.livebizwrapper.guideview.loginguide

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.graphics.Path
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.yy.immersion.ImmersionBar
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.livebizwrapper.guideview.loginguide.event.LoginGuideGiftIconEventArgs
import com.yy.mobile.sniper.EventBaseDialogFragment
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import io.reactivex.android.schedulers.AndroidSchedulers
import tv.athena.util.common.ScreenUtils
import tv.athena.util.common.SizeUtils

class LoginGuideToastDialogFragment : EventBaseDialogFragment() {
    /**
     * Kept per fragment instance, so a recreated fragment starts with false and can play the
     * animation again.
     */
    private var flowerAnimStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title light theme is paired with the transparent background and full-screen
        // window set in onCreateDialog.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar) // dialog样式
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true) // 点击其他地方dismiss
        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawableResource(R.color.transparent)
            window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Same layout as LoginGuideToast, and onResume also expects flower_pic and login_toast_bg
        // in it.
        return inflater.inflate(R.layout.layout_live_login_guide_toast, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only logs the flower's window position on a later main-thread message, and nothing else
        // depends on it.
        AndroidSchedulers.mainThread().scheduleDirect {
            if (view != null) {
                val findViewById = view.findViewById<ImageView>(R.id.flower_pic)
                if (findViewById != null) {
                    val path = IntArray(2)
                    findViewById.getLocationInWindow(path)
                    MLog.info("pyftest", "2222222x = "+path[0] + ", y = " + path[1] + ", path = \$")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Deferred to a later main-thread message so getLocationInWindow reports laid-out
        // coordinates. The flower view is added and the animations started only once.
        AndroidSchedulers.mainThread().scheduleDirect {
            val view = getView()
            if (view != null) {
                val flowerPic = view.findViewById<ImageView>(R.id.flower_pic)
                if (flowerPic != null && !flowerAnimStarted) {
                    flowerAnimStarted = true
                    val location = IntArray(2)
                    flowerPic.getLocationInWindow(location)
                    MLog.info("pyftest", "111111111x = "+location[0] + ", y = " + location[1] + ", path = \$")
                    // A horizontal distance, not a width. With ScreenUtils.getScreenWidth() = 1080, location x
                    // = 500 and SizeUtils.dp2px(36F) = 108, it is 472.
                    val screenWidth: Int = ScreenUtils.getScreenWidth() - location[0] - SizeUtils.dp2px(36F)
                    // Vertical distance from the flower down to the screen bottom, less the status
                    // bar and 100 px. With a 1920 screen height, a location y of 800 and a 60 px
                    // status bar, it is 960.
                    val y = ScreenUtils.getScreenHeight() - location[1] - ImmersionBar.getStatusBarHeight(YYActivityManager.INSTANCE.getCurrentActivity()) - 100
                    // 在原花朵位置生成一朵新花，沿曲线飞出后淡出
                    val createFlowerView = createFlowerViewAt(location[0], location[1])
                    val path = Path()
                    path.moveTo(0f, 0f)
                    val resources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
                    // The control point (w/2, -w/2) bends the path upward before it drops to (w, y
                    // + 8dp). With the 472 and 960 above and density 3, the control point is (236,
                    // -236) and the end is (472, 984).
                    path.quadTo(screenWidth * 0.5F, -0.5F * screenWidth, screenWidth * 1F, y * 1F + 8 * resources.displayMetrics.density)
                    // The path's x drives translationX and its y drives translationY, so the
                    // flight is measured from the copy's margin position.
                    val flower = ObjectAnimator.ofFloat(createFlowerView, "TranslationX", "TranslationY", path)
                    flower.duration = 1000
                    flower.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            MLog.info("pyftest", "onAnimationStart "+animation)
                            // Hides the original so only the moving copy is visible, since the
                            // copy starts at the same place.
                            flowerPic.visibility = View.INVISIBLE
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            MLog.info("pyftest", "onAnimationEnd "+animation)
                            RxBus.getDefault().post(LoginGuideGiftIconEventArgs())
                            // The allowing-state-loss variant avoids the exception a plain dismiss
                            // throws when the end arrives after the fragment state was saved.
                            dismissAllowingStateLoss()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            MLog.info("pyftest", "onAnimationCancel "+animation)
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                            MLog.info("pyftest", "onAnimationRepeat "+animation)
                        }
                    })
                    flower.interpolator = AccelerateDecelerateInterpolator()
                    // The background fade and the flight both run from 1000 to 2000 ms, and the
                    // copy's fade runs from 1500 to 2000 ms. All three therefore end at about 2000
                    // ms, when the flight's end listener dismisses the dialog.
                    flower.startDelay = 1000
                    val fadeOutAlpha = ObjectAnimator.ofFloat(view.findViewById<View>(R.id.login_toast_bg), "alpha", 1f, 0f)
                    fadeOutAlpha.startDelay = 1000L
                    fadeOutAlpha.duration = 1000L
                    val fade = ObjectAnimator.ofFloat(createFlowerView, "alpha", 1f, 0f)
                    fade.startDelay = 1500L
                    fade.duration = 500L
                    fadeOutAlpha.start()
                    flower.start()
                    fade.start()
                }
            }
        }
    }

    /**
     * Builds a 40dp square copy of the flower icon at the given window coordinates and adds it to
     * the fragment's root view when that root is a ViewGroup. Otherwise the view is returned
     * without being attached, and its margins take effect only if the root honours FrameLayout
     * margins.
     */
    private fun createFlowerViewAt(x: Int, y: Int): View {
        val view = ImageView(context)
        view.setImageResource(R.drawable.icon_hua)
        val width = 40f
        val resources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
        val metrics = resources.displayMetrics
        val density: Float = metrics.density
        // With density 3, the side is 120 px.
        val layoutParams = FrameLayout.LayoutParams((width * density).toInt(), (width * density).toInt())
        layoutParams.leftMargin = x
        // 窗口坐标减去状态栏高度
        layoutParams.topMargin = y - ImmersionBar.getStatusBarHeight((view.context as? Activity) ?: YYActivityManager.INSTANCE.getCurrentActivity())
        view.layoutParams = layoutParams
        (getView() as? ViewGroup)?.addView(view)
        return view
    }
}
