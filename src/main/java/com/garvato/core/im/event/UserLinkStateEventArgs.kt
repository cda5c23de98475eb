package com.garvato.core.im.event

import com.garvato.core.im.DirectSeedingRoomStatusInfo

/**
 * 直播间，用户连接状态改变
 *
 */
class UserLinkStateEventArgs(val uid: Long, val taskId: Long, val userLinkState: Map<Long, DirectSeedingRoomStatusInfo>, val context: String)
