/*
 * Abstract Kind whose variants expose a single synchronous on/off flag.
 */
package com.yy.mobile.abtest.guideenterchannel

import com.duowan.mobile.main.kinds.Kind

abstract class NoInteractionGiftABTest : Kind {

    abstract fun isEnabled(): Boolean

}
