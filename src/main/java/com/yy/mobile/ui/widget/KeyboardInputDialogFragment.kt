/*
 * Shows a single text field with an enter button in a transparent, full-window, dimmed dialog and
 * raises the soft keyboard for it. Callers configure the private fields through the setters or the
 * companion create functions before the dialog is shown. onCreateDialog reads fullscreen, and
 * onCreateView applies the filters, max lines, hint, content and input type. Text changes, enter
 * and cancel go out through KeyboardInputEnterCallback. Two keyboard helpers run side by side: the
 * one on the activity decor view dismisses the dialog from its closed callback, and the one on the
 * inflated view switches dimming on and off.
 */
package com.yy.mobile.ui.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.yy.mobile.ui.utils.SoftKeyboardStateHelper
import com.yy.mobile.ui.utils.SoftKeyboardStateHelperForRn
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class KeyboardInputDialogFragment : DialogFragment() {
    private lateinit var rootView: View
    private lateinit var webviewEditLayout: RelativeLayout
    private lateinit var edit: EditText
    private lateinit var enterTextView: TextView
    /**
     * Read only in onCreateView, so it must be set before the view is created.
     */
    private var hint: String = ""
    /**
     * 0 and any value other than 1, 2 or 3 leave the input type from the layout unchanged.
     */
    private var inputType: Int = 0
    private var callback: KeyboardInputEnterCallback? = null
    private var content = ""
    private var maxLines = 1
    private var dismissOnEnter = true
    /**
     * Read only in onCreateDialog, so changing it after the dialog exists has no effect.
     */
    private var fullscreen = true
    private var maxLength = Int.MAX_VALUE
    /**
     * A HashSet, so the order in which the filters run follows hash iteration, not the order they
     * were added.
     */
    private var inputFilters: MutableSet<InputFilter> = HashSet()
    /**
     * showKeyboard sets this and hideKeyboard clears it; onDestroyView hides the keyboard only
     * while it is true.
     */
    private var keyboardShown = false
    private val tag = "KeyboardInputDialogFragment"


    fun setCallback(callback: KeyboardInputEnterCallback?) {
        this.callback = callback
    }

    fun setContent(content: String) {
        this.content = content
    }

    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.keyboard_dialog_animation)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        // Returning true for BACK consumes both the down and the up event, so back can neither
        // cancel nor dismiss; other keys fall through to the default handling.
        dialog.setOnKeyListener { _, keyCode, _ ->
            // Disable the back key
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return@setOnKeyListener true
            } else {
                return@setOnKeyListener false
            }
        }
        // Must come before the dialog gets its content view, which DialogFragment attaches after
        // this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (fullscreen) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
            val decorView = window.decorView
            decorView.setPadding(0, 0, 0, 0)
            val lp = window.attributes
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.dimAmount = 0.4f
            window.attributes = lp
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // ALWAYS_VISIBLE asks for the keyboard when the window gains focus; ADJUST_RESIZE
            // shrinks the window so the input stays above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.keyboard_input_dialog_layout, container)
        // Both helpers cast context to Activity, so the fragment must be hosted by an Activity or
        // this throws.
        observeSoftKeyboard()
        registerKeyboardStateListener()
        edit = rootView.findViewById(R.id.edit)
        webviewEditLayout = rootView.findViewById(R.id.webview_edit_layout)
        enterTextView = rootView.findViewById(R.id.input_enter)
        // The delay lets the dialog window attach before focus and the keyboard are requested; the
        // guard skips this if the fragment was detached or the activity is finishing in those 100
        // ms.
        edit.postDelayed({
            if (context == null || activity == null || activity?.isFinishing == true) {
                return@postDelayed
            }
            edit.requestFocus()
            context?.let { showKeyboard(it as Activity, edit) }
            // By now setText below has run, so preset text like "abc" leaves the cursor at index
            // 3.
            if (content.isNotEmpty()) {
                edit.setSelection(edit.text.length)
            }
        }, 100)
        // Registered before setText(content), so the callback also receives the initial content
        // once.
        edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                callback?.onTextChanged2(edit.text.toString())
                updateEnterButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Routes GO, SEND and DONE through the enter button, so the empty-text check and the
        // dismissOnEnter rule apply to them as well; other actions return false for default
        // handling.
        edit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
            ) {
                enterTextView.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Taps that reach the root view and are not consumed by a child count as a cancel.
        rootView.setOnClickListener {
            callback?.onCancel()
            hideAndDismiss()
        }
        enterTextView.setOnClickListener {
            val content = edit.text.toString()
            MLog.info(tag, "input_enter.click:$dismissOnEnter, content = $content")
            // Empty text is ignored even though the button is normally disabled then, because the
            // editor action calls performClick directly.
            if (TextUtils.isEmpty(content)) {
                return@setOnClickListener
            }
            callback?.onEnter(content)
            if (dismissOnEnter) {
                hideAndDismiss()
            }
        }
        // Filters are set before setText, so the preset content also passes through them: with a
        // length filter of 5, "abcdefg" is shown as "abcde".
        edit.filters = inputFilters.toTypedArray()
        edit.maxLines = maxLines
        edit.hint = hint
        edit.setText(content)
        updateEnterButton()
        when (inputType) {
            1 -> edit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            2 -> edit.inputType = InputType.TYPE_CLASS_TEXT
            3 -> edit.inputType = InputType.TYPE_CLASS_NUMBER
        }
        return rootView
    }

    /**
     * The listener is removed before super, so no dimming callback reaches a dialog whose view is
     * being torn down.
     */
    override fun onDestroyView() {
        MLog.info(tag, "onDestroyView isKeyboardShown:$keyboardShown")
        keyboardStateHelper?.removeListener(keyboardStateListener)
        if (keyboardShown) {
            hideKeyboard(context as Activity, edit)
        }
        super.onDestroyView()
    }

    private fun hideAndDismiss() {
        // The keyboard is hidden before dismiss while the edit view still has a window token.
        hideKeyboard(context as Activity, edit)
        dismiss()
    }

    fun setDismissOnEnter(dismissOnEnter: Boolean) {
        this.dismissOnEnter = dismissOnEnter
    }

    private var keyboardStateHelper : SoftKeyboardStateHelperForRn? = null

    private val keyboardStateListener = SoftKeyboardStateListener()

    private fun registerKeyboardStateListener() {
        // If the inflated view has no parent yet, getRootView returns the view itself.
        val rootView = rootView.rootView
        val keyboardStateHelper = SoftKeyboardStateHelperForRn(rootView)
        // Kept so onDestroyView can remove the listener.
        this.keyboardStateHelper = keyboardStateHelper
        keyboardStateHelper.addListener(keyboardStateListener)
    }

    private fun updateEnterButton() {
        // The button is enabled only while the text is non-empty.
        enterTextView.isEnabled = !TextUtils.isEmpty(edit.text)
    }

    private fun observeSoftKeyboard() {
        val activity = context as Activity
        val window = activity.window
        val decorView = window.decorView
        SoftKeyboardStateHelper(decorView).addListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
            override fun onKeyboardHeightChanged(i: Int) {
                MLog.debug(tag, "onSoftKeyboardOpened: $i")
            }

            override fun onKeyboardClosed() {
                MLog.debug(tag, "onSoftKeyboardClosed")
                // onCancel fires only if the dialog is still showing, so a close that follows an
                // enter dismissal does not also report a cancel.
                if (dialog?.isShowing == true) {
                    callback?.onCancel()
                }
                // The allowing-state-loss variant is used because the keyboard can close after the
                // host has saved its state.
                dismissAllowingStateLoss()
            }
        })
    }

    fun setHint(hint: String) {
        this.hint = hint
    }

    fun setInputType(inputType: Int) {
        this.inputType = inputType
    }

    fun setFullscreen(fullscreen: Boolean) {
        this.fullscreen = fullscreen
    }

    fun addLengthFilter(maxLength: Int) {
        // Each call adds another LengthFilter. The default Int.MAX_VALUE from create sets no
        // practical limit.
        inputFilters.add(InputFilter.LengthFilter(maxLength))
    }

    fun addInputFilters(inputFilter: List<InputFilter>?) {
        // Null or empty lists leave the set unchanged.
        inputFilter?.let {
            if (it.isNotEmpty()) {
                inputFilters.addAll(it)
            }
        }
    }

    private fun showKeyboard(activity: Activity, view: View?) {
        // Falls back to the activity's focused view. If neither exists, keyboardShown stays
        // unchanged.
        var view = view
        if (view == null) {
            view = activity.currentFocus
        }
        if (view == null) {
            MLog.info(tag, "showIME called, no focus view")
            return
        }
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
        keyboardShown = true
        MLog.info(tag, "showIME")
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Skips show once either the fragment or the manager has saved its state, because
        // committing then raises IllegalStateException.
        if (isStateSaved || manager.isStateSaved) {
            // 阻止界面已经保存状态时调用show
            MLog.warn(this.tag, "StateSaved, show ignore!!!")
            return
        }
        super.show(manager, tag)
    }

    /**
     * Returns -1 when skipped or when super throws; otherwise it returns super's transaction id.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        try {
            if (isStateSaved) {
                MLog.warn(this.tag, "StateSaved, show ignore!!!")
                return -1
            }
            return super.show(transaction, tag)
        } catch (t: Throwable) {
        }
        return -1
    }

    /**
     * Same guard as show for the synchronous commit.
     */
    override fun showNow(manager: FragmentManager, tag: String?) {
        if (isStateSaved || manager.isStateSaved) {
            // 阻止界面已经保存状态时调用showNow
            MLog.warn(this.tag, "StateSaved, show ignore!!!")
            return
        }
        super.showNow(manager, tag)
    }

    private fun hideKeyboard(ctx: Context?, view: View?) {
        // With a null context or view it does nothing and keyboardShown keeps its value.
        if (ctx != null && view != null) {
            val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            keyboardShown = false
            MLog.info(tag, "hideIME")
        }
    }

    /**
     * Keeps dimAmount and FLAG_DIM_BEHIND in step: 0.4 with the flag set, or 0.0 with the flag
     * cleared.
     */
    private fun applyDimming(isShow: Boolean) {
        dialog?.let {
            it.window?.let { window ->
                val lp = window.attributes
                lp.dimAmount = if (isShow) 0.4f else 0.0f
                window.attributes = lp
                if (isShow) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                }
            }
        }
    }

    // Dims the background only while the soft keyboard is open
    inner class SoftKeyboardStateListener : SoftKeyboardStateHelperForRn.SoftKeyboardStateListener {
        /**
         * Any height report turns dimming on; only the closed callback turns it off.
         */
        override fun onKeyboardHeightChanged(height: Int) {
            applyDimming(true)
        }

        override fun onKeyboardClosed() {
            applyDimming(false)
        }
    }


    /**
     * No-op defaults, so callers override only the events they need.
     */
    abstract class SimpleKeyboardInputEnterCallback : KeyboardInputEnterCallback {
        override fun onCancel() {
        }

        override fun onTextChanged2(content: String) {
        }

        override fun onEnter(content: String) {
        }
    }


    /**
     * onTextChanged2 receives the whole text after each edit, and onEnter receives only non-empty
     * text.
     */
    interface KeyboardInputEnterCallback {
        fun onCancel()
        fun onTextChanged2(content: String)
        fun onEnter(content: String)
    }

    companion object {

        /**
         * Sets only content, hint and callback. Other fields keep their defaults and no length
         * filter is added.
         */
        fun create(
            content: String?,
            hint: String?,
            callback: KeyboardInputEnterCallback? = null
        ): KeyboardInputDialogFragment {
            val dialogFragment = KeyboardInputDialogFragment()
            dialogFragment.setContent(content?:"")
            dialogFragment.setHint(hint?:"")
            dialogFragment.setCallback(callback)
            return dialogFragment
        }

        @JvmOverloads
        fun create(
            content: String?,
            hint: String?,
            maxLines: Int = 1,
            maxLength: Int = Int.MAX_VALUE,
            inputType: Int = 0,
            dismissOnEnter: Boolean = true,
            fullscreen: Boolean = true,
            inputFilters: List<InputFilter>? = null,
            callback: KeyboardInputEnterCallback? = null
        ): KeyboardInputDialogFragment {
            val dialogFragment = KeyboardInputDialogFragment()
            dialogFragment.setContent(content?:"")
            dialogFragment.setHint(hint?:"")
            dialogFragment.setCallback(callback)
            dialogFragment.setMaxLines(maxLines)
            dialogFragment.addLengthFilter(maxLength)
            dialogFragment.addInputFilters(inputFilters)
            dialogFragment.setInputType(inputType)
            dialogFragment.setDismissOnEnter(dismissOnEnter)
            dialogFragment.setFullscreen(fullscreen)
            return dialogFragment

        }


    }
}
