/*
 * Abstract A/B test kind; each group reports whether it is the experiment group.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.abtest

import com.duowan.mobile.main.kinds.Kind

//上下滑看播ab test
abstract class SlipChannelAbTest: Kind {
    abstract fun isExperimentGroup(): Boolean
}
