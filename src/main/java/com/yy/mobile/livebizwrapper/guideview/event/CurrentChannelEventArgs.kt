/*
 * Data class wrapping a list of SceneEventVO; its equality compares that list.
 */
package com.yy.mobile.livebizwrapper.guideview.event

import com.yy.mobile.livebizwrapper.guideview.guidelike.core.SceneEventVO

data class CurrentChannelEventArgs(val events: List<SceneEventVO>)
