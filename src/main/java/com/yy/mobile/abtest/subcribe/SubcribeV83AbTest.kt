/*
 * Experiment base; each variant reports whether the subscribe page feature is enabled.
 */
package com.yy.mobile.abtest.subcribe

import com.duowan.mobile.main.kinds.Kind

abstract class SubcribeV83AbTest: Kind {

    abstract fun isSubscribePageEnabled(): Boolean
}
