/*
 * Bus event telling FloatViewGlobe.onFloatViewSwitch whether the floating view is open.
 */
package com.garvato.core.floatwatchlive

class OnFloatViewSwitchEvent(var isOpen: Boolean)
