/*
 * Empty marker event class that signals a click; it carries no data.
 */
package com.yy.mobile.livebizwrapper.guideview.shopping

class ClickLianMaiEvent
