/*
 * Base for slide-style test variants, exposing whether the experiment applies.
 */
package com.yy.mobile.livebasebiz.liveslide

import com.duowan.mobile.main.kinds.Kind

abstract class BDLiveSlideStyleABtest : Kind {
    abstract val isExperiment:Boolean
}
