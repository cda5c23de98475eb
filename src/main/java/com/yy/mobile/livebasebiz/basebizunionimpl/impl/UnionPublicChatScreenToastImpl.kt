/*
 * Implements the public chat screen toast core for this build by handing the toast text to
 * SingleToastUtil.showToast; no state is kept between calls.
 */
package com.yy.mobile.livebasebiz.basebizunionimpl.impl

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.livebizwrapper.chatscreen.IPublicChatScreenToastCore
import com.yy.mobile.ui.utils.SingleToastUtil

class UnionPublicChatScreenToastImpl: IPublicChatScreenToastCore, DartsTransfer() {
    override fun showToast(toastText: String, textColor: Int, duration: Int, strokeInt: Int) {
        SingleToastUtil.showToast(toastText)

    }
}
