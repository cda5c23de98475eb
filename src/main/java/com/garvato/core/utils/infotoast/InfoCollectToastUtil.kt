/*
 * Shows one-time notices for the information-collection features in InfoCollectType, and a login
 * privacy notice. Each type's value is a CommonPref boolean key that marks its notice as seen:
 * checkAndShowToast reads it, showToast writes it after toasting, and showCameraTipsDialog writes
 * it only when the dialog's OK is tapped. The two privacy methods choose between a dialog and a
 * toast from Build.MODEL and whether app notifications are enabled.
 */
package com.garvato.core.utils.infotoast

import android.content.Context
import android.os.Build
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkTitleDialog
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.notify.NotificationsUtils
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R

object InfoCollectToastUtil {
    const val TAG = "InfoCollectToastUtil"
    const val TARGET_MODEL = "EML-AL00"
    const val TARGET_MODEL_ALT = "EML-AL00"

    /**
     * Shows a titled dialog with the privacy tip string and does nothing when dialogLinkManager is
     * null; the OK listener is empty, so tapping it records nothing.
     */
    private fun showLoginPrivacyDialog(dialogLinkManager: DialogLinkManager?, context: Context) {
        dialogLinkManager?.showDialog(OkTitleDialog("温馨提示", context.getString(R.string.str_login_user_not_allow_policy_tips), "我知道了", 0, false, false, false, object : OkDialogListener {
            override fun onOk() {
            }
        }))
    }

    /**
     * A missing key reads as false, so the first CAMERA call toasts and stores true, and every
     * later CAMERA call shows nothing.
     */
    fun checkAndShowToast(type: InfoCollectType) {
        val isShow = CommonPref.getInstance().getBoolean(type.value, false)
        showToast(type, isShow)
    }

    private fun showToast(type: InfoCollectType, isShow: Boolean = false) {
        MLog.info(TAG, "showToast:$type isShow:$isShow")
        if (!isShow) {
            when (type) {
                InfoCollectType.CAMERA -> SingleToastUtil.showToast(R.string.info_collect_toast_camera_use)
                InfoCollectType.REAL_VERIFIED -> SingleToastUtil.showToast(R.string.info_collect_toast_real_verified)
                InfoCollectType.IM_CHAT -> SingleToastUtil.showToast(R.string.info_collect_toast_im_chat)
                InfoCollectType.RECHARGE -> SingleToastUtil.showToast(R.string.info_collect_toast_recharge)
                else -> {}
            }
            // Written only when the flag was false, which turns later checkAndShowToast calls for
            // this type into no-ops.
            CommonPref.getInstance().putBoolean(type.value, true)
        }
    }

    /**
     * A null context shows nothing at all. A dialog, on a DialogLinkManager created here, is used
     * only when Build.MODEL exactly equals TARGET_MODEL and notifications are disabled; otherwise
     * the same tip string is shown as a toast.
     */
    fun showPrivacyTipsIfNeeded(context: Context?) {
        val isEnable = NotificationsUtils.areAppNotificationsEnabled()
        val model = Build.MODEL
        MLog.info(TAG, "Build.MODEL:$model isEnable:$isEnable")
        
        context?.let { ctx ->
            if (model.isNotEmpty() && model.equals(TARGET_MODEL) && !isEnable) {
                val dialogLinkManager = DialogLinkManager(ctx)
                showLoginPrivacyDialog(dialogLinkManager, ctx)
            } else {
                SingleToastUtil.showToast(R.string.str_login_user_not_allow_policy_tips)
            }
        }
    }

    /**
     * Makes the same choice as showPrivacyTipsIfNeeded but uses the caller's manager; if that is
     * null in the dialog case, nothing is shown.
     */
    fun showPrivacyTipsWithManager(dialogLinkManager: DialogLinkManager?, context: Context?) {
        val isEnable = NotificationsUtils.areAppNotificationsEnabled()
        val model = Build.MODEL
        MLog.info(TAG, "Build.MODEL:$model isEnable:$isEnable")
        
        context?.let { ctx ->
            if (model.isNotEmpty() && model.equals(TARGET_MODEL) && !isEnable) {
                showLoginPrivacyDialog(dialogLinkManager, ctx)
            } else {
                SingleToastUtil.showToast(R.string.str_login_user_not_allow_policy_tips)
            }
        }
    }

    /**
     * Does not read the stored flag, so the caller decides whether to show the dialog. The flag is
     * set only when OK is tapped, and a null manager shows nothing and sets nothing.
     */
    fun showCameraTipsDialog(dialogLinkManager: DialogLinkManager?, it: Context, type: InfoCollectType) {
        // This when is an expression over the enum, so it must be exhaustive; adding an
        // InfoCollectType entry will not compile until a message is added here.
        val message = when (type) {
            InfoCollectType.CAMERA -> it.getString(R.string.info_collect_toast_camera_use)
            InfoCollectType.REAL_VERIFIED -> it.getString(R.string.info_collect_toast_real_verified)
            InfoCollectType.IM_CHAT -> it.getString(R.string.info_collect_toast_im_chat)
            InfoCollectType.RECHARGE -> it.getString(R.string.info_collect_toast_recharge)
        }
        
        dialogLinkManager?.showDialog(OkDialog(message, "我知道了", 0, false, false, false, object : OkDialogListener {
            override fun onOk() {
                CommonPref.getInstance().putBoolean(type.value, true)
            }
        }))
    }
}
