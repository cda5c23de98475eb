/*
 * A/B test implementation that always reports not hit.
 */
package com.duowan.mobile.basemedia.api

class DefaultMinLibLaunchModeAbTest:IMinLibLaunchModeAbTest{
    override fun isHit(): Boolean {
        return false
    }
}
