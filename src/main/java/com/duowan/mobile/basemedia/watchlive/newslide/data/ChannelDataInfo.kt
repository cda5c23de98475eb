/*
 * Gson-mapped payload: JSON "session" and "list" fields, the list typed by T.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.data

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
open class ChannelDataInfo<T> {
    @SerializedName("session")
    var session : String = ""

    @SerializedName("list")
    var data : T ? = null
}
