/*
 * An immutable value carrying one flag, compared by that flag as a data class.
 */
package com.yy.mobile.event

data class SmallWindowStateEvent(val openSmallWindow: Boolean)
