/*
 * Wraps one GuideLikeData; as a plain class, its instances compare by reference.
 */
package com.yy.mobile.livebizwrapper.guideview.event

import com.yy.mobile.livebizwrapper.guideview.guidelike.GuideLikeData

class GuideLikeEvent(val data:GuideLikeData)
