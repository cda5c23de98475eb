/*
 * Shows an OK/Cancel explanation dialog with a title and asks for one runtime permission through
 * AndPermission only when the user taps the allow button, then logs whether it was granted or
 * denied. Callers chain the with* methods, which each return this same instance, and then call
 * showDialog. The listener reads context and permission when onOk runs, so values changed after
 * showDialog but before the tap are the ones used.
 */
package com.yy.mobile.policy.dialog

import android.content.Context
import com.yanzhenjie.permission.AndPermission
import com.yy.mobile.permission.PermissionLogger
import com.yy.mobile.permission.SafeAction
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelTitleDialog
import com.yy.mobile.util.log.MLog

class PermissionTipsDialogManager(context: Context) {
    companion object {
        const val TAG = "PermissionTipsDialogManager"
    }

    private var context: Context = context
    /**
     * Both stay null until withTips and withPermission are called, and showDialog passes them on
     * without any check.
     */
    private var tips: String? = null
    private var permission: String? = null
    private var listener: IDialogListener? = null
    private var dialogManager: DialogManager? = null

    fun withTips(tips: String): PermissionTipsDialogManager {
        this.tips = tips;
        return this;
    }

    fun withContext(context: Context): PermissionTipsDialogManager {
        this.context = context;
        return this;
    }

    fun withPermission(permission: String): PermissionTipsDialogManager {
        this.permission = permission;
        return this;
    }

    fun showDialog() {
        try {
            // Each call builds a new DialogManager from the current context and replaces the one
            // held in the field.
            dialogManager = DialogManager(context)
            dialogManager?.showDialog(OkCancelTitleDialog("温馨提醒", tips, "允许",
                    0, "禁止", 0, false, object : OkCancelDialogListener {
                override fun onCancel() {
                    MLog.info(TAG, "onCancel")
                }

                // The system permission prompt appears only after the user confirms; cancelling
                // only logs and requests nothing.
                override fun onOk() {
                    AndPermission.with(context).runtime().permission(permission)
                            .onGranted(object : SafeAction<MutableList<String>>(this) {
                        override fun onAction(data: MutableList<String>) {
                            PermissionLogger.logGrant(TAG, data)
                            MLog.info(TAG, "onGrant")
                        }
                    }).onDenied(
                    {
                        // it holds the denied permissions that AndPermission reports, and it is
                        // logged together with the permission that was requested.
                        PermissionLogger.logDeny(TAG, it, permission)
                        MLog.info(TAG, "onDenied")
                    }).start()
                }
            }))
        } catch (e: Throwable) {
            // Any exception or error raised while the dialog is built or shown is logged here and
            // not rethrown. The later button callbacks run outside this try.
            MLog.errorWithThrowableTag(TAG, "err:", e)
        }
    }
}
