/*
 * Event object carrying a mutable run flag and nothing else.
 */
package com.yy.mobile.liveapi.pk.common.event

class SpeedCardSendHeartEvent(var run: Boolean)
