/*
 * Entry point that asks the IGuidePop core to show the guide popup for turning on message
 * notifications.
 */
package com.yy.mobile.ui.utils

import com.yy.mobile.ui.pop.IGuidePop
import com.garvato.core.CoreFactory

/**
 * 展示打开消息通知提醒的引导弹框入口
 */
class OpenPushPermissionHelper {

    companion object {

        @JvmStatic
        fun openPushPermission(uid: Long) {
        }

        /**
         * 开启消息提醒权限 引导弹框
         * @param openType 开启类型
         */
        @JvmStatic
        fun showGuidePop(uid: Long, nickName: String, openType: Int) {
            val  guidePop = CoreFactory.getCore(IGuidePop::class.java)
            // If no IGuidePop core is found, nothing is shown. Note that openType comes first in
            // the showGuide call, not in the order of this method's parameters.
            if (guidePop != null) {
                guidePop.showGuide(openType, uid, nickName)
            }
        }

    }

}
