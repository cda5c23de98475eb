/*
 * Integer follow-live state codes, seen from Java as static fields of IFollowAnchorIsLivingCoreKt.
 */
@file:JvmName("IFollowAnchorIsLivingCoreKt")

package com.yy.mobile.livebizwrapper.guideview.followguide

//关注直播中状态
const val STATE_ONE = 1
const val STATE_TWO = 2
const val STATE_THREE = 3
