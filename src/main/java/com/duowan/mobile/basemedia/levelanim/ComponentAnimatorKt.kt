/*
 * Log tag shared by the animation classes in this package.
 */
package com.duowan.mobile.basemedia.levelanim

internal const val TAG = "ComponentAnimator"
