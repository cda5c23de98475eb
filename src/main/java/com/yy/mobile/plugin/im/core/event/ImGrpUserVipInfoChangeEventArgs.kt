/*
 * Mutable data holder pairing a buddy uid with its ImVipInfo.
 */
package com.yy.mobile.plugin.im.core.event

import com.garvato.core.vip.im.ImVipInfo

data class ImGrpUserVipInfoChangeEventArgs(var buddyUid: Long, var imVipInfo: ImVipInfo)
