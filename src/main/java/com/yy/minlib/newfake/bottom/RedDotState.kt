/*
 * Carries a red dot's index, on/off state, type and more-icon flag.
 */
package com.yy.minlib.newfake.bottom

class RedDotState(
    val index: Int, val state: Boolean,
    val type :RedDotType,
    var moreIcnNeedShow : Boolean = false
)
