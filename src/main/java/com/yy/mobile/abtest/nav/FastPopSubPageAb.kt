/*
 * Experiment base where each variant reports whether fast pop is on; group starts as "no".
 */
package com.yy.mobile.abtest.nav

import com.duowan.mobile.main.kinds.Kind

abstract class FastPopSubPageAb : Kind {
    abstract fun isFastPopEnabled(): Boolean

    var group: String = "no"
}
