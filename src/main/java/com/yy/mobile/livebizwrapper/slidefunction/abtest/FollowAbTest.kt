/*
 * Experiment switch for the follow feature; variants supply isEnabled.
 */
package com.yy.mobile.livebizwrapper.slidefunction.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class FollowAbTest : Kind{
    abstract fun isEnabled(): Boolean
}
