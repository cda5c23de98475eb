/*
 * Gates entry to a live room that requires login. checkRoomLimit returns true when the viewer may
 * stay: a prompt is already up, the host is logged in, or the prompt was just shown. It returns
 * false when the dialog context is gone or showing fails. The shared LiveRoomLimitState flag keeps
 * one prompt at a time. It is set before showing and cleared on cancel or failure. Cancelling
 * closes the schema page and finishes the current activity 500 ms later, while confirming opens
 * the login dialog.
 */
package com.yy.mobile.livebasemedia

import android.app.Activity
import android.app.Dialog

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.basemedia.ILiveRoomLimitCore
import com.yy.mobile.deversityapi.ICloseSchemaManagerDiversity
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.login.ILoginPromptCore
import com.yy.mobile.login.LoginEntranceType
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelTitleDialog
import com.yy.mobile.report.LiveRoomLimitReport
import com.yy.mobile.util.LiveRoomLimitState
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class LiveRoomLimitCoreImpl : ILiveRoomLimitCore {

    companion object {
        const val logTag = "LiveRoomLimitCoreImpl"
    }
    override fun checkRoomLimit(dialogManager: DialogManager, activity: Activity, code: String?, entranceType: LoginEntranceType): Boolean {
        // Returning true while a prompt is up keeps a second dialog from being stacked on it.
        val dialogIsShow = LiveRoomLimitState.instance.getDialogShown()
        MLog.debug(logTag, "dialogIsShow = $dialogIsShow")
        if (dialogIsShow) {
            return true
        }
        if (!dialogManager.isContextAlive()) {
            MLog.info(logTag, "dialogManager.checkActivityValid() is false")
            return false
        }
        val api = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
        // This path returns true without showing a dialog or touching the shown flag.
        if (api != null && api.isHostLogined()) {
            MLog.info(logTag, "host is logined, soon will login silent")
            return true
        }
        // The flag is set before showDialog, and the catch below clears it again if showing
        // throws.
        LiveRoomLimitState.instance.setDialogShown(true)
        LiveRoomLimitReport.reportFirstEvent()
        try {
            dialogManager.showDialog(OkCancelTitleDialog("温馨提示", "该直播间要登录才能观看哦，点击登录进行观看吧", "继续登录",  0, "退出直播间",  0, false, object : OkCancelDialogListener{
                override fun onCancel() {
                    dialogManager.dismissDialog()
                    DartsApi.getDartsNullable(ICloseSchemaManagerDiversity::class.java)?.closeSchemaPage(activity)
                    // Runs 500 ms later on the main thread and finishes whichever activity is
                    // current then, which need not be the activity passed in.
                    AndroidSchedulers.mainThread().scheduleDirect( Runnable {
                        YYActivityManager.INSTANCE.currentActivity?.finish()
                    }, 500, TimeUnit.MILLISECONDS)
                    LiveRoomLimitState.instance.setDialogShown(false)
                    LiveRoomLimitReport.reportThirdEvent()
                }

                override fun onOk() {
                    dialogManager.dismissDialog()
                    LiveRoomLimitReport.reportSecondEvent()
                    // onOk leaves the shown flag set, so later checkRoomLimit calls return true at
                    // once.
                    CoreFactory.getCore(ILoginPromptCore::class.java).showLoginDialog(activity, "live_room_limit_login_dialog_code", LoginEntranceType.LIVE_LIMIT)
                }
            }))
            val dialog: Dialog? = dialogManager.dialog
            // Applies to whatever dialog dialogManager holds now, and a null dialog or window
            // skips it.
            dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        } catch (e: Exception) {
            MLog.info(logTag, e.toString())
            LiveRoomLimitState.instance.setDialogShown(false)
            return false
        }
        return true
    }

}
