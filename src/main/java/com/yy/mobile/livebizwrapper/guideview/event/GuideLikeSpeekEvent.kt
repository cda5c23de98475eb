/*
 * Wraps one GuideLikeSpeakData; as a plain class, its instances compare by reference.
 */
package com.yy.mobile.livebizwrapper.guideview.event

import com.yy.mobile.livebizwrapper.guideview.guidelike.GuideLikeSpeakData

class GuideLikeSpeekEvent (val data:GuideLikeSpeakData)
