package com.yy.mobile.ui.widget.emoticons

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import com.yy.mobile.richtext.EmoticonFilter
import com.yy.mobile.richtext.RichTextManager

/**
 * The free emoticon panel: a grid of the plain emoticon codes (EmoticonFilter.getEmoticonCodes),
 * each cell showing the code's picture, added to the given root. Tapping one inserts its code into
 * the edit text at the cursor (replacing a selection) and hands the code to onSelected. Without a
 * context nothing is shown.
 */
class EmoticonsView(
    context: Context?,
    root: View,
    private val onSelected: ((String) -> Unit)?,
    private val editText: EditText?
) {
    val gridView: GridView?

    /** The container the grid sits in; showing or hiding the panel shows or hides it. */
    val panel: View = root

    /** Told, with the input's text, when the panel's owner sends from it (see send). */
    var messageListener: IEmoticonsMessageListener? = null

    /**
     * For screens that send their input from the panel (private chat, gallery comments) rather
     * than act on each emoticon picked.
     */
    constructor(context: Context?, root: View, listener: IEmoticonsMessageListener?, editText: EditText?) :
            this(context, root, null as ((String) -> Unit)?, editText) {
        messageListener = listener
    }

    init {
        val container = root as? ViewGroup
        if (context == null || container == null) {
            gridView = null
        } else {
            val codes = EmoticonFilter.getEmoticonCodes()
            val features = listOf(RichTextManager.Feature.EMOTICON)
            val size = (PICTURE_DP * context.resources.displayMetrics.density).toInt()
            gridView = GridView(context).apply {
                numColumns = COLUMNS
                gravity = Gravity.CENTER
                adapter = object : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, codes) {
                    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                        return (super.getView(position, convertView, parent) as TextView).apply {
                            gravity = Gravity.CENTER
                            setPadding(0, 0, 0, 0)
                            text = RichTextManager.getInstance().getSpannableString(context, codes[position], features, size)
                        }
                    }
                }
                setOnItemClickListener { _, _, position, _ -> select(codes[position]) }
            }
            container.addView(gridView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    fun select(code: String) {
        editText?.let {
            val text = it.editableText
            val start = maxOf(0, minOf(it.selectionStart, it.selectionEnd))
            val end = maxOf(it.selectionStart, it.selectionEnd)
            if (end > start) text.replace(start, end, code) else text.insert(start, code)
        }
        onSelected?.invoke(code)
    }

    /** Hands the input's current text to the message listener. */
    fun send() {
        messageListener?.onSendMessage(editText?.text?.toString() ?: "")
    }

    fun setPanelVisibility(visibility: Int) {
        panel.visibility = visibility
    }

    fun getPanelVisibility(): Int = panel.visibility

    fun interface IEmoticonsMessageListener {
        fun onSendMessage(body: String)
    }

    companion object {
        const val COLUMNS = 7
        const val PICTURE_DP = 28
    }
}
