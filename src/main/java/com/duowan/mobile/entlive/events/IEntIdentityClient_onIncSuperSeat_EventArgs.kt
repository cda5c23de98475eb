/*
 * Data-class payload wrapping a SuperSeatInfo list, compared by the list's equality.
 */
package com.duowan.mobile.entlive.events

import com.garvato.core.noble.bean.SuperSeatInfo

data class IEntIdentityClient_onIncSuperSeat_EventArgs(
    val list: List<SuperSeatInfo>
)
