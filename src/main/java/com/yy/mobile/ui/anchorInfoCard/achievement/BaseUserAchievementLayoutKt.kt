/*
 * Log tag shared by the base achievement layout code.
 */
package com.yy.mobile.ui.anchorInfoCard.achievement

const val TAG = "BaseUserAchievementLayout"
