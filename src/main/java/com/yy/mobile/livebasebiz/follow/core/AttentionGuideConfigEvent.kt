/*
 * Wraps a single ConfigData in a data class, which gives it value equality and copy.
 */
package com.yy.mobile.livebasebiz.follow.core

import com.yy.mobile.livebizwrapper.guideview.followguide.ConfigData

data class AttentionGuideConfigEvent(val configData: ConfigData)
