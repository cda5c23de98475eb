/*
 * Log tag, statistic event id and labels shared by the guide card code.
 */
package com.yy.mobile.ui.chatroom.guide

const val logTag = "ChatRoomGuideDialog"
const val statisticEventId = "51806"
const val labelCardBound = "0001"
const val labelCardClicked = "0002"
