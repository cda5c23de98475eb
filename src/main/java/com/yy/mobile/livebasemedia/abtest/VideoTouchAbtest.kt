/*
 * Base for experiment variants, adding isEnabled to the Kind contract.
 */
package com.yy.mobile.livebasemedia.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class VideoTouchAbtest: Kind {
    abstract fun isEnabled(): Boolean
}
