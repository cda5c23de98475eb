/*
 * Names an event and, optionally, the EventUser tied to it; eventUser defaults to null.
 */
package com.yy.mobile.livebizwrapper.guideview.guidelike.core

import com.google.gson.annotations.SerializedName

data class SceneEventVO(
    @SerializedName("event")
    val event: String = "",
    @SerializedName("eventUser")
    val eventUser: EventUser? = null
)
