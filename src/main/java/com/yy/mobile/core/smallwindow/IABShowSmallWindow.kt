/*
 * Contract for asking whether the small window A/B test allows showing.
 */
package com.yy.mobile.core.smallwindow

/**
 * union 关于能否展示小窗abtest的class
 */
interface IABShowSmallWindow {

    fun isABShowSmallWindow(): Boolean
}
