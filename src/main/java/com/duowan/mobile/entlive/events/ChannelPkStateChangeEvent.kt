/*
 * Data-class payload wrapping one IPkCore.PkStateType, compared and hashed by that value.
 */
package com.duowan.mobile.entlive.events

import com.yy.mobile.liveapi.pk.IPkCore

data class ChannelPkStateChangeEvent(
    val type: IPkCore.PkStateType
){

}
