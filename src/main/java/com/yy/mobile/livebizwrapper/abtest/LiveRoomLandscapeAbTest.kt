/*
 * Base for the landscape-switch test groups; each group reports whether it is enabled.
 */
package com.yy.mobile.livebizwrapper.abtest

import com.duowan.mobile.main.kinds.Kind

/**
 * Des:横竖屏切换AbTest
 */
abstract class LiveRoomLandscapeAbTest: Kind {

    abstract fun isEnabled(): Boolean

}
