/*
 * Shows admin-action toasts as plain text through SingleToastUtil.
 */
package com.yy.mobile.entlive.client

import android.graphics.drawable.Drawable
import com.yy.mobile.ui.utils.SingleToastUtil

class ToastDeversityImpl : IToastDeversity {
    /**
     * The icon is unused; the text joins leftMsg, a fixed admin word and rightMsg, e.g. "A" and
     * "B" give "A管理员B".
     */
    override fun showAdminToast(leftMsg: String, icon: Drawable, rightMsg: String) {
        SingleToastUtil.showToast(leftMsg + "管理员" + rightMsg)
    }
}
