package com.yy.mobile.ui.home

import com.yy.mobile.abtest.FollowTabImpl

/**
 * It declares no members itself, so subclasses must implement every abstract IFollowTab method.
 */
abstract class FollowTab : IFollowTab {

    companion object {
        private val tabImpl = FollowTabImpl()
    }


}
