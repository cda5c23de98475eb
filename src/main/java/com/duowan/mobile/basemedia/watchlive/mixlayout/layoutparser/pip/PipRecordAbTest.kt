/*
 * Experiment kind whose subclasses each fix whether isEnabled is on for their group.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip

import com.duowan.mobile.main.kinds.Kind

abstract class PipRecordAbTest : Kind {
    abstract val isEnabled: Boolean
}
