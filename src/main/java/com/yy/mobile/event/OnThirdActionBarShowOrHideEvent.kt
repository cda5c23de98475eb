package com.yy.mobile.event

/** An action bar of the given type (3: the third revenue bar) was shown at height, or hidden. */
data class OnThirdActionBarShowOrHideEvent(val isShow: Boolean, val type: Int, val height: Float)
