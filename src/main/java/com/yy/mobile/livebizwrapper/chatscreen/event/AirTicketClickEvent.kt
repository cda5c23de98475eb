/*
 * Immutable event holding topSid and subSid, both fixed at construction.
 */
package com.yy.mobile.livebizwrapper.chatscreen.event

class AirTicketClickEvent constructor(val topSid: Long, val subSid: Long)
