/*
 * Holds five mutable string fields, each defaulting to an empty string, for VipPrettyNumData.
 */
package com.garvato.core.vip.prettyicon

data class VipPrettyNumData(
    var dengji:String = "",
    var tooltip:String = "",
    var icon:String = "",
    var clickUrl:String = "",
    var tipUrl:String = ""
)
