/*
 * Base kind for the small window A/B test; each subclass fixes its group.
 */
package com.yy.mobile.core.smallwindow

import com.duowan.mobile.main.kinds.Kind

abstract class UnionSmallWindowABTest : Kind {

    abstract fun isInTreatmentGroup(): Boolean
}
