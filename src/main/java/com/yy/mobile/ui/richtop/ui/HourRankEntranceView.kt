/*
 * A LinearLayout that inflates layout_hour_rank_entrance into itself when constructed;
 * JvmOverloads lets it be built from code or inflated from XML.
 */
package com.yy.mobile.ui.richtop.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.yy.union.builtin.R

class HourRankEntranceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, R.layout.layout_hour_rank_entrance, this)
    }
}
