/*
 * Log tag for CommonUserAchievementLayout messages.
 */
package com.yy.mobile.ui.anchorInfoCard.achievement

const val COMMON_TAG = "CommonUserAchievementLayout"
