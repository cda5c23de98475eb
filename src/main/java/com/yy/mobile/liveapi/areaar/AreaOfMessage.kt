/*
 * Immutable value holding x and y offsets and a size scale as floats.
 */
package com.yy.mobile.liveapi.areaar

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class AreaOfMessage(val offset_x: Float, val offset_y: Float , val sizeScale:Float)
