/*
 * Base for heat-top effect variants, each answering isEnabled with a fixed value.
 */
package com.yy.mobile.ui.richtop.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class HeatTopEffectABTest : Kind {
    abstract fun isEnabled(): Boolean
}
