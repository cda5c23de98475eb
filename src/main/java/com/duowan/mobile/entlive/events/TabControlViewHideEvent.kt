/*
 * Event object with one mutable isVisible flag that stays true unless the sender passes false.
 */
package com.duowan.mobile.entlive.events

class TabControlViewHideEvent(var isVisible: Boolean = true)
