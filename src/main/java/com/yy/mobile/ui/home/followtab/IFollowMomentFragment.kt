/*
 * Contract a follow-moment fragment exposes so a host can scroll it to the top, refresh it, and
 * toggle its badge through BadgeControl.
 */
package com.yy.mobile.ui.home.followtab

import com.yy.mobile.ui.refreshutil.IRefreshToHead
import com.yy.mobile.ui.widget.BaseFragment

interface IFollowMomentFragment {

    fun scrollToHead()

    fun setBadgeControl(badge: BadgeControl)

    var isBadgeShown: Boolean

    fun getRefreshToHead(): IRefreshToHead

    fun getFragment(): BaseFragment<*, *>

    interface BadgeControl {
        fun setShown(shown: Boolean)
    }
}
