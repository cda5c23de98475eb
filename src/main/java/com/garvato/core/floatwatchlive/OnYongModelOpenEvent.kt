/*
 * Bus event with no fields; its arrival alone triggers FloatViewGlobe.onYoungModeOpen.
 */
package com.garvato.core.floatwatchlive

class OnYongModelOpenEvent
