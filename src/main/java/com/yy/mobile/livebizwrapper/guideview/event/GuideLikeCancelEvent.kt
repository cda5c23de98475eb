/*
 * Plain class, not data, so two instances with the same scene are not equal.
 */
package com.yy.mobile.livebizwrapper.guideview.event

class GuideLikeCancelEvent(val scene:String)
