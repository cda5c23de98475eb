/*
 * Gson-mapped payload that pairs a value of type T, read from the "list" key, with a session
 * string that stays empty when the key is absent.
 */
package com.yy.mobile.livebizwrapper.touch.slipchannel

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
open class ChannelDataInfo<T> {
    @SerializedName("list")
    var data: T? = null
    @SerializedName("session")
    var session: String = ""
}
