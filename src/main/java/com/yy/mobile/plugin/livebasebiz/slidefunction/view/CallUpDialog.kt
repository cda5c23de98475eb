/*
 * Shows a centred confirm dialog with a message, a cancel button and an OK button, all filled from
 * a CallUpDialogBuilder. The builder collects texts and click listeners, and build wraps it in a
 * dialog. The dialog keeps the builder by reference and reads it only in onViewCreated, after
 * onCreateView has inflated the layout and found the three views. onCreateDialog sizes and dims
 * the window, and showSafely is the guarded way to display it.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.yy.mobile.memoryrecycle.views.YYTextView
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.union.builtin.R

class CallUpDialog(builder: CallUpDialogBuilder) : PopupComponent() {
    companion object{
        const val TAG: String = "CallUpDialog"
    }

    /**
     * Read only in onViewCreated, so changes made to this builder before then still reach the
     * views.
     */
    var builder: CallUpDialogBuilder = builder
    /**
     * The view fields stay null until onCreateView runs; the setText calls use ?. so a view that
     * was not found is simply skipped.
     */
    var rootView : View?=null
    var messageView : YYTextView?=null
    var cancelButton : YYTextView?=null
    var okButton : TextView?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.let { window ->
            window.setGravity(Gravity.CENTER)
            // MATCH_PARENT is only the fallback size: it stays when no activity is attached, and
            // otherwise the block below replaces it with 260 dp wide and wrap-content tall.
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window.addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
            )
            activity?.let {
                val dialogWidth = DimensUtils.dpToPx(it, 260)
                // With FLAG_DIM_BEHIND added above, 0.6 darkens the content behind the dialog to
                // 60 percent.
                window.attributes?.dimAmount = 0.6f
                window.setLayout(
                    dialogWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This sets the soft-input mode of the host activity's window, not the dialog's own
        // window.
        activity?.window?.let {
            it.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
        rootView = inflater.inflate(
            R.layout.fragment_dialog_call_up,
            container,
            false
        )
        rootView?.let {
            messageView = it.findViewById<YYTextView>(R.id.message)
            cancelButton = it.findViewById<YYTextView>(R.id.btn_cancel)
            okButton = it.findViewById<TextView>(R.id.btn_ok)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each builder field is applied only when non-null, so a null text keeps the layout's
        // default and a null listener leaves the button's existing click handling.
        builder.let { builder->
            builder.run {
                message?.let { messageView?.setText(it) }
                cancelText?.let{ cancelButton?.setText(it) }
                cancelListener?.let { cancelButton?.setOnClickListener(it)  }
                confirmListener?.let { okButton?.setOnClickListener(it) }
                confirmText?.let { okButton?.setText(it) }
            }
        }
    }

    /**
     * Returns without showing when the activity is invalid or its fragment manager has already
     * saved state, because showing then would throw; any other exception from show is printed and
     * swallowed.
     */
    fun showSafely(fragmentActivity: FragmentActivity) {
        try {
            if (!ActivityCheckUtils.isActivityValid(fragmentActivity)) return
            if (fragmentActivity.supportFragmentManager == null || fragmentActivity.supportFragmentManager.isStateSaved) return
            show(fragmentActivity.supportFragmentManager, TAG)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each with method stores one value and returns the same builder for chaining. Nothing is
     * validated, and calling build twice gives two dialogs that share this builder.
     */
    class CallUpDialogBuilder() {
        var message:String? = null
        var cancelText:String? = null
        var confirmText:String? = null
        var cancelListener: View.OnClickListener? = null
        var confirmListener: View.OnClickListener? = null

        fun withConfirmText( confirmText: String ) : CallUpDialogBuilder{
            this.confirmText = confirmText
            return this
        }

        fun withCancelText( cancelText: String ) : CallUpDialogBuilder{
            this.cancelText = cancelText
            return this
        }

        fun withMessage( message: String ) : CallUpDialogBuilder{
            this.message = message
            return this
        }

        fun withCancelListener( cancelListener: View.OnClickListener? ) : CallUpDialogBuilder{
            this.cancelListener = cancelListener
            return this
        }

        fun withConfirmListener( confirmListener: View.OnClickListener? ) : CallUpDialogBuilder{
            this.confirmListener = confirmListener
            return this
        }

        fun build(): CallUpDialog {
            return CallUpDialog(this)
        }
    }

}
