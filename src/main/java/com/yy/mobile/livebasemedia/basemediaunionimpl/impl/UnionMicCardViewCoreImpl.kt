/*
 * Always reports the mic card as showing. When the template check fails, it first shows a
 * network-warning toast.
 */
package com.yy.mobile.livebasemedia.basemediaunionimpl.impl

import com.duowan.mobile.basemedia.NewTPUtil
import com.duowan.mobile.basemedia.api.miccard.IMicCardViewCore
import com.yy.mobile.ui.utils.SingleToastUtil

/**
 * <pre>
 * Desc: 联盟miccard检测
 *
 * <pre/>
 */
class UnionMicCardViewCoreImpl : IMicCardViewCore {
     override fun isMicCardShowing(): Boolean {
        if(!NewTPUtil.isAllowedTemplate()) {
            SingleToastUtil.showToast("当前网络不给力，请检查你的网络设置")
        }
        return true
    }
}
