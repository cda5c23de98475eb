/*
 * Top-level helpers that gate work behind Android runtime permissions using the AndPermission
 * library and show rationale dialogs. Storage requests funnel through showStoragePermissionDialog,
 * which runs the caller's block at once when the AndPermission call assigned to
 * isStoragePermissionGranted returns true. The other entry points build an OkCancelTitleDialog
 * whose OK button either opens app settings or starts a fresh AndPermission request, whose
 * callbacks then run the caller's success or denial actions. TAG and the shared timeslotTool are
 * module-wide state.
 */
package com.yy.mobile.policy.dialog

import android.app.Activity
import android.content.Context
import android.os.Handler
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.bridge.BridgeActivity
import com.yanzhenjie.permission.runtime.Permission
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelTitleDialog
import com.yy.mobile.ui.utils.MiscUtils
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.FP
import com.yy.mobile.util.ObjectTimeslotTool
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

var permissionStat: IPermissionStat? = null
/**
 * Each of these Items pairs a manifest permission name with a layout; each Deny variant shares its
 * permission string but points at a different layout.
 */
val storageItem = Item(
    "android.permission.WRITE_EXTERNAL_STORAGE",
    R.layout.base_layout_permission_item_storage
)
val storageDenyItem = Item(
    "android.permission.WRITE_EXTERNAL_STORAGE",
    R.layout.base_layout_permission_item_storage_deny
)
val imeiItem =
    Item("android.permission.READ_PHONE_STATE", R.layout.base_layout_permission_item_imei)
val imeiDenyItem =
    Item("android.permission.READ_PHONE_STATE", R.layout.base_layout_permission_item_imei_deny)
/**
 * Not a permission: its key only marks the settings-guide layout, which is added after
 * storageDenyItem.
 */
val settingsTipsItem = Item("jump_settings", R.layout.base_layout_permission_guide_tips)
/**
 * Top-level, so DenyPersDialog in the same package logs under this tag too.
 */
val TAG = "IPermissionStat"
/**
 * One instance shared by every showStoragePermissionDialog call, so its tryProcess state spans all
 * callers.
 */
var timeslotTool = ObjectTimeslotTool()
/**
 * 请求"存储"权限
 * @param activity    activity
 * @param block       已有存储权限时执行
 * @param fakeRun     fake run
 * @param statsParams stats params
 */
fun requestStoragePermissionWithStats(activity: Activity,
                                      block: Runnable,
                                      fakeRun: Runnable?,
                                      statsParams: HashMap<String, String>?) {
    // Always passes a null handler; every storage entry point in this file ends here.
    showStoragePermissionDialog(activity, block, fakeRun, statsParams, null)
}

/**
 * 已有存储权限时执行block; 否则只检查并记录当前权限状态
 */
fun showStoragePermissionDialog(activity: Activity,
                                block: Runnable,
                                fakeRun: Runnable?,
                                statsParams: HashMap<String, String>?,
                                handler: Handler?) {
    // Every later step in the first branch runs only when this result is false; when it is true
    // the caller's block runs synchronously on the calling thread.
    val isStoragePermissionGranted =
        AndPermission.a(activity, Permission.Group.e)
    if (!isStoragePermissionGranted) {
        // A true result from the shared timeslotTool ends the call with a warning, so neither
        // block nor anything below runs.
        if (timeslotTool.tryProcess()) {
            MLog.warn(TAG, "showStoragePermissionDialog isProcessing")
            return
        }
        // When the caller supplies a map, dialog_style is written into that same map; otherwise it
        // goes into a fresh one.
        val statsParamsInner: HashMap<String, String> = statsParams ?: HashMap()
        val items = arrayListOf<Item>()
        // Each flag is true only when both AndPermission calls on the same permission name return
        // true.
        val writeAlwaysDeny =
            "android.permission.WRITE_EXTERNAL_STORAGE".let { write ->
                AndPermission.a(activity, write)
                        && AndPermission.a(write)
            }
        val readAlwaysDeny = "android.permission.READ_EXTERNAL_STORAGE".let { read ->
            AndPermission.a(activity, read)
                    && AndPermission.a(read)
        }
        MLog.info(TAG, "showStoragePermissionDialog writeAlwaysDeny:$writeAlwaysDeny readAlwaysDeny:$readAlwaysDeny")
        // Example: writeAlwaysDeny false and readAlwaysDeny true still selects storageDenyItem
        // plus settingsTipsItem with dialog_style "1"; only both false gives storageItem and "0".
        if (writeAlwaysDeny || readAlwaysDeny) {
            items.add(storageDenyItem)
            items.add(settingsTipsItem)
            statsParamsInner["dialog_style"] = "1"
        } else {
            items.add(storageItem)
            statsParamsInner["dialog_style"] = "0"
        }

        // A finishing SplashActivity is swapped for the main activity; the null check below covers
        // either lookup returning null.
        var targetActivity = YYActivityManager.INSTANCE.getCurrentActivity()
        if (targetActivity != null && "com.yy.mobile.ui.splash.SplashActivity" == targetActivity.javaClass.name
            && targetActivity.isFinishing) {
            MLog.info(TAG, "SplashActivity is finishing")
            targetActivity = YYActivityManager.INSTANCE.getMainActivity()
        }
        MLog.info(TAG, "showStoragePermissionDialog targetActivity:$targetActivity")
        if (null == targetActivity) {
            MLog.warn(TAG, "showStoragePermissionDialog targetActivity == null,return")
            return
        }
    } else {
        block.run()
    }
}

/**
 * 请求"存储"权限
 * @param activity   activity
 * @param block      已有存储权限时执行
 */
fun requestStoragePermission(activity: Activity,
                             block: Runnable) {
    // Shorthand with no fallback runnable and no stats map.
    requestStoragePermissionWithStats(activity, block, null, null)
}

fun requestStoragePermissionWithFallback(activity: Activity,
                                         block: Runnable,
                                         fakeRun: Runnable?) {
    // Same as requestStoragePermission but forwards fakeRun.
    requestStoragePermissionWithStats(activity, block, fakeRun, null)
}

// 权限申请提示框
fun requestPermissionsWithTips(
    activity: Activity,
    tips: String,
    permissionList: Array<String>,
    permissionAction: Runnable? = null,
    cancelAction: Runnable? = null
) {
    // Always supplies a fixed title, so the dialog's second request callback shows that toast
    // before cancelAction.
    requestPermissionsWithTipsTitle(activity, tips, permissionList, permissionAction, cancelAction,
    "需要相关权限才能正常访问")
}

// 权限申请提示框, title为拒绝后的toast提示
fun requestPermissionsWithTipsTitle(
    activity: Activity,
    tips: String,
    permissionList: Array<String>,
    permissionAction: Runnable? = null,
    cancelAction: Runnable? = null,
    title: String?
) {

    // When the array-based call returns false, the dialog is shown, with its button mode taken
    // from a second call on the same permissions as a list; otherwise permissionAction runs at
    // once and no dialog appears.
    if (!AndPermission.a(activity, permissionList)) {
        showPermissionRationaleDialog(
            activity,
            tips,
            permissionList,
            permissionAction,
            cancelAction,
            AndPermission.a(activity, permissionList.toList()),
            title
        )

    } else {
        permissionAction?.run()
    }
}

private fun showPermissionRationaleDialog(
    activity: Activity,
    tips: String,
    permissionList: Array<String>,
    action: Runnable? = null,
    cancelAction: Runnable?,
    hasrealyDeny: Boolean,
    title: String?
) {
    // hasrealyDeny picks both the OK label and what OK does: open app settings, or start a new
    // request.
    val btnOk = if (hasrealyDeny) "去开启" else "允许"
    try {
        DialogManager(activity).showDialog(
            OkCancelTitleDialog("温馨提醒", tips,
                btnOk, 0, "禁止",
                0, false,
                object : OkCancelDialogListener {

                    override fun onCancel() {
                        MLog.info(TAG, "onCancel")
                        cancelAction?.run()
                    }

                    override fun onOk() {
                        if (hasrealyDeny) {
                            // In settings mode neither action nor cancelAction runs after OK.
                            MiscUtils.openAppSettings(activity, -1)
                        } else {
                            // The new request covers the full permissionList; the first callback
                            // runs action, the second toasts a non-null title and then runs
                            // cancelAction.
                            AndPermission.a(activity)
                                .c()
                                .a(permissionList)
                                .a(Action<List<String>> {
                                    action?.run()
                                })
                                .b(Action<List<String>> {
                                    if (title != null) {
                                        SingleToastUtil.showToast(title)
                                    }
                                    cancelAction?.run()
                                })
                                .start()
                        }
                    }

                }))
    } catch (ex: Throwable) {
        // Any Throwable from building or showing the dialog is logged and swallowed, so no
        // callback runs.
        MLog.errorWithThrowableTag(TAG, "err:", ex)
    }
}


/**
 * 请求单个权限的权限展示
 * @param context activity
 * @param tips 权限的提示框文字
 * @param permission 权限
 * @param action 权限申请成功的回调
 * @param deniedAction 权限申请失败的回调
 * @param title 权限被拒绝后的toast提示
 */
fun showPermissionTipsForSingle(context: Context, tips: String, permission: String,
                                action: Action<List<String>>?,
                                deniedAction: Action<List<String>>?,
                                title: String?) {
    showPermissionTips(context, tips, arrayOf(permission), action, deniedAction, title)
}

/**
 * 请求多个权限的权限展示
 * @param context activity
 * @param tips 权限的提示框文字
 * @param permissionList 权限列表
 * @param action 权限申请成功的回调
 * @param deniedAction 权限申请失败的回调
 * @param title 权限被拒绝后的toast提示
 */
fun showPermissionTipsForList(context: Context, tips: String, permissionList: List<String>,
                              action: Action<List<String>>?,
                              deniedAction: Action<List<String>>?,
                              title: String?) {
    showPermissionTips(context, tips, permissionList.toTypedArray(), action, deniedAction, title)
}

/**
 * 请求多个权限的权限大合集展示
 * @param context context
 * @param tips 权限的提示框文字
 * @param permissionList 权限列表
 * @param action 权限申请成功的回调
 * @param deniedAction 权限申请失败的回调
 * @param title 权限被拒绝后的toast提示
 */
fun showPermissionTips(context: Context, tips: String, permissionList: Array<String>,
                       action: Action<List<String>>?,
                       deniedAction: Action<List<String>>?,
                       title: String?) {
    try {
        // The request is built on the application context, not on context; context only decides
        // where the follow-up dialog appears.
        AndPermission.b(
            BasicConfig.getInstance().appContext)
            .c()
            .a(permissionList)
            .a(Action<List<String>> {
                // Forwards the callback's own list to action unchanged.
                action?.onAction(it)
            })
            .b(Action<List<String>> {
                // 被拒绝后在当前activity上弹出提示框, 非activity时取最后一个非BridgeActivity
                val activity = if (context is Activity) {
                    context
                } else {
                    // With no tracked activities, or only BridgeActivity ones, the callback
                    // returns without a dialog and without calling deniedAction.
                    if (YYActivityManager.INSTANCE.getActList().isEmpty())
                        return@Action
                    YYActivityManager.INSTANCE.getActList().filter {
                        (it.get() !is BridgeActivity)
                    }.let {
                        if (it.isEmpty())
                            return@Action
                        // A null here falls through to the error log below.
                        it.last().get()
                    }
                }
                // False both for a null reference and for a finishing activity; either case only
                // logs an error.
                if (activity?.isFinishing == false) {
                    MLog.info(TAG, "showPermissionTips activity is: $activity" + "permissions is: $permissionList")
                    // Uses the list this callback received, not permissionList.
                    val hasrealyDeny = AndPermission.a(activity, it.toList())
                    val btnOk = if (hasrealyDeny) "去开启" else "允许"
                    DialogManager(activity).showDialog(
                        OkCancelTitleDialog("温馨提醒", tips,
                            btnOk, 0, "禁止",
                            0, false,
                            object : OkCancelDialogListener {
                                override fun onCancel() {
                                    MLog.info(TAG, "onCancel")
                                    // Here it is the outer callback's list, since onCancel is a
                                    // function rather than a lambda.
                                    deniedAction?.onAction(it)
                                }
                                override fun onOk() {
                                    if (hasrealyDeny) {
                                        MiscUtils.openAppSettings(activity, -1)
                                    } else {
                                        MLog.info(TAG, "click ok")
                                        // Re-requests only the received list; the inner callbacks
                                        // pass their own list, so action and deniedAction see the
                                        // second request's result.
                                        AndPermission.a(activity)
                                            .c()
                                            .a(it.toTypedArray())
                                            .a(Action<List<String>> {
                                                MLog.info(TAG, "click ok")
                                                action?.onAction(it)
                                            })
                                            .b(Action<List<String>> {
                                                MLog.info(TAG, "onDenied")
                                                // Unlike showPermissionRationaleDialog, an empty
                                                // title is skipped here as well as a null one.
                                                title?.takeIf { !FP.isNullOrEmpty(it) }
                                                    ?.let {
                                                        SingleToastUtil.showToast(it)
                                                    }
                                                deniedAction?.onAction(it)
                                            })
                                            .start()
                                    }
                                }

                            }))
                } else {
                    MLog.error(TAG, "activity null or finishing activity:$activity")
                }
            })
            .start()
    } catch (ex: Throwable) {
        // A Throwable thrown while the request is built or started is logged and not rethrown; no
        // caller callback runs for it.
        MLog.errorWithThrowableTag(TAG, "err:", ex)
    }
}
