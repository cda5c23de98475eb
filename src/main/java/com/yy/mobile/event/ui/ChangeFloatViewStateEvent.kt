/*
 * An immutable pair of flags; as a data class, equality compares both flags.
 */
package com.yy.mobile.event.ui

data class ChangeFloatViewStateEvent(val isVisibility: Boolean, val isChannel: Boolean)
