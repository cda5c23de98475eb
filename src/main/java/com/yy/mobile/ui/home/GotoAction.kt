package com.yy.mobile.ui.home

import android.os.Bundle

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 跳转页面
 */
class GotoAction @JvmOverloads constructor(
    @SerializedName("uri")
    val uri: String? = null,

    @Expose(serialize = false, deserialize = false)
    @Transient
    val argument: Bundle? = null,
) : ActionInfo(1)
