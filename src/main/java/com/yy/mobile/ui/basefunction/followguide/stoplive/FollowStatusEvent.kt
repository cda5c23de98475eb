/*
 * Immutable event carrying one follow flag; equality compares that flag.
 */
package com.yy.mobile.ui.basefunction.followguide.stoplive

data class FollowStatusEvent(val follow:Boolean)
