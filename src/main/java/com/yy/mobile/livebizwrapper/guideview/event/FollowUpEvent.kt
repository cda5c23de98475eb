/*
 * Data class holding two strings, copyWriting and content, compared by value.
 */
package com.yy.mobile.livebizwrapper.guideview.event

data class FollowUpEvent(val copyWriting: String, val content: String)
