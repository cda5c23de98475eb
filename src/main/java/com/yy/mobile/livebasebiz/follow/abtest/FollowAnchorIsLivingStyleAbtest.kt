/*
 * Abstract Kind whose variants each return one of the three style constants below from getStyle.
 */
package com.yy.mobile.livebasebiz.follow.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class FollowAnchorIsLivingStyleAbtest: Kind{
    companion object {
        const val STYLE_ONE = 1
        const val STYLE_TWO = 2
        const val STYLE_THREE = 3
    }
    abstract fun getStyle(): Int
}
