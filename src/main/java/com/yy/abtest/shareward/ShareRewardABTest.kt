/*
 * Abstract Kind with two flags, enabled and reward shown, whose values each subclass fixes.
 */
package com.yy.abtest.shareward

import com.duowan.mobile.main.kinds.Kind

abstract class ShareRewardABTest : Kind {
    abstract fun isEnabled(): Boolean
    abstract fun isRewardShown(): Boolean
}
