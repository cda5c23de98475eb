/*
 * Shows a temporary gift icon over a container: it inflates the icon layout once, places it at the
 * quick hot gift position, loads the image with Glide and spins the combo light one full turn over
 * three seconds. When the spin ends or is cancelled, one shared listener resets the light,
 * detaches the icon and runs the callback from the latest showIcon call. Later calls reuse the
 * same views, animator and listener, so the icon can be shown again after removal.
 */
package com.yy.mobile.ui.gift.quickhotgift

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.gift.GiftIconPositionManager

class FakeQuickGiftIconController(private val context: Context, private val container: ViewGroup) {
    companion object {
        const val LOG_TAG = "FakeQuickGiftIconController"
    }

    private var animator: Animator? = null
    private var animatorListener: AnimatorListenerAdapter? = null;
    private var finishCallback: (() -> Unit)? = null

    private var iconView: View? = null
    private var giftIcon: ImageView? = null

    private var comboLight: View? = null
    private var giftNumText: TextView? = null


    fun showIcon(imageUrl: String, onFinish: () -> Unit) {
        if (iconView == null) {
            // Inflating against the container without attaching still gives the view layout params
            // of the container's type, which the margin code below reads.
            iconView = LayoutInflater.from(context).inflate(R.layout.view_quick_gift_fake_combo, container, false);
            giftIcon = iconView?.findViewById(R.id.gift_icon)
            comboLight = iconView?.findViewById(R.id.combo_light)
            giftNumText = iconView?.findViewById(R.id.tv_freegift_num)
        }
        if (iconView?.parent == null) {
            // The cast yields null unless the container produces RelativeLayout params, and then
            // the margins below are not set.
            val layoutParams = iconView?.layoutParams as? RelativeLayout.LayoutParams
            val position = GiftIconPositionManager.instance
                    .getIconPosition(GiftIconPositionManager.GiftIconType.QUICK_HOT_GIFT)
            if (position != null) {
                // Offsets come from the shared icon position, so a recorded bottomMargin of 20
                // becomes 17 here.
                layoutParams?.bottomMargin = position.bottomMargin-3
                layoutParams?.rightMargin = position.rightMargin-3
            }

            container.addView(iconView, layoutParams);
        }

        if (giftIcon != null) {
            Glide.with(context)
                    .load(imageUrl)
                    .into(giftIcon!!);
        }

        startRotation(onFinish);
    }

    private fun startRotation(onFinish: () -> Unit) {
        if (comboLight == null) {
            MLog.info(LOG_TAG, "comboLight is null");
            return;
        }
        // Kept in a field because the listener is built once and must call whichever callback came
        // with the latest call.
        finishCallback = onFinish
        if (animatorListener == null) {
            animatorListener = object : AnimatorListenerAdapter() {
                private fun resetAndRemove(){
                    comboLight?.rotation = 0f;
                    container.removeView(iconView);
                    finishCallback?.invoke();
                }
                override fun onAnimationEnd(animation: Animator?) {
                    resetAndRemove();
                }

                override fun onAnimationCancel(animation: Animator?) {
                    resetAndRemove();
                }
            }
        }
        // The listener is detached before cancelling, so restarting a running spin does not remove
        // the icon or fire the callback that was just replaced.
        animator?.removeListener(animatorListener);
        animator?.cancel()

        if (animator == null) {
            animator = ObjectAnimator.ofFloat(comboLight!!, "rotation", 0f, 360f);
        }
        animator?.addListener(animatorListener)
        animator?.duration = 3000;
        animator?.start();
    }

    fun cancelAnimation() {
        animator?.cancel();
    }

    fun setGiftNum(giftNum: Int) {
        MLog.info("ProgressGiftView", "setGiftNum  $giftNum")
        if (giftNum > 0) {
            giftNumText?.text = "$giftNum"
            giftNumText?.visibility = View.VISIBLE
        } else {
            giftNumText?.visibility = View.GONE
        }
    }
}
