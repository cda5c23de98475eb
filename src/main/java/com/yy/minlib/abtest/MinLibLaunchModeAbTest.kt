/*
 * Always reports this launch-mode test as not hit.
 */
package com.yy.minlib.abtest

import com.duowan.mobile.basemedia.api.IMinLibLaunchModeAbTest

class MinLibLaunchModeAbTest : IMinLibLaunchModeAbTest {
    override fun isHit(): Boolean {
        return false
    }
}
