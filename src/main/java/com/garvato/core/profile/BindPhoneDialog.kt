/*
 * Shows a bind-phone prompt through a DialogLinkManager and returns whether it was shown. The
 * manager is built from the given context when that is a valid Activity; otherwise the shared
 * manager is taken from the IDialogLinkManagerCore core, and the method returns false if neither
 * is available. Cancel dismisses the dialog. OK rechecks that the activity is valid and, when
 * NavigationUtilApi is registered, opens the bind-phone screen for the manager's activity.
 */
package com.garvato.core.profile

import android.app.Activity
import android.content.Context

import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.garvato.core.CoreFactory

object BindPhoneDialog {
    private var TAG = "BindPhoneDialog"

    /**
     * 弹绑定手机弹窗
     * 返回是否成功
     */
    fun showBindPhoneTipDialog(context: Context): Boolean {
        MLog.info(TAG, "showBindPhoneTipDialog :$context")
        val dialogLinkManager: DialogLinkManager?
        if (context is Activity && ActivityCheckUtils.isActivityValid(context)) {
            dialogLinkManager = DialogLinkManager(context)
        } else {
            // Without a valid Activity the shared manager is the only option, so a missing core or
            // manager ends here with false.
            dialogLinkManager =
                CoreFactory.getCore(IDialogLinkManagerCore::class.java)?.dialogLinkManager
                    ?: return false
        }

        // If the manager's activity is no longer valid, nothing is shown and false is returned.
        if (dialogLinkManager.checkActivityValid()) {
            //弹弹窗
            dialogLinkManager.showDialog(
                OkCancelDialog(
                    "为保证您的帐号安全，建议您绑定手机，完成绑定后可继续操作哦",
                    "立即绑定",
                    "暂不绑定",
                    false,
                    object : OkCancelDialogListener {
                        override fun onCancel() {
                            dialogLinkManager.dismissDialog()
                        }

                        override fun onOk() {
                            // Checked again because the activity can become invalid between
                            // showing the dialog and the OK tap.
                            if (dialogLinkManager.checkActivityValid()) {
                                if (CoreApiManager.getInstance()
                                        .getApi(NavigationUtilApi::class.java) != null
                                ) {
                                    CoreApiManager.getInstance()
                                        .getApi(NavigationUtilApi::class.java)
                                        .toBindPhoneNumberNewActivity(
                                            dialogLinkManager.mContext!!.get() as Activity
                                        )
                                }
                            }
                        }
                    }
                )
            )
            return true
        }
        return false
    }
}
