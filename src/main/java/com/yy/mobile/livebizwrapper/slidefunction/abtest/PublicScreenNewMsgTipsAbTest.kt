/*
 * Experiment switch for public-screen new-message tips; variants supply isEnabled.
 */
package com.yy.mobile.livebizwrapper.slidefunction.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class PublicScreenNewMsgTipsAbTest : Kind{
    abstract fun isEnabled(): Boolean
}
