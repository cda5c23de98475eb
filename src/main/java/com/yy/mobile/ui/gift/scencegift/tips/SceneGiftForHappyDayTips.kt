/*
 * Scene tip variant that inflates its own layout with a background and three images loaded by
 * Glide from the given URLs. After the view is created and each time tip HTML is set, updateLayout
 * reloads the images. On the next layout pass it also stretches the background to the text view's
 * width, but never below 110dp.
 */
package com.yy.mobile.ui.gift.scencegift.tips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.yy.mobile.util.ScreenUtil
import com.yy.union.builtin.R

class SceneGiftForHappyDayTips(val leftImageUrl: String, val midImageUrl: String, val rightImageUrl: String) : SceneGiftCommonTips() {
    private var tipBg: View? = null
    private var leftImage: ImageView? = null
    private var midImage: ImageView? = null
    private var rightImage: ImageView? = null
    private val baseWidth = ScreenUtil.getInstance().dpToPx(110)
    /**
     * This is the minimum background width, reset to the base value on each update.
     */
    private var width = baseWidth

    private fun updateLayout() {
        width = baseWidth
        val vto = tipText?.viewTreeObserver
        vto?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener unregisters itself so it adjusts once per updateLayout call instead
                // of on every later layout pass. For example, text narrower than 110dp leaves the
                // background at 110dp, while wider text sets it to the text width.
                vto.removeGlobalOnLayoutListener(this)
                val lp = tipBg?.layoutParams
                if (lp != null) {
                    // A missing text view gives 0 here, so the next line falls back to the minimum
                    // width.
                    lp.width = tipText?.width ?: 0
                    lp.width = Math.max(lp.width, width)
                }
                tipBg?.requestLayout()
            }

        })
        // The images are requested again on every call, including each setTipHtml.
        leftImage?.let {
            Glide.with(activity).load(leftImageUrl).into(it)
        }

        midImage?.let {
            Glide.with(activity).load(midImageUrl).into(it)
        }

        rightImage?.let {
            Glide.with(activity).load(rightImageUrl).into(it)
        }
    }

    override fun setTipHtml(tipHtml: String?) {
        super.setTipHtml(tipHtml)
        // After the parent handles the new HTML, the background is measured again and the images
        // are reloaded.
        updateLayout()
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // inflater!! throws if no inflater is passed. The view is inflated without a parent and
        // stored in mRootView before it is returned.
        mRootView = inflater!!.inflate(R.layout.birthday_scene_tips, null, false)
        return mRootView
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tipBg = view?.findViewById(R.id.tip_bg)
        leftImage = view?.findViewById(R.id.left)
        midImage = view?.findViewById(R.id.mid)
        rightImage = view?.findViewById(R.id.right)
        updateLayout()
    }
}
