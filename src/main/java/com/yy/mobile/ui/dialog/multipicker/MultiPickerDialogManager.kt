/*
 * Shows a dialog pinned to the bottom of the screen with three NumberPickerView wheels, filled by
 * a MultiPickerControl built from the range string. Any dialog already showing on the shared
 * DialogLinkManager is dismissed and replaced. The layout is loaded onto the window only after
 * show(). If the control rejects its data, a toast appears and the dialog closes. Tapping OK
 * passes the control's result string to the callback and then dismisses the dialog.
 */
package com.yy.mobile.ui.dialog.multipicker

import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.widget.NumberPickerView
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 * 三级滚轮选择弹窗
 */
@Suppress("PrivatePropertyName", "ObjectPrivatePropertyName", "RedundantVisibilityModifier")
class MultiPickerDialogManager {

    companion object {
        const val TAG = "MultiPickerDialogManager"
        @JvmStatic
        fun showMultiPickerDialog(
            dialogLinkManager: DialogLinkManager,
            range: String?,
            listener: OnMultiPickerCallback?
        ) {
            // When the host activity is not valid, nothing is created; the method only logs and
            // returns.
            if (!dialogLinkManager.checkActivityValid()) {
                MLog.info(TAG, "showMultiPickerDialog ActivityInvalid....")
                return
            }
            // The old dialog is dismissed here, before its reference on the link manager is
            // overwritten by the new one below.
            if (dialogLinkManager.mDialog.isShowing) {
                dialogLinkManager.mDialog.dismiss()
            }
            // 新建弹窗
            dialogLinkManager.mDialog = dialogLinkManager.mBuilder.create()
            dialogLinkManager.mDialog.setCancelable(true)
            dialogLinkManager.mDialog.setCanceledOnTouchOutside(true)
            dialogLinkManager.mDialog.show()
            val window = dialogLinkManager.mDialog.window ?: return
            // 弹窗宽度铺满，高度自适应
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // 弹窗显示在底部
            window.setGravity(Gravity.BOTTOM)
            // The content is set on the window after show(), so the wheels and buttons are looked
            // up from the window and not from a builder view.
            window.setContentView(R.layout.multi_picker)

            val picker1: NumberPickerView = window.findViewById(R.id.picker1)
            val picker2: NumberPickerView = window.findViewById(R.id.picker2)
            val picker3: NumberPickerView = window.findViewById(R.id.picker3)
            // 创建复杂滚轮逻辑控制器
            val mControl = MultiPickerControl(range)
            // When the parsed range is rejected, the dialog has already been shown, so it is
            // dismissed here before any wheel is set up.
            if (!mControl.checkDataValid()){
                SingleToastUtil.showToast("数据异常，请重试")
                dialogLinkManager.mDialog.dismiss()
                return
            }
            // 设置滚轮效果
            mControl.setPickerView(picker1, picker2, picker3)

            // 点击取消
            val cancelTextView = window.findViewById<TextView>(R.id.tv_cancel)
            cancelTextView.setOnClickListener {
                dialogLinkManager.mDialog.dismiss()
            }

            // 点击确定
            val okTextView = window.findViewById<TextView>(R.id.tv_ok)
            okTextView.setOnClickListener {
                // With a null listener the result is dropped, but the dialog is still dismissed.
                listener?.onOk(mControl.getSelectedJson())
                dialogLinkManager.mDialog.dismiss()
            }
        }
    }

    /**
     * 定义回调
     */
    interface OnMultiPickerCallback {
        /**
         * Receives the string from getSelectedJson when OK is tapped.
         */
        fun onOk(result: String)
    }

    /**
     * The dialog calls a control in this order: checkDataValid first, then setPickerView only if
     * the data is valid, then getSelectedJson each time OK is tapped.
     */
    interface IMultiPickerControl{
        /**
         * 获得用户选择的结果
         */
        fun getSelectedJson(): String

        /**
         * 检查数据解析是否正常
         */
        fun checkDataValid(): Boolean

        /**
         * 给滚轮设置数据和样式
         */
        fun setPickerView(picker1: NumberPickerView, picker2: NumberPickerView, picker3: NumberPickerView)
    }

}
