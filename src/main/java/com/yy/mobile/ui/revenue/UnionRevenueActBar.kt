/*
 * Supplies a bar height of 22dp converted to pixels when the follow-anchor living check passes,
 * else 0, and reports the same value as the top offset.
 */
package com.yy.mobile.ui.revenue

import android.content.res.Resources
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowAnchorIsLivingCore
import com.yy.mobile.ui.revenueact.IRevenueActBarDiversity
import com.garvato.core.CoreFactory

class UnionRevenueActBar : IRevenueActBarDiversity {
    override val barHeight: Int
        get() = if (isHitAbTest) {
            sizeInPx
        } else {
            0
        }

    override val topOffset: Int
        get() = barHeight

    private val sizeInPx: Int = run {
        val sizeInDp = 22f
        // Falls back to system resources when no app context is configured; e.g. density 3 gives
        // 66px, truncated by toInt.
        val scale = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem())
            .displayMetrics.density
        return@run (sizeInDp * scale).toInt()
    }

    /**
     * Computed on the first barHeight read and cached for the rest of this instance's life.
     */
    private val isHitAbTest by lazy { CoreFactory.getCore(IFollowAnchorIsLivingCore::class.java).isLivingShown() }
}
