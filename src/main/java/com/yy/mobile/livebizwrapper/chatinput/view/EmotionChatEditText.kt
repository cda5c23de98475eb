package com.yy.mobile.livebizwrapper.chatinput.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import com.yy.mobile.richtext.RichTextManager

/**
 * The chat input box: shows each emoticon code in it as its picture, tells its listener whether
 * there is text to send, and caps the input length when a maximum above 0 is set.
 */
open class EmotionChatEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EditText(context, attrs) {

    interface OnSendEnableListener {
        fun onSendEnable(enable: Boolean)
    }

    private var sendEnableListener: OnSendEnableListener? = null

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            s?.let { RichTextManager.getInstance().applyRichText(context, it, listOf(RichTextManager.Feature.EMOTICON)) }
            sendEnableListener?.onSendEnable(!s.isNullOrEmpty())
        }
    }

    init {
        addTextChangedListener(watcher)
    }

    fun setOnSendEnableListener(listener: OnSendEnableListener?) {
        sendEnableListener = listener
        listener?.onSendEnable(!text.isNullOrEmpty())
    }

    fun setInputMaxLength(maxLength: Int) {
        filters = if (maxLength > 0) arrayOf(InputFilter.LengthFilter(maxLength)) else arrayOf()
    }

    fun release() {
        removeTextChangedListener(watcher)
        sendEnableListener = null
    }
}
