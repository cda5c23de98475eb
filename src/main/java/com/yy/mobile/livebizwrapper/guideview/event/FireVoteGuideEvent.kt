/*
 * Data class pairing a content string with a uid; equals and hashCode use both.
 */
package com.yy.mobile.livebizwrapper.guideview.event

data class FireVoteGuideEvent(val content: String, val uid: Long)
