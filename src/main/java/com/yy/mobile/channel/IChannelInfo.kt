/*
 * Describes a list item's channel state: its position, enabled flag and room id, set from a bound
 * item model.
 */
package com.yy.mobile.channel

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.minlib.livetemplate.entity.IBaseItemModel

@FlavorDiffApi
interface IChannelInfo {

    //position
    var position: Int
    var isEnabled: Boolean

    //roomId
    var roomId: String

    fun bindItem(data: IBaseItemModel)

}
