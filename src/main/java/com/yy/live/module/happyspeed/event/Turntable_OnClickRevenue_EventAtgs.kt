/*
 * Event payload that wraps one TurnTableMessageV3, with data-class equality.
 */
package com.yy.live.module.happyspeed.event

import com.yy.mobile.ui.turntable.info.TurnTableMessageV3

data class Turntable_OnClickRevenue_EventAtgs(val msg: TurnTableMessageV3)
