/*
 * Variant of the dialog size helper that still clamps the host view but leaves every ancestor's
 * size untouched.
 */
package com.yy.mobile.memoryrecycle.views

import android.view.ViewGroup

/**
 * 对应的是layout中的子dialog,自适应，但是不改自己父容器的大小
 * 如果是常规的dialog,使用[YYDialogContainerHelper]
 */
class YYDialogContainerHelperNotApplyToParent(hoster: ViewGroup) : YYDialogContainerHelper(hoster) {
    override fun syncParents() {
        //donothing
    }
}
