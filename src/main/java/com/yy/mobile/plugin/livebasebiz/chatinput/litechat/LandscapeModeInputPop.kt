package com.yy.mobile.plugin.livebasebiz.chatinput.litechat

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.FragmentActivity

/**
 * The one-line input shown over a landscape room: the keyboard covers most of the screen there,
 * so the text is edited in a bar pinned above it. Built as
 * `LandscapeModeInputPop.setHint(..).setContent(..).setCallbackListener(..).show(activity)`; every
 * edit goes to the listener, the keyboard's send key to `onCommit` (the bar closes unless the
 * listener handled it), and closing to `onDismissed`.
 */
class LandscapeModeInputPop private constructor(private val hint: CharSequence?) {

    private var content: CharSequence? = null
    private var listener: CallbackListener? = null

    fun setContent(content: CharSequence?): LandscapeModeInputPop {
        this.content = content
        return this
    }

    fun setCallbackListener(listener: CallbackListener?): LandscapeModeInputPop {
        this.listener = listener
        return this
    }

    /** Opens the bar over the activity, or does nothing when the activity is gone. */
    fun show(activity: FragmentActivity?): Dialog? {
        if (activity == null || activity.isFinishing) {
            return null
        }
        val dialog = Dialog(activity)
        val edit = EditText(activity)
        edit.hint = hint
        edit.setSingleLine(true)
        edit.imeOptions = EditorInfo.IME_ACTION_SEND
        if (content != null) {
            edit.setText(content)
            edit.setSelection(edit.text.length)
        }
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                listener?.afterTextChanged(s)
            }
        })
        edit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (listener?.onCommit() != true) {
                    dialog.dismiss()
                }
                true
            } else {
                false
            }
        }
        dialog.setContentView(edit, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.setOnDismissListener { listener?.onDismissed() }
        dialog.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        dialog.show()
        edit.requestFocus()
        return dialog
    }

    companion object {
        fun setHint(hint: CharSequence?): LandscapeModeInputPop = LandscapeModeInputPop(hint)
    }
}
