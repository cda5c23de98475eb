/*
 * Shows a dimmed, title-less, wrap-content dialog that lists debug identifiers for the current
 * session: uid, device id, hdid, cuid, device model and a high-end graphics flag. A copy button
 * puts the whole text on the clipboard and closes the dialog. onCreateDialog sets up the window
 * and onCreateView inflates the layout. onViewCreated then builds the text once, and the click
 * handler captures it, so the copied text is exactly what the dialog shows.
 */
package com.yy.mobile.ui.setting

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.memoryrecycle.views.YYTextView
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.ClipboardUtil
import com.yy.mobile.util.Reflector
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore
import org.jetbrains.anko.sdk19.coroutines.onClick

class DebugUserInfoDialogFragment : DialogFragment() {

    /**
     * Joins one "label:value" line per field with newlines, including a trailing newline; any null
     * value is printed as the text null by the string template.
     */
    private fun buildDebugInfo(): String {
        val uid = LoginUtil.getCurrentUid()
        val deviceId = HiidoSDK.instance().getDeviceId(activity)

        val hdid = ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).getHdid()

        val options = HiidoSDK.instance().options

        return "UID:$uid\nDeviceId:$deviceId\nhdid:$hdid\n" +
                "cuid:${options.bdCuid}\n" +
                "Model:${Build.MODEL}\n" +
                "isHighEndGfx:${checkHighEndGfx()}\n"
    }

    /**
     * Calls ActivityManager's static isHighEndGfx through the Reflector; a ReflectedException is
     * printed and reported as false, so a reflection failure still leaves a value in the debug
     * text.
     */
    private fun checkHighEndGfx(): Boolean {
        return try {
            Reflector.forName("android.app.ActivityManager")
                .method("isHighEndGfx").call() as Boolean
        } catch (e: Reflector.ReflectedException) {
            e.printStackTrace()
            false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val window = dialog.window!!
        val params = window.attributes
        params.dimAmount = 0.6f
        // ORs the dim flag into the existing flags so other flags are kept; dimAmount only has an
        // effect with this flag, and the params must be written back to the window to apply.
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        window.attributes = params

        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)

        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so the root's layout params are not used; the window's
        // wrap-content size set in onCreateDialog governs.
        return inflater.inflate(R.layout.dialog_fragment_debug_user_info, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Computed once per view creation and shared by the displayed text and the copy action.
        val content = buildDebugInfo()
        requireView().findViewById<YYTextView>(R.id.main_message_content).text = content
        requireView().findViewById<YYTextView>(R.id.main_btn_copy).onClick {
            ClipboardUtil.setClipboardText(activity, content)
            Toast.makeText(activity, "已拷贝", Toast.LENGTH_SHORT).show()
            this@DebugUserInfoDialogFragment.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
