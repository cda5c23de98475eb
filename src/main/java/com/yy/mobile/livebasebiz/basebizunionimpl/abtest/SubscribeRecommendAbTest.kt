/*
 * Abstract Kind whose subclasses answer isEnabled to tell the variants apart.
 */
package com.yy.mobile.livebasebiz.basebizunionimpl.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class SubscribeRecommendAbTest : Kind {
    abstract fun isEnabled(): Boolean
}
