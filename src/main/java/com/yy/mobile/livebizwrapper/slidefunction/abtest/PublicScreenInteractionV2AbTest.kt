/*
 * Experiment switch for the new public-screen interaction; variants supply isEnabled.
 */
package com.yy.mobile.livebizwrapper.slidefunction.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class PublicScreenInteractionV2AbTest : Kind{
    abstract fun isEnabled(): Boolean
}
