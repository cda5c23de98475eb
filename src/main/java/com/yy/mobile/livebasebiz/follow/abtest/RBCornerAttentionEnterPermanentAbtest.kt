/*
 * Abstract Kind whose variants each report a fixed flag through isEnabled.
 */
package com.yy.mobile.livebasebiz.follow.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class RBCornerAttentionEnterPermanentAbtest: Kind{
    abstract fun isEnabled(): Boolean
}
