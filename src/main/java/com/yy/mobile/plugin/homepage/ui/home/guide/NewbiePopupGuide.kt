/*
 * Shows two one-time guide tips on the home screen and animates them away again. Each show method
 * returns early if its CommonPref flag is already true, or while the other tip's view field is
 * non-null. The tab-refresh tip is inflated into a given container and positioned from the tab
 * logo's coordinates. The activity-entrance tip is inflated through a ViewStub and runs caller
 * callbacks on show and after hide. Both tips hide after a delay or on click by shrinking and
 * fading. The hide step then removes the view from its parent and clears its field, which unblocks
 * the other show method.
 */
package com.yy.mobile.plugin.homepage.ui.home.guide

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.BaseAnimatorListener
import com.yy.mobile.util.YYSchedulers
import com.yy.mobile.util.activity.ActUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

/**
 * 新人引导弹框
 */
object NewbiePopupGuide {

    /**
     * Tag used for MLog messages from both guides.
     */
    const val LOG_TAG = "BottomPopupGuide"

    /** tab刷新提示 */
    const val TAB_REFRESH_GUIDE_SHOWN_KEY = "tab_refresh_guide_shown_800"

    /**
     * Non-null only while the tab-refresh tip is attached; cleared when its hide animation ends or
     * is cancelled, and checked by showActivityEntranceGuide.
     */
    var tabRefreshGuideView: View? = null

    /**
     * 新人引导-tab刷新提示
     */
    @JvmStatic
    fun showTabRefreshGuide(container: ViewGroup, tabHost: View, tabLogoImv: View) {
        if (CommonPref.getInstance().getBoolean(TAB_REFRESH_GUIDE_SHOWN_KEY, false)) {
            return
        }

        // Returns before setting the pref flag, so a later call can still show this tip once the
        // other tip is gone.
        activityEntranceGuideView?.let {
            MLog.info(LOG_TAG, "activity entrance guide is showing")
            return
        }

        // Inflated with no parent, so the layout's root params are ignored and the view gets
        // WRAP_CONTENT params from addView below.
        val tipsView = LayoutInflater.from(container.context)
                .inflate(R.layout.tips_01_layout, null, false)

        // Assigned before the view is added so that hideTabRefreshGuide, the timer and the click
        // handler all reach the same view.
        tabRefreshGuideView = tipsView

        tipsView?.let {

            val tv = tipsView.findViewById<TextView>(R.id.content_tv)
            tv?.text = "点击刷新，换个口味"

            val arrow = tipsView.findViewById<ImageView>(R.id.arrow_iv)
            arrow?.setImageResource(R.drawable.tips_yellow_arrow_bottom)
            arrow?.run {
                // The cast requires the arrow's parent in this layout to be a RelativeLayout.
                val layoutParams: RelativeLayout.LayoutParams = this.layoutParams as RelativeLayout.LayoutParams
                // dp转px
                layoutParams.marginStart = (7f * (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density).toInt()
                // Density comes from the app context, falling back to system resources; at density
                // 3 the 18x8 dp arrow becomes 54x24 px and the start margin 21 px.
                layoutParams.width = (18f * (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density).toInt()
                layoutParams.height = (8f * (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density).toInt()
                // Puts the arrow under the text so it points down toward the tab.
                layoutParams.addRule(RelativeLayout.BELOW, R.id.content_tv)
                this.layoutParams = layoutParams
            }

            val bottomTabHeight: Int = container.context.resources.getDimensionPixelSize(R.dimen.bottom_guide_height)
            container.addView(
                    tipsView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 累加目标视图相对容器的x偏移，最多向上20层
            var offset = 0f
            // Adds the x of tabLogoImv and of each ancestor below container; logo x 10 inside a
            // tab at x 200 whose parent is container gives offset 210. The walk stops after 20
            // levels, and each parent cast requires a View.
            var tempView: View = tabLogoImv
            for (i in 0..19) {
                offset += tempView.x
                tempView = tempView.parent as View
                if (tempView === container) {
                    break
                }
            }
            // Aligns the tip's left edge with the logo's left edge in container coordinates.
            tipsView.x = offset
            // Raises the tip by the bottom guide height plus 12 dp above tabHost's top; tabHost.y
            // 2000, height 150 px and density 3 give y 1814.
            tipsView.y = tabHost.y - bottomTabHeight - 12f * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density

            // Auto-hides after 2 seconds on the main thread; if the tip was already removed, the
            // field is null and the call does nothing.
            YYSchedulers.mainThreadScheduler.scheduleDirect(Runnable {
                hideTabRefreshGuide()
            }, 2, TimeUnit.SECONDS)

            tipsView.setOnClickListener {
                MLog.info(LOG_TAG, "tabRefreshGuide clicked")
                hideTabRefreshGuide()
            }

            // The flag is set only after the tip is attached, so the early returns above leave it
            // unset.
            CommonPref.getInstance().putBoolean(TAB_REFRESH_GUIDE_SHOWN_KEY, true)
            MLog.info(LOG_TAG, "tabRefreshGuide shown")
        }
    }

    @JvmStatic
    fun hideTabRefreshGuide() {
        // With no tip attached this method does nothing.
        tabRefreshGuideView?.let {
            val popupHideAnimatorSet = AnimatorSet()
            val scaleXHideAnimator = ObjectAnimator.ofFloat(it, "scaleX", 1f, 0f)
            val scaleYHideAnimator = ObjectAnimator.ofFloat(it, "scaleY", 1f, 0f)
            val alphaHideAnimator = ObjectAnimator.ofFloat(it, "alpha", 1f, 0f)
            popupHideAnimatorSet.interpolator = DecelerateInterpolator()
            popupHideAnimatorSet.addListener(object : BaseAnimatorListener() {
                // Routing cancel to end ensures the view is still removed and the field cleared if
                // the animation is cancelled.
                override fun onAnimationCancel(animation: Animator?) {
                    onAnimationEnd(animation)
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // Re-reads the field at the end instead of using the captured view, so a field
                    // already cleared is not touched twice.
                    tabRefreshGuideView?.let {
                        val parent = it.parent
                        if (parent is ViewGroup) {
                            MLog.info(LOG_TAG, "tabRefreshGuide removed")
                            parent.removeView(it)
                        }
                        tabRefreshGuideView = null
                    }
                }
            })
            popupHideAnimatorSet.playTogether(scaleXHideAnimator, scaleYHideAnimator, alphaHideAnimator)
            popupHideAnimatorSet.duration = 300
            // Pivot at the bottom edge, 16 dp from the left, so the tip shrinks toward its
            // downward arrow.
            it.pivotY = it.height.toFloat()
            it.pivotX = 16f * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density
            popupHideAnimatorSet.start()
        }
    }

    /**
     * Set only when the ViewStub inflates; non-null blocks showTabRefreshGuide.
     */
    private var activityEntranceGuideView: View? = null

    /** 精彩活动入口提醒 */
    const val ACTIVITY_ENTRANCE_GUIDE_SHOWN_KEY = "activity_entrance_guide_shown_800"
    /**
     * Checks in order whether the refresh tip is showing, whether the flag is set, and whether the
     * main activity is current; any of these returns before the stub or the pref is touched.
     */
    @JvmStatic
    fun showActivityEntranceGuide(
            hostView: ViewStub,
            toStartView: View,
            onShowFunc: () -> Unit,
            onHideFunc: () -> Unit
    ) {
        tabRefreshGuideView?.let {
            MLog.info(LOG_TAG, "refresh guide is showing")
            return
        }
        if (CommonPref.getInstance().getBoolean(ACTIVITY_ENTRANCE_GUIDE_SHOWN_KEY, false)) {
            return
        }
        if (!ActUtils.isCurrentMainActivity()) {
            MLog.info(LOG_TAG, "not in main activity")
            return
        }

        // Registered before visibility is set, because making the stub visible inflates it and
        // fires this listener at that moment.
        hostView.setOnInflateListener { _, inflatedView ->
            inflatedView.id = View.generateViewId()
            activityEntranceGuideView = inflatedView
            inflatedView.setOnClickListener {
                MLog.info(LOG_TAG, "activityEntranceGuide clicked")
            }
            val layoutParams = inflatedView.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                // Only for ConstraintLayout params: pushes the tip left by toStartView's width, so
                // an end margin of 10 plus a width of 120 gives 130 px.
                layoutParams.marginEnd = layoutParams.marginEnd + toStartView.width
                inflatedView.layoutParams = layoutParams
            }
            val tv = inflatedView.findViewById<TextView>(R.id.content_tv)
            tv?.text = "精彩活动，藏在这里"

            val arrow = inflatedView.findViewById<ImageView>(R.id.arrow_iv)
            arrow?.setImageResource(R.drawable.tips_yellow_arrow_right)
            arrow?.run {
                val layoutParams: RelativeLayout.LayoutParams = this.layoutParams as RelativeLayout.LayoutParams
                // dp转px
                layoutParams.width = (8f * (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density).toInt()
                layoutParams.height = (18f * (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density).toInt()
                // The arrow sits right of the text, vertically centred, pointing right.
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.content_tv)
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                this.layoutParams = layoutParams
            }

            inflatedView.setOnClickListener {
                MLog.info(LOG_TAG, "showActivityEntranceGuide clicked")
                hideActivityEntranceGuide(onHideFunc)
            }
        }

        // The stub uses the same tips layout as the tab-refresh tip.
        hostView.layoutResource = R.layout.tips_01_layout
        // This triggers inflation and the listener above.
        hostView.visibility = View.VISIBLE

        // Runs right after inflation, before the auto-hide timer is scheduled.
        onShowFunc()

        // Auto-hides after 4 seconds even if the tip was never clicked.
        YYSchedulers.mainThreadScheduler.scheduleDirect(Runnable {
            hideActivityEntranceGuide(onHideFunc)
        }, 4, TimeUnit.SECONDS)

        // Recorded once the tip is inflated, whether or not it is clicked.
        CommonPref.getInstance().putBoolean(ACTIVITY_ENTRANCE_GUIDE_SHOWN_KEY, true)
    }

    @JvmStatic
    fun hideActivityEntranceGuide(onHideFunc: () -> Unit) {
        // With no tip attached, the elvis branch calls onHideFunc at once, so callers always get
        // the hide callback.
        activityEntranceGuideView?.let {
            val popupHideAnimatorSet = AnimatorSet()
            val scaleXHideAnimator = ObjectAnimator.ofFloat(it, "scaleX", 1f, 0f)
            val scaleYHideAnimator = ObjectAnimator.ofFloat(it, "scaleY", 1f, 0f)
            val alphaHideAnimator = ObjectAnimator.ofFloat(it, "alpha", 1f, 0f)
            popupHideAnimatorSet.interpolator = DecelerateInterpolator()
            popupHideAnimatorSet.addListener(object : BaseAnimatorListener() {
                override fun onAnimationCancel(animation: Animator?) {
                    onAnimationEnd(animation)
                }

                override fun onAnimationEnd(animation: Animator?) {
                    activityEntranceGuideView?.let {
                        val parent = it.parent
                        if (parent is ViewGroup) {
                            MLog.info(LOG_TAG, "activityEntranceGuide removed")
                            parent.removeView(it)
                        }
                        activityEntranceGuideView = null
                    }
                    // Runs whenever the animation ends or is cancelled, even if the field was
                    // already cleared.
                    onHideFunc()
                }
            })
            popupHideAnimatorSet.playTogether(scaleXHideAnimator, scaleYHideAnimator, alphaHideAnimator)
            popupHideAnimatorSet.duration = 200
            // Pivot at the right edge, halfway down, so the tip shrinks toward its right-pointing
            // arrow.
            it.pivotY = it.height.toFloat() / 2
            it.pivotX = it.width.toFloat()
            popupHideAnimatorSet.start()
            MLog.info(LOG_TAG, "animate hide activityEntranceGuide")
        } ?: onHideFunc()
    }
}
