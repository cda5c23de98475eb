/*
 * Holds the shared log tag used by the recommendation dialog.
 */
@file:JvmName("ActiveUserRecommendComponentKt")

package com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser

const val logTag: String = "RecommendFollowComponent"
