/*
 * Feeds a ListView with one editable row per ParamEntity, showing its code and letting the user
 * change its value. Edits are written straight into the entities of the list given to the
 * constructor, and getChangeData hands back that same list. getView reuses rows through a ParamVH
 * kept in the view tag. On each bind it swaps the row's text watcher so that a recycled row only
 * writes to its current position.
 */
package com.duowan.kindsActivity.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.TextView

import com.duowan.kindsActivity.bean.ParamEntity
import com.yy.union.builtin.R

class ParamAdapter() : BaseAdapter() {

    private var mData: List<ParamEntity>? = null

    private var mContext: Context? = null

    /**
     * The no-arg constructor leaves both fields null, so the list reports zero rows.
     */
    constructor(data: List<ParamEntity>, context: Context) : this() {
        this.mData = data
        this.mContext = context
    }

    /**
     * Returns the list the adapter was built with, including any values edited in place.
     */
    fun getChangeData(): List<ParamEntity> {
        return mData ?: emptyList()
    }

    override fun getCount(): Int {
        return mData?.size ?: 0
    }

    override fun getItem(position: Int): Any? {
        return mData?.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var vh: ParamVH
        var view: View
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.kinds_param_item, null)
            vh = ParamVH()
            with(vh) {
                mTextView = view.findViewById(R.id.param_name)
                mEditText = view.findViewById(R.id.param_edit_val)
            }
            view.tag = vh
        } else {
            view = convertView
            vh = view.tag as ParamVH
        }
        // A recycled view still carries the watcher of its previous position
        vh.mTextWatcher?.let { vh.mEditText?.removeTextChangedListener(it) }
        vh.mTextView?.text = mData?.get(position)?.code
        // The start and length arguments cover the whole value string.
        vh.mEditText?.setText(mData?.get(position)?.value?.toCharArray() ?: null, 0, mData?.get(position)?.value?.length ?: 0)
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Empty text is skipped, so clearing the field keeps the last value; deleting "5"
                // leaves "5" in the entity.
                if (s == null || "" == s.toString()) {
                    return
                }
                // Position is captured at bind time, and the old watcher is removed before
                // rebinding, so edits land on the right entity.
                mData?.get(position)?.value = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        // Kept so that the next bind of this row can detach it.
        vh.mTextWatcher = watcher
        vh.mEditText?.addTextChangedListener(watcher)
        return view
    }

    /**
     * Per-row holder stored in view.tag so recycled rows skip the findViewById calls.
     */
    private class ParamVH {
        var mTextView: TextView? = null
        var mEditText: EditText? = null
        var mTextWatcher: TextWatcher? = null
    }
}
