/*
 * Log tag shared by GuildUserInfoView's MLog calls.
 */
package com.yy.mobile.ui.anchorInfoCard.guildinfo

const val logTag = "GuildUserInfoView"
