/*
 * Composite vector with push type UNKNOWN and type 0. vectors returns the live children list, so
 * children added later are also run by execute, in list order.
 */
package com.yy.mobile.ui.standarddialog.vector

import com.yy.mobile.ui.standarddialog.SDialogPushType

open class SDialogVector : AbsSDialogMultiVector() {
    companion object {
        const val TAG = "SDialogVector"
    }

    val children = ArrayList<ISDialogTriggerVector>()

    override fun execute() {
        vectors.forEach { it.execute() }
    }

    override fun getPushType(): SDialogPushType {
        return SDialogPushType.UNKNOWN
    }

    override val type: Int get() {
        return 0
    }

    override val vectors: List<ISDialogTriggerVector> get() {
        return children
    }
}
