package com.yy.minlib.livetemplate.entity

import android.app.Activity
import android.view.ViewGroup

/**
 * Bundles the host activity, the container view and the channel model passed together; any of them
 * may be null.
 */
class ReplaceParam (
    val activity: Activity?,
    val container: ViewGroup?,
    val model: IBaseItemModel?
) {
    override fun toString(): String {
        return "ReplaceParam(activity=$activity, container=$container, model=$model)"
    }
}
