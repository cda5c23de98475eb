/*
 * Carries crown visibility plus a noble background URL or drawable id.
 */
package com.yy.entertainment.tabviewpager.anchormoment

data class NobleBgDecorationEvent(val showCrown: Boolean, val drawableResId: Int, val bgUrl: String)
