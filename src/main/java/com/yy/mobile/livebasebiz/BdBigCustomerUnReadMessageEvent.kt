/*
 * Event value holding one flag: whether any unread messages exist.
 */
package com.yy.mobile.livebasebiz

data class BdBigCustomerUnReadMessageEvent(val hasUnRead: Boolean)
