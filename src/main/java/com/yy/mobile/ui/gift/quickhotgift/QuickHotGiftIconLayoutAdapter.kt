/*
 * Positions the quick hot gift icon: for RelativeLayout params it applies the shared quick hot
 * gift position with height set to WRAP_CONTENT, and it does nothing for other params or when no
 * position is recorded.
 */
package com.yy.mobile.ui.gift.quickhotgift

import android.view.ViewGroup
import android.widget.RelativeLayout

import com.yy.mobile.ui.gift.scencegift.ISceneGiftIconPositionAdapter
import com.garvato.core.gift.GiftIconPositionManager

class QuickHotGiftIconLayoutAdapter : ISceneGiftIconPositionAdapter {
    override fun updateLayoutParams(iconLayoutParams: ViewGroup.LayoutParams, shown: Boolean) {
        if (iconLayoutParams !is RelativeLayout.LayoutParams) {
            return
        }

        val position = GiftIconPositionManager.instance
                .getIconPosition(GiftIconPositionManager.GiftIconType.QUICK_HOT_GIFT)
                ?: return
        position.height = ViewGroup.LayoutParams.WRAP_CONTENT
        GiftIconPositionManager.instance.applyRelativeLayoutPosition(iconLayoutParams, position)
    }
}
