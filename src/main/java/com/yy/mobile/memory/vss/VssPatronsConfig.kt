/*
 * Immutable value holder for an on/off flag and shrink, check-period and lower-limit settings.
 */
package com.yy.mobile.memory.vss

data class VssPatronsConfig(
    val isOpen: Boolean,
    val shrinkStep: Int,
    val periodOfShrink: Float,
    val periodOfCheck: Int,
    val lowerLimit: Int


)
