/*
 * Experiment switch for hot-word interaction; variants supply isEnabled.
 */
package com.yy.mobile.livebizwrapper.slidefunction.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class HotWordInteractionAbTest : Kind{
    abstract fun isEnabled(): Boolean
}
