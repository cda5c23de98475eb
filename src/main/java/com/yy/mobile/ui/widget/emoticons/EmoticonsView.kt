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

/**
 * The free emoticon panel: a grid of the plain emoticon codes (EmoticonFilter.getEmoticonCodes),
 * added to the given root. Tapping one inserts its code into the edit text at the cursor
 * (replacing a selection) and hands the code to onSelected. Without a context nothing is shown.
 */
class EmoticonsView(
    context: Context?,
    root: View,
    private val onSelected: ((String) -> Unit)?,
    private val editText: EditText?
) {
    val gridView: GridView?

    init {
        val container = root as? ViewGroup
        if (context == null || container == null) {
            gridView = null
        } else {
            val codes = EmoticonFilter.getEmoticonCodes()
            gridView = GridView(context).apply {
                numColumns = COLUMNS
                gravity = Gravity.CENTER
                adapter = object : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, codes) {
                    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                        return (super.getView(position, convertView, parent) as TextView).apply {
                            gravity = Gravity.CENTER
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

    companion object {
        const val COLUMNS = 7
    }
}
