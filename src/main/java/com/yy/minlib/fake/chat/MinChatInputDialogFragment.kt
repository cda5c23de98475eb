/*
 * Shows a bottom-anchored, screen-filling dialog for typing a public chat message and sending it
 * through the service found with DartsApi. onCreateDialog styles the window, saves the host
 * activity's soft input mode and switches the host to adjust-nothing. onCreateView finds the
 * views, and onViewCreated wires the listeners and schedules the keyboard to appear after a delay.
 * onResume dismisses the dialog when the keyboard hides, and onDismiss restores the saved host
 * mode and cancels any pending keyboard job. The companion show() creates and shows an instance
 * and stores dismissAfterSend in a field shared by every instance.
 */
package com.yy.minlib.fake.chat

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.immersion.ImmersionBar
import com.yy.immersion.OnKeyboardListener
import com.yy.minlib.fake.publicchat.IFakePublicChatService
import com.yy.mobile.util.ImeUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * mKeyboardListener gets each keyboard change forwarded from the listener set in onResume, plus a
 * final (false, 0) from onDismiss.
 */
class MinChatInputDialogFragment(val mKeyboardListener: OnKeyboardListener? = null) : DialogFragment() {
    private var rootView: ViewGroup? = null
    private var inputBox: EditText? = null
    private var imeRootContainer: View? = null
    private var sendButton: Button? = null
    /**
     * Holds the pending delayed keyboard show, so a new request or a dismissal can cancel it.
     */
    private var imeJob: Job? = null
    /**
     * The host window's soft input mode from before onCreateDialog changed it; it is null when
     * nothing is saved and reset to null after onDismiss restores it.
     */
    private var hostSoftInputMode: Int? = null

    private fun initViews() {
        // The root view fills the window, so a tap outside the input area lands here, hides the
        // keyboard and closes the dialog.
        rootView?.setOnClickListener {
            activity?.let {
                ImeUtil.hideIME(it, inputBox)
            }
            dismissAllowingStateLoss()
        }
        // Swallow clicks so they don't reach the root view and dismiss the dialog
        imeRootContainer?.setOnClickListener {
        }
        inputBox?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The send button is enabled only while the text is non-empty, so deleting the last
            // character disables it; a null sequence leaves the button unchanged.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (null == s)
                    return
                sendButton?.let {
                    it.isEnabled = s.isNotEmpty()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Runs after onCreateView has already requested focus for inputBox, so the keyboard opens
        // for that field.
        showIme()
        // The text goes to the chat service only if one is registered, and an empty string is sent
        // when inputBox is null; the box is cleared either way.
        sendButton?.setOnClickListener {
            //发送
            DartsApi.getDartsNullable(IFakePublicChatService::class.java)?.sendMessage(inputBox?.text?.toString()
                    ?: "") {

            }
            inputBox?.setText("")
            // Reads the companion flag at tap time, so the value comes from the most recent show()
            // call.
            if (dismissAfterSend) {
                activity?.let {
                    ImeUtil.hideIME(it, inputBox)
                }
                dismissAllowingStateLoss()
            }

        }
    }

    /**
     * This is true only when the context is a FragmentActivity whose window has FLAG_FULLSCREEN,
     * and false in every other case.
     */
    private fun isFullscreen() =
            (context as? FragmentActivity)?.window?.attributes?.let { it.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0 }
                    ?: false

    private fun showIme() {
        launchShowIme()
    }

    /**
     * Cancelling first keeps at most one delayed show pending; after 200 ms on the main thread,
     * the keyboard is shown if the fragment still has an activity.
     */
    private fun launchShowIme() {
        imeJob?.let {
            it.cancel()
        }
        // GlobalScope is not bound to the fragment's lifecycle, which is why onDismiss cancels
        // this job.
        imeJob = GlobalScope.launch(Dispatchers.Main) {
            delay(200)
            try {
                activity?.let {
                    ImeUtil.showIME(
                            it, inputBox
                    )
                }
            } catch (e: IllegalStateException) {
                MLog.error(TAG, "show Ime failed ->", e)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        MLog.info(TAG, "onActivityCreated")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called here in
        // onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar)
        MLog.info(TAG, "onCreate: $TAG")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setWindowAnimations(R.style.slide_dialog_animation)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        // The dialog mirrors the host's fullscreen flag, so it does not bring back a status bar
        // the host has hidden.
        if (isFullscreen()) {
            //强制全屏
            dialog.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        (context as? FragmentActivity)?.window?.let { hostSoftInputMode = it.attributes.softInputMode }
        (context as? FragmentActivity)?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setGravity(Gravity.BOTTOM)
        // The dialog window resizes for the keyboard and asks for it to be visible, while the host
        // window stays adjust-nothing.
        dialog.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
        // Matching the parent lets the root view cover the screen, which makes outside taps reach
        // its dismiss listener.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            // The throwaway FrameLayout parent supplies layout params without attaching the view.
            val rootView: View = inflater.inflate(
                    R.layout.min_public_chat_input_popup_component,
                    FrameLayout(requireContext()),
                    false
            )
            // If the inflated root is not a ViewGroup, the property stays null and every
            // findViewById below yields null.
            this.rootView = (rootView as? ViewGroup)
            inputBox = this.rootView?.findViewById(R.id.input_box)
            imeRootContainer = this.rootView?.findViewById(R.id.ime_root_container)
            sendButton = this.rootView?.findViewById(R.id.btn_send)
            inputBox?.requestFocus()
            dialog?.setCanceledOnTouchOutside(true)
        } catch (e: IllegalStateException) {
            MLog.error(TAG, "show Ime failed ->", e)
        }
        // This returns the property rather than the local variable, so it is null when the root is
        // not a ViewGroup or inflation threw IllegalStateException.
        return rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mKeyboardListener?.onKeyboardChange(false, 0)
        // setSoftInputMode ignores 0 (unspecified), so the saved mode goes back through the attributes.
        hostSoftInputMode?.let { mode -> (context as? FragmentActivity)?.window?.let { it.attributes = it.attributes.apply { softInputMode = mode } } }
        // Clearing the saved mode keeps a later dismissal from reapplying a stale mode.
        hostSoftInputMode = null
        // Cancelling stops a pending delayed keyboard show from firing after the dialog is gone.
        imeJob?.let {
            it.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        val immersionBar = dialog?.let {
            ImmersionBar.a(this, it)
        }
        immersionBar
                ?.e(false)
                ?.m()
                ?.h(false)
                ?.d(true)
                ?.a(object : com.yy.immersion.OnKeyboardListener {
                    // Any keyboard hide closes the dialog, so the listener later gets another
                    // (false, 0) from onDismiss.
                    override fun onKeyboardChange(isShow: Boolean, keyboardHeight: Int) {
                        mKeyboardListener?.onKeyboardChange(isShow, keyboardHeight)
                        if (!isShow) {
                            dismissAllowingStateLoss()
                        }
                    }
                })
                ?.d()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews needs the views that onCreateView found, so it runs here.
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "MinChatInputDialogFragment"
        /**
         * The companion field is shared by all instances, so the last show() call decides the
         * behavior for every open dialog.
         */
        private var dismissAfterSend: Boolean = false

        fun show(
                fragmentManager: FragmentManager,
                onKeyboardListener: OnKeyboardListener? = null,
                dismissAfterSend: Boolean = false
        ): MinChatInputDialogFragment {
            val minChatInputDialogFragment = MinChatInputDialogFragment(onKeyboardListener)
            minChatInputDialogFragment.show(fragmentManager, "BaseChatInputPopComponent")
            // The value is read only when send is tapped, so setting it after show() still takes
            // effect.
            Companion.dismissAfterSend = dismissAfterSend
            return minChatInputDialogFragment
        }
    }
}
