/*
 * Event payload carrying one frame's data, or null by default.
 */
package com.yy.live.module.ofplayer

import com.yy.live.module.ofplayer.player.OfFrameData

class OfPlayer_OnUpdateFrameData_EventArgs(val frameData: OfFrameData? = null)
