/*
 * Default anchors-moments function that stays disabled unless enabled is set, and that shows a
 * login-required fragment in the given container.
 */
package com.yy.mobile.defaultimpl

import androidx.fragment.app.FragmentManager
import com.yy.mobile.main.moment.IMomentRecommendAnchorsMomentsFunc
import com.yy.mobile.ui.home.FollowMomentNeedLoginFragment

class DefaultMomentRecommendAnchorsMomentsFuncImpl : IMomentRecommendAnchorsMomentsFunc {

    /**
     * A mutable flag returned by isAnchorsMomentsEnabled; it starts as false.
     */
    var enabled =false

    override fun isAnchorsMomentsEnabled(): Boolean {
        return enabled
    }

    override fun showMomentsForAnchors(fm: FragmentManager, containerId: Int) {
        // The fragment is replaced only when the container does not already hold one, which avoids
        // stacking repeat transactions. commitAllowingStateLoss lets the commit run even after the
        // state has been saved.
        if (fm.findFragmentById(containerId) !is FollowMomentNeedLoginFragment) {
            fm.beginTransaction()
                .replace(containerId, FollowMomentNeedLoginFragment.newInstance(), "STATUS_TAG")
                .commitAllowingStateLoss()
        }
    }
}
