/*
 * Event that asks to show or hide the login guide; shouldShow defaults to true.
 */
package com.yy.mobile.livebizwrapper.guideview.loginguide.event

class ShowLoginGuideEventArgs(val shouldShow: Boolean = true)
