/*
 * Two immutable flags plus a reason that stays empty unless passed in; equality compares all
 * three.
 */
package com.yy.mobile.event.ui

data class ChannelLivingLayoutStateEvent(val isVisibility: Boolean, val isChannel: Boolean, val reason: String = "")
