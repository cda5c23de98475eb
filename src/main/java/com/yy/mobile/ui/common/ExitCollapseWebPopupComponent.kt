/*
 * A web popup dialog fragment that can shrink its web container toward a configured point
 * (exitCollapseX and exitCollapseY) before it closes. createWebFragment copies these collapse
 * settings from JSON into popupParam. onCreateView finds web_container, sizes it and wires
 * tap-to-dismiss. onCreateDialog makes the window full-screen and transparent and handles the back
 * key. Every close request passes through dismiss, which picks either the animated collapse or an
 * immediate dismissAllowingStateLoss. mDismissed ensures the animation runs at most once per
 * attach, and animatorSet is shared so a running animation is neither restarted nor left running
 * after the view is destroyed.
 */
package com.yy.mobile.ui.common

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import org.json.JSONObject

class ExitCollapseWebPopupComponent: WebViewPopupComponent() {

    companion object{
        const val TAG = "ExitCollapseWebPopupComponent"
    }
    /**
     * Set in onCreateView; while it is null, dismissAndAnim dismisses without animating.
     */
    private var webContainer: ViewGroup?= null
    private var animatorSet: AnimatorSet? =null
    /**
     * Reset in onAttach; once true, any further animated request dismisses immediately.
     */
    private var mDismissed = false

    /**
     * The second call ends the loop: the animation's end calls dismiss(), which reaches this
     * method again with mDismissed already true and so takes the immediate branch.
     */
    private fun dismissAnimated(anim: Boolean) {
        MLog.info(TAG, "dismiss anim: $anim" + " , mDismissed : " + mDismissed)
        if (anim && !mDismissed) {
            dismissAndAnim()
            mDismissed = true
        } else {
            dismissAllowingStateLoss()
        }
    }

    // Shrinks the web container toward the collapse point, then dismisses when the animation ends.
    private fun dismissAndAnim() {
        if (animatorSet != null && animatorSet!!.isRunning) {
            MLog.info(TAG, "dismissAndAnim animatorSet isRunning ")
            return
        }
        if (popupParam == null || webContainer == null) {
            MLog.error(TAG, "dismissAndAnim webViewPopupParam: $popupParam, mWebViewContainer: $webContainer ")
            super.dismiss()
        }
        popupParam?.run {
            webContainer?.run{
                // The pivot is the centre, so the 0.2 scale shrinks the container around its
                // middle.
                pivotX = webContainer!!.width / 2F
                pivotY = webContainer!!.height / 2F
                val startX: Float = 0F
                // This translation moves the view's centre onto the collapse point. For example,
                // with x=100, width=600 and exitCollapseX=50, endX = 50-100-300 = -350, which
                // takes the centre from 400 to 50.
                val endX: Float = exitCollapseX - x - width / 2

                val moveX = ObjectAnimator.ofFloat(webContainer, "TranslationX", startX, endX)

                val startY: Float = 0F
                val endY: Float = exitCollapseY - y - height / 2

                val moveY = ObjectAnimator.ofFloat(webContainer, "TranslationY", startY, endY)

                val scaleX = ObjectAnimator.ofFloat(webContainer, "scaleX", 1f, 0.2f)
                val scaleY = ObjectAnimator.ofFloat(webContainer, "scaleY", 1f, 0.2f)
                animatorSet = AnimatorSet()
                animatorSet!!.playTogether(moveX, moveY, scaleX, scaleY)
                // The listener is added after start, but it still receives the end of this run.
                animatorSet!!.duration = 250
                animatorSet!!.start()
                MLog.info(
                    TAG, ("dismissAndAnim from (" + (x - width / 2)) + ", " + (y -
                            height / 2) + ") to (" + ") " + exitCollapseX + ", " + exitCollapseY + ") "
                )
                animatorSet?.run{
                    addListener(object : Animator.AnimatorListener {

                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            MLog.info(TAG, "onAnimationEnd ")
                            // Re-enters dismiss with mDismissed already set, so the fragment then
                            // closes without a second animation.
                            dismiss()
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                }
            }
        }
    }

    /**
     * Chooses the landscape or portrait size from popupParam, converts it with toPixels (given
     * MATCH_PARENT as its third argument) and centres the container.
     */
    private fun applyPopupLayout(view: View) {
        val posParam = if (isLandscape()) popupParam?.landscape else popupParam?.portrait
        posParam?.run {
            val params = FrameLayout.LayoutParams(
                toPixels(width, sizeType, ViewGroup.LayoutParams.MATCH_PARENT),
                toPixels(height, sizeType,  ViewGroup.LayoutParams.MATCH_PARENT )
            ).apply {
                gravity = Gravity.CENTER
            }
            webContainer?.layoutParams = params
        }
        popupParam?.run {
            if (cancelable == true) {
               // This replaces the root click listener set in onCreateView with the animated
               // dismissal.
               view.setOnClickListener{ dismissAnimated(true) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, android.R.style.Theme_NoTitleBar)
    }

    /**
     * Only copies the collapse fields into an existing popupParam. Missing keys become 0 or false,
     * the values are dropped when popupParam is null, and invalid JSON is logged.
     */
    fun createWebFragment(param: String?) {
        MLog.info(TAG, "parseParams=$param")
        if (param == null || FP.empty(param)) {
            return
        }

        try {
            val jsonObj = JSONObject(param)
            val exitCollapseX = jsonObj.optInt("exitCollapseX")
            val exitCollapseY = jsonObj.optInt("exitCollapseY")
            val needExitCollapse = jsonObj.optBoolean("needExitCollapse")
            popupParam?.run {
                this.exitCollapseX = exitCollapseX
                this.exitCollapseY = exitCollapseY
                this.needExitCollapse = needExitCollapse
            }

        } catch (e: Exception) {
            MLog.errorWithThrowable(TAG, e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        return view?.apply{
            // A tap on the root dismisses unless cancelable is explicitly false; a null value
            // counts as cancelable.
            setOnClickListener{ if (popupParam?.cancelable != false) dismiss() }
            webContainer = findViewById(R.id.web_container)
            applyPopupLayout(this)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Lets a fragment that is shown again animate its dismissal once more.
        mDismissed = false
    }

    override fun onDestroyView() {
        if (animatorSet != null) {
            // Android's cancel also delivers onAnimationEnd, which calls dismiss(), so a running
            // collapse still ends in a dismissal.
            animatorSet!!.cancel()
        }
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
            // Clears the window animation so that only the collapse animation is seen.
            setWindowAnimations(0)
        }
        popupParam?.run {
            if (cancelable == true) {
                // Back is consumed on both key down and key up but acts only on up, so one press
                // triggers a single dismissal.
                dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.action == KeyEvent.ACTION_UP) {
                            dismissAnimated(true)
                        }
                        return@OnKeyListener true
                    }
                    false
                })
            }
        }
        return dialog
    }

    /**
     * needExitCollapse=true with X=0 and Y=0 closes immediately, while a non-zero X or Y animates.
     * With popupParam null and mDismissed already true, the null-safe comparisons count as
     * non-zero, and dismissAnimated then takes its immediate branch.
     */
    override fun dismiss() {
        if (popupParam == null && !mDismissed) {
            mDismissed = true
            dismissAllowingStateLoss()
            return
        }
        if (popupParam == null || popupParam!!.needExitCollapse) {
            if (popupParam?.exitCollapseX != 0) {
                dismissAnimated(true)
                return
            }
            if (popupParam?.exitCollapseY != 0) {
                dismissAnimated(true)
                return
            }
        }
        mDismissed = true
        dismissAllowingStateLoss()
    }
}
