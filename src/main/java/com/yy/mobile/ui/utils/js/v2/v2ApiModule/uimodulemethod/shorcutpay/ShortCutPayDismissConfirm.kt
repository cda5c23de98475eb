/*
 * Shows an OK/Cancel confirmation built from a MoreOptBean and, depending on the action code set
 * for the pressed button, cancels the given dialogInterface and runs the callback. Labels come
 * from dialogBtns (index 0 cancel, index 1 ok) over built-in defaults, and an empty title selects
 * the untitled dialog variant. getActionAt reads the per-button codes from dialogAction, where 0
 * means perform the dismissal. Nothing is shown when no DialogLinkManager core can be obtained.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.shorcutpay

import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelTitleDialog
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

object ShortCutPayDismissConfirm {
    const val logTag = "ShortCutPayDismissConfirm"

    //是否要执行消失功能,0:执行;1:不执行
    const val defaultAction = 0

    @JvmStatic
    fun showDismissConfirm(moreOptBean: MoreOptBean, dialogInterface: DialogInterface?, callback: (() -> Unit)?) {
        MLog.info(logTag, "showDismissConfirm")

        // With no DialogLinkManager the whole block is skipped, so neither dialogInterface nor
        // callback is touched.
        getDialogLinkManager()?.run {
            var cancelStr = "取消"
            var okStr = "确定"
            // Only the first two entries are read and extra entries are ignored; a one-item list
            // replaces only the cancel label.
            moreOptBean.dialogBtns?.forEachIndexed { index, str ->
                when (index) {
                    0 -> {//取消
                        cancelStr = str
                    }
                    1 -> {//确定
                        okStr = str
                    }
                }
            }
             val dialog = if (TextUtils.isEmpty(moreOptBean.dialogTitle)) {
                createDialog(moreOptBean.dialogMsg, okStr, cancelStr, object : OkCancelDialogListener {
                    override fun onOk() {
                        // OK falls back to 1 (skip dismissal) when dialogAction has fewer than two
                        // entries, e.g. [0] leaves the outer dialog open on OK but dismisses it on
                        // Cancel.
                        if (getActionAt(moreOptBean.dialogAction, 1, 1) == defaultAction) {
                            dialogInterface?.cancel()
                            callback?.invoke()
                        }
                    }

                    override fun onCancel() {
                        // Cancel falls back to 0, so a null or empty dialogAction dismisses on
                        // Cancel.
                        if (getActionAt(moreOptBean.dialogAction, 0) == defaultAction) {
                            dialogInterface?.cancel()
                            callback?.invoke()
                        }
                    }
                })
            } else {
                // The !! holds because this branch runs only when dialogTitle is non-empty.
                createTitleDialog(moreOptBean.dialogTitle!!, moreOptBean.dialogMsg, okStr, cancelStr, object : OkCancelDialogListener {
                    override fun onOk() {
                        if (getActionAt(moreOptBean.dialogAction, 1, 1) == defaultAction) {
                            dialogInterface?.cancel()
                            callback?.invoke()
                        }
                    }

                    override fun onCancel() {
                        if (getActionAt(moreOptBean.dialogAction, 0) == defaultAction) {
                            dialogInterface?.cancel()
                            callback?.invoke()
                        }
                    }
                })
            }
            showDialog(dialog)
        }
    }

    /**
     * Returns list[index] only when the list has more than index entries, otherwise default; a
     * null list counts as size 0, so the !! is reached only for a non-null list.
     */
    private fun getActionAt(list: ArrayList<Int>?, index: Int, default: Int = defaultAction): Int {
        return if ((list?.size ?: 0) <= index) {
            default
        } else {
            list!![index]
        }
    }


    private fun createTitleDialog(dialogTitle: String, dialogMsg: String?, okStr: String, cancelStr: String, dialogListener: OkCancelDialogListener): IBaseDialog {
        return OkCancelTitleDialog(dialogTitle, dialogMsg, okStr, Color.parseColor("#FFB200"), cancelStr, Color.parseColor("#666666"), false, dialogListener)
    }

    private fun createDialog(dialogMsg: String?, okStr: String, cancelStr: String, dialogListener: OkCancelDialogListener): IBaseDialog {
        return OkCancelDialog(dialogMsg, okStr, Color.parseColor("#FFB200"), cancelStr, Color.parseColor("#666666"), false, true, dialogListener)
    }

    private fun getDialogLinkManager(): DialogLinkManager? {
        val manager = CoreFactory.getCore(IDialogLinkManagerCore::class.java)
        return manager?.dialogLinkManager
    }
}
