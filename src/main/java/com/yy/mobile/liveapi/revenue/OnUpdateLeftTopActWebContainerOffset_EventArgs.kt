/*
 * Event payload carrying the x and y offsets for the top-left activity web container.
 */
package com.yy.mobile.liveapi.revenue

class OnUpdateLeftTopActWebContainerOffset_EventArgs(val xOffset: Int, val yOffset: Int)
