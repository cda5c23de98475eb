/*
 * Base type for follow tabs. Its companion creates one FollowTabImpl and forwards selection
 * checks, live-nav filtering and tip-text building to it.
 */
package com.yy.mobile.ui.home

import android.text.SpannableStringBuilder
import com.garvato.core.live.livenav.LiveNavInfo
import com.yy.mobile.abtest.FollowTabImpl

abstract class FollowTab : IFollowTab {

    companion object {
        /**
         * Created once, when the companion is first used, and shared by every caller.
         */
        private val tabImpl = FollowTabImpl()

        /** The one follow-tab instance the companion's helpers delegate to. */
        val tab: IFollowTab get() = tabImpl

        /**
         * toMutableList copies the caller's list first, so filterLiveNav works on a fresh mutable
         * list.
         */
        fun filterLiveNav(liveNavs: List<LiveNavInfo>): List<LiveNavInfo> = tabImpl.filterLiveNav(liveNavs.toMutableList())

        fun isSelected(): Boolean = tabImpl.isSelected()

        fun buildSpannableText(text: String, prefix: String, suffix: String): SpannableStringBuilder =
            tabImpl.buildSpannableText(text, prefix, suffix)
    }


}
