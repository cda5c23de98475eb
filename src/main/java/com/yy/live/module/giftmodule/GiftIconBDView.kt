package com.yy.live.module.giftmodule

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.widget.RelativeLayout

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.statistics.ICompletionRateStatistic
import com.yy.mobile.util.SizeUtils
import com.yy.union.builtin.R

import tv.athena.util.common.ScreenUtils

class GiftIconBDView(activity: Activity, manager: BottomGiftIconPlaceHolderManager? = null) : BaseGiftIconView(activity, manager) {

    override fun getLayoutId(): Int = R.layout.live_lr_layout_bd_gift_module

    val placeHolderManager2 = manager

    override fun updateVisibility(isPortrait: Boolean) {
        if (ScreenUtils.isLandscape()) {
            setEnabled(isPortrait)
            if (isPortrait) {
                placeHolderManager2?.apply {
                    removeIcon(BottomGiftIconPlaceHolderManager.IconType.GIFT_ICON, false)
                    removeIcon(BottomGiftIconPlaceHolderManager.IconType.SCENE_ICON, false)
                    removeIcon(BottomGiftIconPlaceHolderManager.IconType.QUICK_GIFT_ICON, false)
                }
            } else {
                //横屏时恢复礼物模块在布局里的位置
                (mGiftIconStatic.layoutParams as? RelativeLayout.LayoutParams)?.let {
                    bottomGiftIconPlaceHolderManager?.setIconLayout(
                            BottomGiftIconPlaceHolderManager.IconType.GIFT_ICON,
                            it.width,
                            it.height,
                            0,
                            addRightMargin(SizeUtils.dipToPx(8)),
                            true
                    )
                }
            }
        }
    }

    override fun show() {
        super.show()
        DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.completionTag("gift", "total")
    }

    override fun playScaleAnimation() {
        val scaleX = ObjectAnimator.ofFloat(mGiftIconStatic, "scaleX", 1f, 1.2f, 0.96f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(mGiftIconStatic, "scaleY", 1f, 1.2f, 0.96f, 1.0f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 240L
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.start()
    }

    override fun getViewKey(): String = ""
}
