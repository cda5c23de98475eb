package com.yy.mobile.ui.bottomviewbusiness

/**
 * Posted when the room switches into or out of full screen, so the toolbar lays itself out again.
 */
class FullScreenChangeEvent
