/*
 * Default placement for the scene gift icon: asks GiftIconPositionManager for the SCENE_GIFT
 * position and applies it to RelativeLayout params, ignoring the shown flag.
 */
package com.yy.mobile.ui.gift.scencegift

import android.view.ViewGroup
import android.widget.RelativeLayout

import com.garvato.core.gift.GiftIconPositionManager

/**
 * Describe: 默认的礼物icon位置摆放策略
 */
class DefaultIconLayoutAdapter : ISceneGiftIconPositionAdapter {

    override fun updateLayoutParams(iconLayoutParams: ViewGroup.LayoutParams, shown: Boolean) {
        // Other LayoutParams types, or a null position, leave the params unchanged.
        if (iconLayoutParams is RelativeLayout.LayoutParams) {

            val iconPosition = GiftIconPositionManager.instance.getIconPosition(GiftIconPositionManager.GiftIconType.SCENE_GIFT)
            if (iconPosition != null) {
                GiftIconPositionManager.instance.applyRelativeLayoutPosition(iconLayoutParams, iconPosition)
            }
        }

    }

}
