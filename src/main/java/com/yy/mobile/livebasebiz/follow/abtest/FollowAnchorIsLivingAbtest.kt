/*
 * Abstract Kind whose variants each supply a fixed Boolean through isAnchorLiving.
 */
package com.yy.mobile.livebasebiz.follow.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class FollowAnchorIsLivingAbtest: Kind{
    abstract fun isAnchorLiving(): Boolean
}
