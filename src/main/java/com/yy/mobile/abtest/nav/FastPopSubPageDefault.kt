/*
 * Variant of the fast pop experiment that always reports fast pop as disabled.
 */
package com.yy.mobile.abtest.nav

class FastPopSubPageDefault : FastPopSubPageAb() {
    override fun getName(): String = "对照组"

    override fun isFastPopEnabled(): Boolean = false
}
