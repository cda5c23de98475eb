/*
 * Immutable event value that carries one string tag and is compared and hashed by that tag.
 */
package com.yy.mobile.ui.basefunction.notliving.event

data class ComponentShowingEvent(val tag: String)
