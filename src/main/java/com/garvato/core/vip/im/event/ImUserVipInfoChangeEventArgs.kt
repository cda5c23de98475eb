/*
 * Pairs a buddy uid with that buddy's ImVipInfo as change event data.
 */
package com.garvato.core.vip.im.event

import com.garvato.core.vip.im.ImVipInfo

data class ImUserVipInfoChangeEventArgs (
    var buddyUid :Long,
    var imVipInfo : ImVipInfo
)
