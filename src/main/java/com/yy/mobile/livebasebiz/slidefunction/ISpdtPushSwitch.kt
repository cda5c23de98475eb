/*
 * Push-switch hooks with default bodies: no action entry, and a follow-success dialog shown on the
 * current activity. Closing that dialog runs the caller's callback.
 */
package com.yy.mobile.livebasebiz.slidefunction

import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot
import com.yy.mobile.ui.basicfunction.ActionInfo
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.util.activity.YYActivityManager

/**
 * @Description: 主播开播通知按钮配置
 */
interface ISpdtPushSwitch {
    /**
     * Default null means no action entry is offered unless an implementation overrides it.
     */
    fun getActionInfo(root: IComponentRoot): ActionInfo? = null

    fun showFollowSuccessDialog(done: () -> Unit) {
        val dialogLinkManager = DialogLinkManager(YYActivityManager.INSTANCE.getCurrentActivity())
        with(dialogLinkManager) {
            showTitleAndMessageOkDialog("关注成功", "主播开播会给你发送通知", "知道了", true, true, object : OkDialogListener {
                override fun onOk() {
                    dismissDialog()
                }
            })
            // done runs on any dismissal, including the OK button; if mDialog is null, done never
            // runs.
            mDialog?.setOnDismissListener {
                done()
            }
        }
    }
}
