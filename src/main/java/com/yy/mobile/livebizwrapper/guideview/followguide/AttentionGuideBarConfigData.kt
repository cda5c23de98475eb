/*
 * Response envelope holding a code, a message and the bar config.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide

data class AttentionGuideBarConfigData(val code: Int, val data: AttentionGuideBarConfig, val message: String)
