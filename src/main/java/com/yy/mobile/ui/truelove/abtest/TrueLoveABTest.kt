/*
 * Base kind for a test variant that reports whether the feature is enabled.
 */
package com.yy.mobile.ui.truelove.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class TrueLoveABTest() : Kind {

    abstract val isEnabled : Boolean

}
