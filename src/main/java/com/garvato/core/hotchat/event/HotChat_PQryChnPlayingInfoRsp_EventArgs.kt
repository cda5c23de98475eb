/*
 * Wraps a channel playing-info response; isNotify defaults to false unless set.
 */
package com.garvato.core.hotchat.event

import com.garvato.core.hotchat.PQryChnPlayingInfoRsp

data class HotChat_PQryChnPlayingInfoRsp_EventArgs(var infoRsp: PQryChnPlayingInfoRsp, var isNotify: Boolean = false)
