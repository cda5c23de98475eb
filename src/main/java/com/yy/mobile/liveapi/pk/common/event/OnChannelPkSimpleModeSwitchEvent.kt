/*
 * Event object carrying one immutable flag saying whether channel PK simple mode is on.
 */
package com.yy.mobile.liveapi.pk.common.event

class OnChannelPkSimpleModeSwitchEvent(val isSimpleMode: Boolean)
