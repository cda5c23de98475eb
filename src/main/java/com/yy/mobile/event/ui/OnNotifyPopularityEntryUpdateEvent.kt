/*
 * A plain class where isShow defaults to -1 and url to empty; equality is by reference.
 */
package com.yy.mobile.event.ui

class OnNotifyPopularityEntryUpdateEvent(val isShow: Int = -1, val url: String = "")
